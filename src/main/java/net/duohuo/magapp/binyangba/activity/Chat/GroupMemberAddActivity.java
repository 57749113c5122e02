/*
 * Lets the user pick contacts and invite them into a group whose id comes from the launching
 * intent. initData reads groupId, setupViews wires the indexed list and the confirm button, and
 * loadContacts then fills the adapter from the server. The adapter reports each selection change
 * through onUserAdd, which keeps the confirm button's count and enabled state current. Tapping
 * confirm runs addGroupMembers, which either posts the invited contacts on the application bus and
 * closes, or shows the server's message and drops the refused uids from the selection.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.List;

import app.chat.ui.GroupContactsAdapter;
import app.api.UserApi;
import app.api2.ChatGroupApi;
import app.contacts.ContactList;
import app.home.factory.ConfirmDialog;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.GroupMemberAddEntity;
import net.duohuo.magapp.binyangba.entity.chat.GroupSelectContactsEntity;
import net.duohuo.magapp.binyangba.wedgit.IndexableListView;

import retrofit2.Call;

public class GroupMemberAddActivity extends BaseActivity implements GroupContactsAdapter.GroupSelectionListener, View.OnClickListener {
    /**
     * Set from the groupId intent extra, defaulting to 0 when it is absent; sent with both the
     * contact request and the invite request.
     */
    public int groupId;

    public IndexableListView listView;
    public GroupContactsAdapter adapter;
    public UserApi<GroupSelectContactsEntity> selectContactsHelper;
    public UserApi<GroupMemberAddEntity> addMembersHelper;
    /**
     * Created on the first invite and reused for later attempts.
     */
    public ProgressDialog progressDialog;
    public TextView confirmButton;

    public ConfirmDialog tipDialog;

    public final void setupViews() {
        listView = findViewById(R.id.listview);
        confirmButton = findViewById(R.id.tv_add);
        confirmButton.setOnClickListener(this);
        listView.setFastScrollEnabled(true);
        adapter = new GroupContactsAdapter(this);
        listView.setAdapter(adapter);
        listView.setHeaderDividersEnabled(false);
        // Registering this activity as the listener is what routes selection changes to onUserAdd.
        adapter.setListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_member_add);
        setSlideBack();
        Toolbar toolBar = findViewById(R.id.tool_bar);
        toolBar.setContentInsetsAbsolute(0, 0);
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId", 0);
        }
        setupViews();
        loadContacts();
    }

    @Override
    public void initViews() {
    }

    public final void loadContacts() {
        // The loading overlay stays up until a success hides it or a failure replaces it with a
        // retry state.
        loadingView.showLoadingWithTitle(true);
        if (selectContactsHelper == null) selectContactsHelper = new UserApi<>();
        ApiClient.create(ChatGroupApi.class).getFollowUserList(groupId).enqueue(new QfCallback<BaseEntity<List<GroupSelectContactsEntity.ContactsEntity>>>() {

            @Override
            public void onAfter() {
            }

            @Override
            public void onFail(Call<BaseEntity<List<GroupSelectContactsEntity.ContactsEntity>>> call, Throwable error, int id) {
                try {
                    loadingView.showFailedByCode(id);
                    // Retry calls loadContacts again, which shows the loading overlay anew.
                    loadingView.setOnFailedClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadContacts();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<List<GroupSelectContactsEntity.ContactsEntity>> data, int id) {
                try {
                    loadingView.showFailedByCode(id);
                    loadingView.setOnFailedClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadContacts();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuc(BaseEntity<List<GroupSelectContactsEntity.ContactsEntity>> data) {
                if (data != null)
                    try {
                        // An empty or missing list leaves the adapter unchanged, but the loading
                        // overlay is still hidden.
                        if (data.getData() != null && data.getData().size() > 0) {
                            adapter.setContacts(data.getData());
                        }
                        loadingView.hideAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onUserAdd(List<Integer> list) {
        // Example: three selected uids enable the button at full opacity with the label showing
        // 3/10, while none selected disables it at half opacity. The 10 is only displayed here.
        if (list.size() <= 0) {
            confirmButton.setEnabled(false);
            confirmButton.setText("确定(0/10)");
            confirmButton.setAlpha(0.5f);
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setText("确定(" + list.size() + "/10)");
            confirmButton.setAlpha(1f);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                addGroupMembers();
                break;
            default:
                break;
        }
    }

    public void addGroupMembers() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // Shown before the request and dismissed in onAfter, which is the only place it is closed.
        progressDialog.setMessage("正在加入。。");
        progressDialog.show();
        if (addMembersHelper == null) addMembersHelper = new UserApi<>();

        ApiClient.create(ChatGroupApi.class).inviteGroupUsers(groupId, adapter.getSelectedUids()).enqueue(new QfCallback<BaseEntity<GroupMemberAddEntity.DataEntity>>() {
            @Override
            public void onAfter() {
                progressDialog.dismiss();
            }

            @Override
            public void onFail(Call<BaseEntity<GroupMemberAddEntity.DataEntity>> call, Throwable error, int id) {

            }

            @Override
            public void onOtherRet(BaseEntity<GroupMemberAddEntity.DataEntity> data, int id) {
            }

            @Override
            public void onSuc(BaseEntity<GroupMemberAddEntity.DataEntity> data) {
                if (data.getData() != null) {
                    GroupMemberAddEntity.DataEntity returnData = data.getData();
                    // Result 1 means the invite succeeded: the selected contacts are posted on the
                    // bus with the group id in the position field, and the screen closes.
                    if (returnData.getResult() == 1) {
                        ContactList contactList = new ContactList();
                        contactList.setPosition(groupId);
                        contactList.setContacts(adapter.getSelectedContacts());
                        MyApplication.getBus().post(contactList);
                        finish();
                    } else {
                        if (tipDialog == null) {
                            tipDialog = new ConfirmDialog(context);
                        }
                        // Appending an empty string turns the server text into a String, so a null
                        // text shows as the word null.
                        tipDialog.setContentAndOk(returnData.getText() + "", "知道了");
                        tipDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipDialog.dismiss();
                            }
                        });
                        // uids the server refused are unselected again
                        adapter.deselectUids(returnData.getCancel_uids());
                        // Example: five selected and two refused leave the label at 3/10.
                        confirmButton.setText("确定(" + adapter.getSelectedUids().size() + "/10)");
                    }
                }
            }
        });
    }
}
