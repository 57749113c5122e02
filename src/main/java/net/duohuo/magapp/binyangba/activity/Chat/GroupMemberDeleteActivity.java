/*
 * Lets the user pick members of one chat group and remove them from it. initData reads the group
 * id from the intent, setupViews wires the list, adapter and button, and loadContacts fetches the
 * group's members into the adapter. Each selection change reaches onUserAdd, which updates the
 * button, and a click on the button opens a confirmation dialog that lists the chosen names.
 * Confirming calls addGroupMembers, which sends the delete request and, on success, posts the
 * removed contacts on the application bus and closes the screen. groupId and adapter are shared by
 * all of these steps.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.List;

import app.api.UserApi;
import app.api2.ChatGroupApi;
import app.chat.ui.ContactsAdapter;
import app.contacts.ContactGroup;
import app.home.factory.ConfirmDialog;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaseResultEntity;
import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;
import net.duohuo.magapp.binyangba.entity.chat.GroupSelectContactsEntity;
import net.duohuo.magapp.binyangba.wedgit.IndexableListView;

import retrofit2.Call;

public class GroupMemberDeleteActivity extends BaseActivity implements ContactsAdapter.SelectionListener ,View.OnClickListener{
    public UserApi<GroupSelectContactsEntity> contactsRequest;
    public ContactsAdapter adapter;
    public IndexableListView listView;
    public TextView addButton;
    public UserApi<BaseResultEntity> deleteRequest;

    public ProgressDialog progressDialog;
    public ConfirmDialog confirmDialog;
    /**
     * Stays 0 when the intent carries no "groupId" extra, and that 0 is then sent to both
     * requests.
     */
    public int groupId;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_member_delete);
        setSlideBack();
        Toolbar toolBar = (Toolbar) findViewById(R.id.tool_bar);
        toolBar.setContentInsetsAbsolute(0, 0);
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId", 0);
        }
        // setupViews must run before loadContacts, because the load callback writes into adapter
        // and would throw inside its try block if adapter were still null.
        setupViews();
        loadContacts();
    }

    @Override
    public void initViews() {

    }


    /**
     * 删除群成员
     */
    public void addGroupMembers() {
        // One progress dialog is created lazily and reused on later attempts; onAfter dismisses it
        // once the request ends.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("正在删除。。");
        progressDialog.show();
        if (deleteRequest == null) {
            deleteRequest = new UserApi<>();
        }
        // The selected uids are read from the adapter at send time, so the request removes
        // whatever is selected when the user confirms.
        ApiClient.create(ChatGroupApi.class).deleteGroupUsers(groupId, adapter.getSelectedUids()).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onAfter() {
                progressDialog.dismiss();
            }

            @Override
            public void onSuc(BaseEntity<Void> t) {
                try {
                    // Only ret 0 counts as success; any other code goes to onOtherRet, and the
                    // screen stays open with the selection unchanged.
                    if (t.getRet() == 0) {
                        ContactGroup contactGroup = new ContactGroup();
                        contactGroup.setGroupIndex(groupId);
                        contactGroup.setGroupContacts(adapter.getSelectedContacts());
                        // The posted ContactGroup carries the group id as its index and the
                        // removed contacts, so bus subscribers can drop those members.
                        MyApplication.getBus().post(contactGroup);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override public void onOtherRet(BaseEntity<Void> t, int ret) {
            }

            @Override public void onFail(Call<BaseEntity<Void>> call, Throwable t, int code) {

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // With nothing selected the click does nothing; onUserAdd also disables the button
                // in that case.
                if (adapter.getSelectedUids().size() > 0) {
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmDialog(context);
                    }
                    List<ContactsDetailEntity> selectedContacts = adapter.getSelectedContacts();
                    String title = "确定要删除群成员？";
                    // The names are listed only when the adapter has at least as many contact
                    // objects as selected uids; otherwise the generic question is kept.
                    if (adapter.getSelectedUids().size() <= selectedContacts.size()) {
                        StringBuilder builder = new StringBuilder("确定要删除群成员");
                        //前三个群成员拼接
                        for (int i = 0; i < selectedContacts.size() && i <= 2; i++) {
                            builder.append(selectedContacts.get(i).getNickname());
                            if (i < selectedContacts.size() - 1 && i < 2) {
                                builder.append("、");
                            }
                        }
                        //如果群成员大于3个，加等几位群成员
                        if (adapter.getSelectedUids().size() > 3) {
                            builder.append("等");
                            builder.append(adapter.getSelectedUids().size());
                            builder.append("位群成员？");
                        } else {
                            builder.append("？");
                        }

                        title = builder.toString();
                    }

                    confirmDialog.setContent(title, "确定", "取消");
                    // The dialog is reused, so both listeners are set again on every click to
                    // refer to the current selection.
                    confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            // The request is sent only after the user confirms and the dialog is
                            // closed.
                            addGroupMembers();
                        }
                    });
                    confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                }
                break;
        }

    }
    @Override
    public void onUserAdd(List<Integer> uids) {
        // The adapter calls this with the current selected uids. An empty list disables the
        // button, shows "删除(0/10)" and dims it to half opacity. Three uids give "删除(3/10)" at full
        // opacity.
        if (uids.size() <= 0) {
            addButton.setEnabled(false);
            String title = "删除(0/" + 10 + ")";
            addButton.setText(title);
            addButton.setAlpha(0.5f);
        } else {
            addButton.setEnabled(true);
            String title = "删除(" + uids.size() + "/" + 10 + ")";
            addButton.setText(title);
            addButton.setAlpha(1f);
        }
    }

    public final void loadContacts() {
        // The loading view covers the list until a success or a failure callback replaces it.
        loadingView.showLoadingWithTitle(true);
        if (contactsRequest == null) {
            contactsRequest = new UserApi<>();
        }
        ApiClient.create(ChatGroupApi.class).getAtUserList(groupId).enqueue(new QfCallback<BaseEntity<List<GroupSelectContactsEntity.ContactsEntity>>>() {
            @Override public void onAfter() {

            }

            @Override public void onSuc(BaseEntity<List<GroupSelectContactsEntity.ContactsEntity>> t) {
                try {
                    if (t != null) {
                        // Null or empty data leaves the adapter unchanged, but the loading view is
                        // still hidden, so the list may stay empty.
                        if (t.getData() != null && t.getData().size() > 0) {
                            adapter.setContacts(t.getData());
                        }
                        loadingView.hideAll();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override public void onOtherRet(BaseEntity<List<GroupSelectContactsEntity.ContactsEntity>> t, int ret) {
                try {
                    if (loadingView != null) {
                        loadingView.hideAll();
                        // The failure view shows the server's ret code, and tapping it calls
                        // loadContacts again to retry.
                        loadingView.showFailedByCode(t.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadContacts();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override public void onFail(Call<BaseEntity<List<GroupSelectContactsEntity.ContactsEntity>>> call, Throwable t, int code) {
                try {
                    // A transport failure shows the callback's code instead of a server ret, and
                    // uses the same retry-by-tap path.
                    loadingView.showFailedByCode(code);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadContacts();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public final void setupViews() {
        listView = (IndexableListView) findViewById(R.id.listview);
        addButton = (TextView) findViewById(R.id.tv_add);
        // The activity handles this button's clicks in onClick by matching the view id tv_add.
        addButton.setOnClickListener(this);
        listView.setFastScrollEnabled(true);
        adapter = new ContactsAdapter(this);
        listView.setAdapter(adapter);
        listView.setHeaderDividersEnabled(false);
        // Registering the activity makes the adapter report each selection change to onUserAdd.
        adapter.setListener(this);
    }
}
