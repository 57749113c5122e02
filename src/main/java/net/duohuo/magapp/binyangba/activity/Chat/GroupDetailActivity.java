/*
 * Shows the settings screen for one chat group: it reads the group's chat id from the "eid" intent
 * extra and finishes at once if there is none, then binds and wires the views and loads the
 * group's details from the server through ChatGroupApi. A successful load stores the result in
 * groupData and fills in the name, avatar, notice, description and member grid, plus controls that
 * depend on whether the user is an admin. All taps go through one onClick switch, which opens
 * dialogs or other screens. Quitting, dissolving and search visibility go through the server API,
 * while push blocking and clearing the history go through the Hyphenate SDK. Event-bus handlers,
 * registered in initData and unregistered in onDestroy, patch groupData and the adapter after
 * members are added or removed, the notice is edited, or an edit goes to review. Most click and
 * event handlers read groupData, which is only set after the first successful load.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.Logger;
import app.util.PreferenceStore;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.api.UserApi;
import app.api2.ChatGroupApi;
import app.network.ReportHelper;
import app.chat.AppChatManager;
import app.contacts.ContactCount;
import app.contacts.ContactFlag;
import app.contacts.ContactGroup;
import app.contacts.ContactList;
import app.contacts.ContactNameHolder;
import app.util.DateTimeUtil;
import app.util.ImageUtils;
import app.home.factory.BindPhoneDialog;
import app.home.factory.ConfirmDialog;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.GroupDetailAdapter;
import net.duohuo.magapp.binyangba.activity.photo.PhotoSeeAndSaveActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.AttachesEntity;
import net.duohuo.magapp.binyangba.entity.BaseResultEntity;
import net.duohuo.magapp.binyangba.entity.chat.GroupDetailEntity;
import net.duohuo.magapp.binyangba.wedgit.ToggleButton;

import retrofit2.Call;

/**
 * One onClick method serves every clickable row registered in setupViews and picks the action by
 * view id, so a new clickable view needs both a setOnClickListener call and a case in that switch.
 */
public class GroupDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = GroupDetailActivity.class.getSimpleName();

    public Toolbar toolbar;
    public TextView groupNameView;
    public TextView editButton;
    public TextView noticeView, noticeEmptyView;
    public TextView descriptionView, descriptionEmptyView;
    public ToggleButton msgBlockedToggle, canSearchToggle;
    public TextView clearConversionView;
    public Button exitButton;
    public RecyclerView recyclerView;
    public ImageView noticeEmptyArrow;
    public RelativeLayout noticeLayout;
    public FrameLayout memberMoreLayout;
    public SimpleDraweeView avatarView;
    public LinearLayout noticeEmptyLayout;
    public LinearLayout qrLayout;
    public LinearLayout canSearchLayout;
    public LinearLayout reportLayout;
    public SwipeRefreshLayout refreshLayout;

    public GroupDetailAdapter adapter;
    /**
     * Replaced on every successful getData. Between loads the onEvent handlers change its num,
     * notice and notice_at in place, so later clicks and events see the adjusted values without
     * another request.
     */
    public GroupDetailEntity.GroupDetailData groupData; //群聊详情

    /**
     * The Hyphenate conversation id, used for SDK calls (conversation, push settings,
     * groupManager). Server API calls use the numeric groupData.getGid() instead.
     */
    public String groupId = null;
    /**
     * Both dialogs are created on first use and then reused. Their button listeners are assigned
     * again each time a dialog is shown.
     */
    public ConfirmDialog clearDialog;
    public BindPhoneDialog exitDialog;
    /**
     * Created lazily inside the exit dialog's OK handler, just before quitGroup or dissolveGroup
     * is called. Both of those call show() on it, so they depend on that handler having run first.
     */
    public ProgressDialog progressDialog;
    public UserApi<GroupDetailEntity> detailRequest;
    public UserApi<BaseResultEntity> actionRequest;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_room_detail);
        setSlideBack();
        // Registering before the null-id check means that onDestroy's unregister still matches the
        // registration when the screen finishes early.
        MyApplication.getBus().register(this);
        if (getIntent() != null){
            try {
                groupId = getIntent().getStringExtra("eid");
                getIntent().getStringExtra("nickname");
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        // Without a chat id no SDK or server call can target a group, so the screen closes. The
        // return stops bindViews and setupViews from running on a screen that is already
        // finishing.
        if(groupId == null) {
            finish();
            return;
        }
        bindViews();
        setupViews();

        // Runs off the main thread because getGroupFromServer is a blocking SDK network call. The
        // avatar cache eviction happens on the same worker.
        Executors.newSingleThreadExecutor().execute(new Runnable() {

            @Override
            public void run() {
                // 删除群头像缓存
                if (getIntent() != null){
                    String headimg = getIntent().getStringExtra("headimg");
                    // Drops the passed avatar URL from Fresco's memory and disk caches, so the
                    // next load of that URI fetches the image again rather than showing a cached
                    // copy.
                    if (!TextUtils.isEmpty(headimg)){
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        Uri imageUri = Uri.parse(headimg);
                        imagePipeline.evictFromMemoryCache(imageUri);
                        imagePipeline.evictFromDiskCache(imageUri);
                        imagePipeline.evictFromCache(imageUri);
                        Logger.debug(TAG, "清除群头像缓存");
                    }
                }
                try {
                    // The fetched group is only logged. A HyphenateException is printed and
                    // swallowed, and nothing on this screen depends on the result.
                    EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    Logger.info(TAG, "环信群组名称：" + group.getGroupName() + ",人数：" + group.getMemberCount());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    Logger.debug(TAG, "" + e.getMessage());
                }
            }
        });
        getData();
    }

    public final void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        groupNameView = (TextView) findViewById(R.id.tv_group_name);
        noticeView = (TextView) findViewById(R.id.tv_notice);
        noticeEmptyView = (TextView) findViewById(R.id.tv_notice_empty);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        descriptionEmptyView = (TextView) findViewById(R.id.tv_description_empty);
        msgBlockedToggle = (ToggleButton) findViewById(R.id.btn_msg_blocked);
        clearConversionView = (TextView) findViewById(R.id.tv_clear_conversion);
        exitButton = (Button) findViewById(R.id.btn_exit_group);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noticeLayout = (RelativeLayout) findViewById(R.id.rl_group_notice);
        memberMoreLayout = (FrameLayout) findViewById(R.id.fl_member_more);
        editButton = (TextView) findViewById(R.id.btn_edit);
        avatarView = (SimpleDraweeView) findViewById(R.id.simpleDraweeView);
        noticeEmptyLayout = (LinearLayout) findViewById(R.id.ll_announcement_empty);
        canSearchToggle = (ToggleButton) findViewById(R.id.btn_can_search);
        qrLayout = (LinearLayout) findViewById(R.id.ll_group_qr);
        noticeEmptyArrow = (ImageView) findViewById(R.id.iv_notice_empty_arrow);
        canSearchLayout = (LinearLayout) findViewById(R.id.ll_can_search);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        reportLayout = (LinearLayout) findViewById(R.id.ll_report);
    }

    public final void setupViews() {
        // The loading overlay stays up until a successful getData dismisses it or a failure
        // replaces it with a retry view.
        loadingView.showLoading();
        setToolbarTitle(toolbar, "群组设置");

        // The member grid shows five avatars per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new GroupDetailAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        clearConversionView.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        memberMoreLayout.setOnClickListener(this);
        editButton.setOnClickListener(this);
        noticeEmptyLayout.setOnClickListener(this);
        qrLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        reportLayout.setOnClickListener(this);

        // The toggle's visual state changes at once, before the SDK call in setGroupBlocked
        // finishes. If that call throws, the worker flips the toggle back on the UI thread.
        msgBlockedToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggleChanged(boolean isOn) {
                if (isOn)
                    msgBlockedToggle.toggleOn();
                else
                    msgBlockedToggle.toggleOff();
                setGroupBlocked(isOn);
            }
        });
        // As with blocking, the toggle moves immediately. updateCanSearch then sets it to the
        // requested value when the request succeeds, and reverts it when the request fails.
        canSearchToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggleChanged(boolean isOn) {
                if (isOn)
                    canSearchToggle.toggleOn();
                else
                    canSearchToggle.toggleOff();
                updateCanSearch(isOn);
            }
        });
        // The starting state comes from the locally cached no-push list in AppChatManager, which
        // setGroupBlocked refreshes after each change.
        if (AppChatManager.getInstance().isNoPushGroup(groupId)) {
            msgBlockedToggle.setToggleOn(false);
        } else {
            msgBlockedToggle.setToggleOff(false);
        }
        // Hidden until a successful load passes the server's is_edit value to updateEditButton.
        editButton.setVisibility(View.GONE);
        // A pull repeats the full detail request. The spinner is stopped at the start of onSuc.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    /**
     * 获取群详情
     */
    public final void getData() {
        if(detailRequest == null) {
            detailRequest = new UserApi<>();
        }
        ApiClient.create(ChatGroupApi.class)
                .getGroupInfo(groupId).enqueue(new QfCallback<BaseEntity<GroupDetailEntity.GroupDetailData>>() {
            @Override
            public void onOtherRet(BaseEntity<GroupDetailEntity.GroupDetailData> data, int ret) {
                try {
                    if (loadingView != null) {
                        loadingView.showFailed(ret);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<GroupDetailEntity.GroupDetailData>> call, Throwable t, int ret) {
                try {
                    if (loadingView != null) {
                        loadingView.showFailed(ret);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onSuc(BaseEntity<GroupDetailEntity.GroupDetailData> data) {
                try {
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (data.getRet() == 0) {
                        if (data.getData() != null) {
                            GroupDetailEntity.GroupDetailData groupDetailData = data.getData();
                            groupData = data.getData();
                            // Only the value 1 turns search visibility on. Any other value,
                            // including 0, shows it as off.
                            if (groupDetailData.getCan_search() == 1) {
                                canSearchToggle.setToggleOn(false);
                            } else {
                                canSearchToggle.setToggleOff(false);
                            }
                            if (loadingView != null) {
                                loadingView.dismissLoadingView();
                            }
                            ImageUtils.loadUri(avatarView, Uri.parse(groupDetailData.getCover()));
                            groupNameView.setText(groupDetailData.getName());
                            showNotice(groupDetailData.getNotice());
                            showDescription(groupDetailData.getDesc());
                            // The "full" flag is num >= max_num. For example, 50 members with a
                            // maximum of 50 gives true, and 49 with a maximum of 50 gives false.
                            // The admin flag and gid are passed through for the adapter's own use.
                            adapter.refreshMembers(groupDetailData.getUsers(), groupDetailData.getNum() >= groupDetailData.getMax_num(), groupDetailData.getIs_admin(), groupDetailData.getGid());
                            updateEditButton(groupDetailData.getIs_edit());

                            // An is_admin of 1 relabels the exit button "解散群聊". onClick compares
                            // against this exact text to choose between dissolving and quitting,
                            // so this label and those comparisons must stay identical.
                            if (groupDetailData.getIs_admin() == 1) {
                                exitButton.setText("解散群聊");
                                noticeEmptyArrow.setVisibility(View.VISIBLE);
                                noticeEmptyView.setVisibility(View.VISIBLE);
                                canSearchLayout.setVisibility(View.VISIBLE);
                                noticeEmptyLayout.setEnabled(true);
                            } else {
                                exitButton.setText("删除并退出");
                                noticeEmptyArrow.setVisibility(View.GONE);
                                noticeEmptyView.setVisibility(View.GONE);
                                canSearchLayout.setVisibility(View.GONE);
                                // Non-admins never see the edit button, even if updateEditButton
                                // made it visible just above.
                                editButton.setVisibility(View.GONE);
                                noticeEmptyLayout.setEnabled(false);
                            }
                            // The "all members" entry appears only from 10 members up. For
                            // example, 9 members hides it and 10 shows it.
                            if (groupDetailData.getNum() < 10) {
                                memberMoreLayout.setVisibility(View.GONE);
                            } else {
                                memberMoreLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes a View so it can act as a click handler. It just delegates to onBackPressed, which
     * finishes without setting a result.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Most branches read groupData, so they assume the first detail load has already
        // succeeded.
        switch (v.getId()) {
            case R.id.btn_exit_group:
                if(exitDialog == null) {
                    exitDialog = new BindPhoneDialog(context);
                }
                // The dialog text is chosen from the exit button's current label, which getData
                // set according to admin status.
                if ("解散群聊".equals(exitButton.getText().toString())) {
                    exitDialog.showDialog("解散群聊", "一旦解散，群组会被删除，所有的成员都会被踢出", "确认解散", "取消");
                } else {
                    exitDialog.showDialog("退出群聊", "退出后，不会再接收到此群的消息", "确定", "取消");
                }
                // The OK handler checks the label again, both for the progress message and for
                // which request to send, so it follows the label as it is when tapped.
                exitDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(context);
                        }
                        if ("解散群聊".equals(exitButton.getText().toString())) {
                            progressDialog.setMessage(getString(R.string.chatting_is_dissolution));
                        } else {
                            progressDialog.setMessage(getString(R.string.is_quit_the_group_chat));
                        }
                        if ("解散群聊".equals(exitButton.getText().toString())) {
                            dissolveGroup();
                        } else {
                            quitGroup();
                        }
                    }
                });
                exitDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                    }
                });
                break;
            case R.id.rl_group_notice:
            case R.id.ll_announcement_empty:
                // A non-empty notice opens the read view with its text, edit stamp and admin flag.
                // An empty notice opens the editor with an empty announcement instead. Both notice
                // rows share this branch.
                if (!TextUtils.isEmpty(groupData.getNotice())) { // 跳转公告详情
                    Intent intent = new Intent(GroupDetailActivity.this, GroupAnnouncementActivity.class);
                    intent.putExtra("is_admin", groupData.getIs_admin());
                    intent.putExtra("announcement", groupData.getNotice());
                    intent.putExtra("noticeAt", groupData.getNotice_at());
                    intent.putExtra("groupId", groupData.getGid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GroupDetailActivity.this, GroupAnnouncementEditActivity.class);
                    intent.putExtra("is_admin", groupData.getIs_admin());
                    intent.putExtra("announcement", "");
                    intent.putExtra("groupId", groupData.getGid());
                    startActivity(intent);
                }
                break;
            case R.id.fl_member_more:
                // A gid of 0 is treated as "no group loaded", so the member list does not open in
                // that case.
                if (groupData != null && groupData.getGid() != 0) {
                    // 跳到全部群成员界面
                    Intent intent = new Intent(GroupDetailActivity.this, GroupMembersActivity.class);
                    intent.putExtra("groupId", groupData.getGid());
                    intent.putExtra("is_admin", groupData.getIs_admin());
                    intent.putExtra("groupNum", groupData.getNum());
                    intent.putExtra("groupMaxNum", groupData.getMax_num());
                    startActivity(intent);
                }
                break;
            case R.id.btn_edit:
                if (groupData != null) {
                    //进入到编辑界面
                    PreferenceStore.getInstance().putString("tempGroupAvatar", "");
                    Intent intent = new Intent(GroupDetailActivity.this, GroupEditInfoActivity.class);
                    intent.putExtra("groupId", groupData.getGid());
                    intent.putExtra("groupImage", groupData.getCover());
                    intent.putExtra("groupName", groupData.getName());
                    intent.putExtra("groupDescription", groupData.getDesc());
                    startActivity(intent);
                }
                break;
            case R.id.ll_group_qr: {
                //进入群二维码页面
                Intent intent = new Intent(GroupDetailActivity.this, GroupQrCodeActivity.class);
                intent.putExtra("qrcode_url", groupData.getQr_url());
                intent.putExtra("group_name", groupData.getName());
                intent.putExtra("group_desc", groupData.getDesc());
                intent.putExtra("group_avatar", groupData.getCover());
                startActivity(intent);
                break;
            }
            case R.id.ll_report:
                ReportHelper.reportGroup(context, groupData.getGid());
                break;
            case R.id.tv_clear_conversion:
                // Clearing only removes the locally stored SDK messages through clearConversation.
                // The success toast is shown straight away, with no server round trip.
                if (clearDialog == null) {
                    clearDialog = new ConfirmDialog(context);
                }
                clearDialog.showDialog("确定要清空聊天记录？", "确定", "取消");
                clearDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearDialog.dismiss();
                        clearConversation();
                        Toast.makeText(context, "清除成功！", Toast.LENGTH_SHORT).show();
                    }
                });
                clearDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        clearDialog.dismiss();
                    }
                });
                break;
            case R.id.simpleDraweeView:
                // The viewer receives a one-item photo list holding the cover URL as the big
                // image, and opens at index 0.
                ArrayList<AttachesEntity> imageList = new ArrayList<>();
                AttachesEntity attachesEntity = new AttachesEntity();
                attachesEntity.setBig_url(groupData.getCover());
                imageList.add(attachesEntity);
                Intent intent = new Intent(this, PhotoSeeAndSaveActivity.class);
                intent.putExtra("photo_list", imageList);
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 清空聊天记录
     */
    public final void clearConversation() {
        // Looks up the local GroupChat conversation for the chat id. A null result, meaning no
        // local conversation, leaves nothing to clear.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId, EMConversation.EMConversationType.GroupChat);
        if (conversation != null) {
            conversation.clearAllMessages();
        }
    }

    /**
     * 退出群聊(除了群主之外的人执行此操作)
     */
    public final void quitGroup() {
        progressDialog.show();
        if(actionRequest == null) {
            actionRequest = new UserApi<>();
        }
        ApiClient.create(ChatGroupApi.class)
                .quitGroup(groupData.getGid())
                .enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int ret) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<Void> data, int ret) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onSuc(BaseEntity<Void> data) {
                try {
                    // The progress dialog is dismissed here as well as in onFail and onOtherRet.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (data.getRet() == 0) {
                        MyApplication.getBus().post(new ContactCount(groupData.getGid()));
                        clearConversation(); // 清空聊天记录
                        Toast.makeText(context, "退出成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 解散群聊
     */
    public final void dissolveGroup() {
        progressDialog.show();
        if(actionRequest == null) {
            actionRequest = new UserApi<>();
        }
        ApiClient.create(ChatGroupApi.class)
                .closeGroup(groupData.getGid(), 2)
                .enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int ret) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<Void> data, int ret) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onSuc(BaseEntity<Void> data) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (data.getRet() == 0) {
                        MyApplication.getBus().post(new ContactCount(groupData.getGid()));
                        clearConversation(); // 清空聊天记录
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the start of initData. Without it the bus would keep
        // delivering events to a finished screen.
        MyApplication.getBus().unregister(this);
    }

    /**
     * 移除群成员
     */
    public void onEvent(ContactGroup contactGroup) {
        if (contactGroup != null && groupData.getGid() == contactGroup.getGroupIndex()) {
            if (contactGroup.getGroupContacts() != null && contactGroup.getGroupContacts().size() > 0) {
                adapter.removeMembers(contactGroup.getGroupContacts());
                groupData.setNum(groupData.getNum() - contactGroup.getGroupContacts().size());
            }
        }
    }

    /**
     * 新增群成员
     */
    public void onEvent(ContactList contactList) {
        // num is raised before the full flag is worked out, so the flag reflects the new count.
        // For example, 48 + 2 = 50 with a maximum of 50 passes true to appendMembers.
        if (contactList != null && groupData.getGid() == contactList.getPosition()) {
            if (contactList.getContacts() != null && contactList.getContacts().size() > 0) {
                groupData.setNum(groupData.getNum() + contactList.getContacts().size());
                adapter.appendMembers(contactList.getContacts(), groupData.getNum() >= groupData.getMax_num());
            }
        }
    }

    /**
     * 群公告编辑保存完成
     */
    public void onEvent(ContactNameHolder contactNameHolder) {
        // Shows the saved notice and also writes it into groupData with a fresh stamp made from
        // the current username, " 编辑于" and the current date. This way, reopening the notice from
        // this screen shows the edit without another load.
        if (contactNameHolder != null) {
            String notice = contactNameHolder.getName();
            showNotice(notice);
            groupData.setNotice(notice);
            String noticeAt = UserSession.getInstance().getUsername() + " 编辑于" + DateTimeUtil.getCurrentDate();
            groupData.setNotice_at(noticeAt);
        }
    }

    /**
     * 群资料已提交审核
     */
    public void onEvent(ContactFlag contactFlag) {
        // Only an enabled flag acts. It shows a one-button notice and switches the edit button to
        // the grey, disabled review state through updateEditButton(2).
        if (contactFlag.isEnabled()) {
            final ConfirmDialog dialog = new ConfirmDialog(this.context);
            dialog.showDialog("你修改的群资料已提交审核，修改的内容会在审核通过后更新显示", "知道了");
            dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            updateEditButton(2);
        }
    }

    /**
     * Maps the server's is_edit value to a button state. 1 gives an enabled "编辑" in dark grey, 2
     * gives a disabled "审核中" in light grey, and any other value hides the button.
     */
    public final void updateEditButton(int value) {
        if (value == 1) {
            editButton.setText("编辑");
            editButton.setVisibility(View.VISIBLE);
            editButton.setTextColor(getResources().getColor(R.color.color_666666));
            editButton.setEnabled(true);
        } else if (value == 2) {
            editButton.setText("审核中");
            editButton.setVisibility(View.VISIBLE);
            editButton.setTextColor(getResources().getColor(R.color.color_cccccc));
            editButton.setEnabled(false);
        } else {
            editButton.setVisibility(View.GONE);
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, and both show the placeholder view
     * instead of the text.
     */
    public final void showDescription(String description) {
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionEmptyView.setVisibility(View.GONE);
            descriptionView.setText(description);
        } else {
            descriptionView.setText("");
            descriptionView.setVisibility(View.GONE);
            descriptionEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exactly one of the two notice rows is visible at a time. Both lead to the same onClick
     * branch, which decides between the read view and the editor from groupData's notice.
     */
    public final void showNotice(String notice) {
        if (!TextUtils.isEmpty(notice)) {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeEmptyLayout.setVisibility(View.GONE);
            noticeView.setText(notice);
        } else {
            noticeView.setText("");
            noticeLayout.setVisibility(View.GONE);
            noticeEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends 1 for searchable and 0 for not. On success the toggle is set to the requested value.
     * On a transport failure or a non-success ret it is set to the opposite value, which undoes
     * the change made by the toggle listener.
     */
    public final void updateCanSearch(final boolean value) {
        if(actionRequest == null) {
            actionRequest = new UserApi<>();
        }
        ApiClient.create(ChatGroupApi.class)
                .changeGroupSearch(groupData.getGid(), (value == true) ? 1 : 0)
                .enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> data) {
                canSearchToggle.setToggle(value);
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int ret) {
                canSearchToggle.setToggle(!value);
            }

            @Override
            public void onOtherRet(BaseEntity<Void> data, int ret) {
                canSearchToggle.setToggle(!value);
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Each call starts its own single-thread executor, because the SDK push calls block. true adds
     * this chat id to the SDK's no-push groups and false removes it. On success the SDK's whole
     * no-push list is copied into AppChatManager, which setupViews reads for the toggle's starting
     * state. On an exception, the toggle is restored on the UI thread and a toast is shown.
     */
    public final void setGroupBlocked(boolean isMsgBlocked) {
        app.util.Logger.debug(TAG, "change to unblock group msg");
        if (!isMsgBlocked) {
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<String> groups = new ArrayList<>();
                        groups.add(groupId);
                        // 调用sdk的解除群消息屏蔽的方法
                        EMClient.getInstance().pushManager().updatePushServiceForGroup(groups, false);
                        // The local cache is rebuilt from the SDK's own list rather than edited by
                        // hand, so it matches whatever the SDK now holds.
                        List<String> conversationIds = EMClient.getInstance().pushManager().getNoPushGroups();
                        AppChatManager.getInstance().setNoPushGroups(conversationIds);
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                msgBlockedToggle.toggleOn();
                                Toast.makeText(getApplicationContext(), "解除群屏蔽失败，请检查网络或稍后重试", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            });
        } else {
            // Mirrors the branch above with true. On failure the toggle is turned off again,
            // because the listener had already turned it on.
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<String> groups = new ArrayList<>();
                        groups.add(groupId);
                        EMClient.getInstance().pushManager().updatePushServiceForGroup(groups, true);
                        List<String> conversationIds = EMClient.getInstance().pushManager().getNoPushGroups();
                        AppChatManager.getInstance().setNoPushGroups(conversationIds);
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                msgBlockedToggle.toggleOff();
                                Toast.makeText(getApplicationContext(), "群屏蔽失败，请检查网络或稍后重试", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void initViews() {
    }
}
