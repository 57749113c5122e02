/*
 * Lets the user pick one or more recent chats, contacts or groups and share the ShareEntity passed
 * in the intent with them. initData builds the views, reads the ShareEntity, then fills the list
 * from the local IM conversations and cached contact and group data, and refreshes that cached
 * data from the network. The adapter and the search view share selectedList with the activity, and
 * they, together with the image download, receive the same Handler. The activity applies selection
 * changes in that Handler and keeps the send button in step. Single-choice mode shares on tap,
 * while multi-choice mode collects a selection until the send button is pressed.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import app.account.UserSession;
import app.api.UserApi;
import app.api2.ChatGroupApi;
import app.contacts.ContactsBlank;
import app.network.ApiClient;
import app.util.FileUtils;
import app.util.RedPacketHelper;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.ChatRecentlyAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.ChatRecentlyEntity;
import net.duohuo.magapp.binyangba.entity.chat.MyGroupEntity;
import net.duohuo.magapp.binyangba.entity.chat.ResultContactsEntity;
import net.duohuo.magapp.binyangba.entity.my.ChatRecentlysEntity;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;
import net.duohuo.magapp.binyangba.wedgit.SearchRecyclerView;

import retrofit2.Call;

/**
 * 最近转发页
 */

public class ChatRecentlyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows the recent conversations built by loadRecentConversations; the adapter also tracks
     * which rows are ticked, by uid.
     */
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ChatRecentlyAdapter adapter;
    /**
     * Search view over recent chats, contacts and groups; it also shows avatars of the current
     * selection.
     */
    public SearchRecyclerView searchRecyclerView;

    public Toolbar toolbar;
    public TextView rightTitleView;//右上角
    public TextView finishView;//完成
    public TextView titleView;//标题

    public UserApi<ResultContactsEntity> contactsCall;
    public UserApi<MyGroupEntity> groupCall;

    public ShareEntity shareEntity;
    /**
     * Chats picked in multi-choice mode; the adapter, the search view and the Handler all read or
     * change this same list, so it is cleared in place rather than replaced.
     */
    public List<ChatRecentlyEntity> selectedList = new ArrayList<>();
    /**
     * Created lazily the first time an image must be downloaded before sharing, and dismissed by
     * Handler messages 101 and 102.
     */
    public ProgressDialog downloadDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The bus registration must come before any event can arrive; it is undone in onDestroy.
        // initUi must run before getData, because getData uses the adapter and shareEntity that
        // initUi sets up.
        setContentView(R.layout.activity_chat_recently);
        setSlideBack();
        MyApplication.getBus().register(this);
        findViews();
        initUi();
        getData();
    }

    @Override
    public void initViews() {

    }

    public final void findViews() {
        toolbar = findViewById(R.id.tool_bar);//头部控件
        recyclerView = findViewById(R.id.recyclerView);
        rightTitleView = findViewById(R.id.tv_right_title);
        finishView = findViewById(R.id.tv_finish);
        titleView = findViewById(R.id.tv_title);
        searchRecyclerView = findViewById(R.id.recyclerView_search);
    }

    public final void initUi() {
        setToolbarTitle(toolbar, "");
        titleView.setText("选择一个聊天");
        if (getIntent() != null) {
            // May stay null when the activity is started without an intent; getData reads it
            // without a check.
            shareEntity = (ShareEntity) getIntent().getSerializableExtra("entity");
        }
        // The adapter receives the handler and the shared selectedList, so taps in the list come
        // back through handleMessage.
        adapter = new ChatRecentlyAdapter(this, handler, selectedList, shareEntity);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        searchRecyclerView.setHandler(handler);
        rightTitleView.setOnClickListener(this);
        finishView.setOnClickListener(this);
    }


    /**
     * Single dispatch point for the adapter, the search view and FileUtils.downloadImage. 1 syncs
     * the avatars and the button, 2 deselects by uid, 3 toggles or shares a tapped chat, 100
     * shares directly, 101 and 102 finish the image download, and 1000 only hides the keyboard.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hideSoftInput();
                    searchRecyclerView.addRecentAvatars(selectedList);
                    updateSendButton();
                    break;
                case 2:
                    // Only the first entry with a matching uid is removed, then the loop stops; a
                    // null uid does nothing.
                    String uid = (String) msg.obj;
                    if (uid != null) {
                        for (int i = 0; i < selectedList.size(); i++) {
                            if (selectedList.get(i).getUid().equals(uid)) {
                                selectedList.remove(i);
                                adapter.deselectByUid(uid);
                                break;
                            }
                        }
                        updateSendButton();
                        searchRecyclerView.refreshSearchState();

                    }
                    break;
                case 3:
                    hideSoftInput();
                    ChatRecentlyEntity entity = (ChatRecentlyEntity) msg.obj;
                    if (entity != null) {
                        // In multi-choice mode a second tap on the same uid removes it, so each
                        // tap toggles. For example, tapping uid "7" twice leaves selectedList as
                        // it was before.
                        if (adapter.isMultiChoose()) {
                            //多选时判断是否已在列表中
                            boolean isExist = false;
                            for (int i = 0; i < selectedList.size(); i++) {
                                if (selectedList.get(i).getUid().equals(entity.getUid())) {
                                    selectedList.remove(i);
                                    isExist = true;
                                    adapter.deselectByUid(entity.getUid());
                                    break;
                                }
                            }
                            if (!isExist) {
                                selectedList.add(entity);
                                adapter.selectByUid(entity.getUid());

                            }
                            // After either branch, the avatar strip and the send count are redrawn
                            // from the updated list.
                            searchRecyclerView.addRecentAvatars(selectedList);
                            updateSendButton();
                        } else {
                            //单选时直接显示弹窗
                            showSingleShareDialog(entity);
                        }
                    }
                    break;
                case 1000:
                    hideSoftInput();
                    break;
                case 100:
                    hideSoftInput();
                    ChatRecentlyEntity entitys = (ChatRecentlyEntity) msg.obj;
                    showSingleShareDialog(entitys);
                    break;
                case 101:
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                    }
                    // The download succeeded: msg.obj replaces the share image URL, so the share
                    // that follows uses the new value instead of the http address.
                    shareEntity.setImageUrl((String) msg.obj);
                    break;
                case 102:
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                    }
                    Toast.makeText(context, "图片保存失败,请稍后再试", Toast.LENGTH_SHORT).show();
                    // Without the image the share cannot go ahead, so the screen closes after the
                    // toast.
                    finish();
                    break;
            }
        }
    };

    public void getData() {
        // Cached contacts and groups from MyApplication are shown at once; loadContacts and
        // loadGroups then overwrite them when their requests succeed.
        List<ChatRecentlyEntity> list = loadRecentConversations();
        adapter.setEntities(list);
        searchRecyclerView.setRecentlyData(list);
        searchRecyclerView.setChatData(MyApplication.getContactsDataEntity());
        searchRecyclerView.setGroupData(MyApplication.getGroupEntityList());
        loadContacts();
        loadGroups();

        //需要先下载网络图片时显示进度框
        if (shareEntity.getFrom() != 3
                && (TextUtils.isEmpty(shareEntity.getTitle()) && TextUtils.isEmpty(shareEntity.getContent())
                && !TextUtils.isEmpty(shareEntity.getImageUrl()) && shareEntity.getImageUrl().startsWith("http")
                || shareEntity.getShareType() == 2 && shareEntity.getImageUrl().startsWith("http"))) {

            if (downloadDialog == null) {
                downloadDialog = new ProgressDialog(context);
            }
            downloadDialog.setMessage("正在下载图片");
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.show();

            // The result comes back on handler as 101 (new URL) or 102 (failure).
            FileUtils.downloadImage(shareEntity.getImageUrl(), handler);
        }
    }

    public List<ChatRecentlyEntity> loadRecentConversations() {
        // Builds the rows from local IM conversations only, with no network call.
        Map<String, EMConversation> map = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
        // The SDK's conversation map is locked while its values are copied, so other threads
        // cannot change it during the loop. Conversations with no messages are skipped.
        synchronized (map) {
            for (EMConversation emConversation : map.values()) {
                if (emConversation.getAllMessages().size() != 0) {
                    sortList.add(
                            new Pair<Long, EMConversation>(
                                    emConversation.getLastMessage().getMsgTime(),
                                    emConversation
                            )
                    );
                }
            }
        }
        // Sorting errors are only logged, and the list is then used unsorted.
        try {
            sortConversations(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<ChatRecentlyEntity> entities = new ArrayList<>();

        for (Pair<Long, EMConversation> sortItem : sortList) {
            // Conversations whose last message came from one of these system or notice senders are
            // left out, because they are not chats a user can share into.
            if (sortItem.second != null && sortItem.second.getLastMessage() != null
                    && !sortItem.second.getLastMessage().getFrom().equals("system")
                    && !sortItem.second.getLastMessage().getFrom().equals("notice")
                    && !sortItem.second.getLastMessage().getFrom().equals("nearby")
                    && !sortItem.second.getLastMessage().getFrom().equals("like")
                    && !sortItem.second.getLastMessage().getFrom().equals("comment")
                    && !sortItem.second.getLastMessage().getFrom().equals("quadalio_daily_topic")
                    && !sortItem.second.getLastMessage().getFrom().equals("quadalio_make_friend")
                    && !sortItem.second.getLastMessage().getFrom().equals("quadalio_wallet_notice")
                    && !sortItem.second.getLastMessage().getFrom().equals("quadalio_at")
                    && !sortItem.second.getLastMessage().getFrom().equals("quadalio_group_notice")) {
                EMMessage lastMessage = sortItem.second.getLastMessage();
                boolean isGroup = false;
                String uid = "";
                String name = "";
                String avatar = "";
                // Group rows use the conversation id as uid. The name comes from the SDK group,
                // then from the message's "groupname" attribute, and falls back to "群组". The
                // avatar always comes from the "groupimage" attribute.
                if (lastMessage.getChatType() == EMMessage.ChatType.GroupChat) {
                    //群聊
                    isGroup = true;
                    uid = sortItem.second.conversationId();
                    EMGroup group = EMClient.getInstance().groupManager().getGroup(sortItem.second.conversationId());
                    if (group != null) {
                        name += group.getGroupName();
                    } else {
                        if (!TextUtils.isEmpty(lastMessage.getStringAttribute("groupname", ""))) {
                            name += lastMessage.getStringAttribute("groupname", "");
                        } else {
                            name = "群组";
                        }
                    }
                    avatar = lastMessage.getStringAttribute("groupimage", "");
                } else if (lastMessage.getChatType() == EMMessage.ChatType.Chat) {
                    if (lastMessage.getFrom().equals("" + UserSession.getInstance().getUserId())) {
                        name = lastMessage.getStringAttribute("to", "");
                        avatar = lastMessage.getStringAttribute("theadimg", "");
                        uid = lastMessage.getTo();
                    } else {
                        name = lastMessage.getStringAttribute("from", "");
                        avatar = lastMessage.getStringAttribute("fheadimg", "");
                        uid = lastMessage.getFrom();
                    }
                }
                // Chat types other than group and single still produce a row, with empty uid, name
                // and avatar. The last argument is 1 for groups and 0 otherwise.
                ChatRecentlyEntity chatRecentlyEntity = new ChatRecentlyEntity(uid, name, avatar, isGroup ? 1 : 0);
                entities.add(chatRecentlyEntity);
            }
        }
        return entities;
    }

    public final void loadContacts() {
        if (contactsCall == null) {
            contactsCall = new UserApi<ResultContactsEntity>();
        }

        // Loads the user's followers. A response is used only when ret is 0 and data is non-null;
        // it is cached application-wide and pushed into search. Other results and failures are
        // ignored.
        ApiClient.create(ChatGroupApi.class).getFollowers().enqueue(new QfCallback<BaseEntity<ResultContactsEntity.ContactsDataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ResultContactsEntity.ContactsDataEntity> entity) {
                try {
                    if (entity.getRet() == 0 && entity.getData() != null) {
                        MyApplication.setContactsDataEntity(entity.getData());
                        searchRecyclerView.setChatData(entity.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onOtherRet(BaseEntity<ResultContactsEntity.ContactsDataEntity> entity, int ret) {

            }

            @Override
            public void onFail(Call<BaseEntity<ResultContactsEntity.ContactsDataEntity>> call, Throwable throwable, int statusCode) {

            }

            @Override
            public void onAfter() {

            }
        });
    }

    public final void loadGroups() {
        if (groupCall == null) {
            groupCall = new UserApi<MyGroupEntity>();
        }

        // Same pattern for the user's groups, which also requires a non-null list; the search view
        // is given the cached list after it is stored.
        ApiClient.create(ChatGroupApi.class).getMyAllGroups().enqueue(new QfCallback<BaseEntity<MyGroupEntity.MyGroupList>>() {
            @Override
            public void onSuc(BaseEntity<MyGroupEntity.MyGroupList> entity) {
                try {
                    if (entity.getRet() == 0 && entity.getData() != null && entity.getData().getList() != null) {
                        MyApplication.setGroupEntityList(entity.getData().getList());
                        searchRecyclerView.setGroupData(MyApplication.getGroupEntityList());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<MyGroupEntity.MyGroupList> entity, int ret) {

            }

            @Override
            public void onFail(Call<BaseEntity<MyGroupEntity.MyGroupList>> call, Throwable throwable, int statusCode) {

            }

            @Override
            public void onAfter() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 returns extra chats chosen on another screen. They are appended to
        // selectedList, ticked in the adapter, and the avatars and count are refreshed.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ChatRecentlysEntity entity = (ChatRecentlysEntity) data.getSerializableExtra("entity");
                selectedList.addAll(entity.getList());
                searchRecyclerView.addRecentAvatars(selectedList);
                adapter.restoreSelection(entity.getList());
                updateSendButton();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Bus event handler; any ContactsBlank event closes this screen.
     */
    public void onEvent(ContactsBlank contactsBlank) {
        finish();
    }

    /**
     * 点击右上角的分享按钮（多选 or 分享）
     */
    public final void showShareDialog() {//多选分享
        // The final true marks a multi-target share of the whole selectedList.
        RedPacketHelper.shareToChats(this, getSupportFragmentManager(), selectedList, shareEntity, true);
    }

    /**
     * 直接点击转发列表时分享
     */
    public final void showSingleShareDialog(ChatRecentlyEntity entity) {
        if (entity != null) {
            // Wraps the single chat in a list so the same share helper is used, with false for the
            // single-target mode.
            List<ChatRecentlyEntity> singleEntity = new ArrayList<>();
            singleEntity.add(entity);
            RedPacketHelper.shareToChats(this, getSupportFragmentManager(), singleEntity, shareEntity, false);
        }
    }

    @Override
    public void onBackPressed() {
        finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish://点击取消多选
                hideSoftInput();
                // The left button reads "关闭" (close) outside multi-choice mode and "取消" (cancel)
                // inside it. Cancel resets the labels, empties the selection and toggles the
                // adapter back to single choice.
                if (finishView.getText().toString().equals("关闭")) {
                    onBackPressed();
                } else {
                    titleView.setText("选择一个聊天");
                    rightTitleView.setText("多选");
                    rightTitleView.setTextColor(getResources().getColor(R.color.color_666666));
                    finishView.setText("关闭");
                    selectedList.clear();
                    // The adapter mode is the source of truth; the search view is set to match it
                    // after each toggle.
                    adapter.toggleMultiChoose();
                    searchRecyclerView.setMultiChoose(adapter.isMultiChoose());
                }
                break;
            case R.id.tv_right_title://多选 or 分享
                hideSoftInput();
                // The first press switches to multi-choice mode; while in that mode, a press sends
                // to the current selection.
                if (!adapter.isMultiChoose()) {
                    //点击多选，取对勾
                    titleView.setText("选择多个聊天");
                    rightTitleView.setText("发送");
                    finishView.setText("取消");
                    rightTitleView.setTextColor(getResources().getColor(R.color.color_b2ebff));
                    adapter.toggleMultiChoose();
                    searchRecyclerView.setMultiChoose(adapter.isMultiChoose());
                } else {
                    showShareDialog();
                }
                break;
        }
    }

    /**
     * 按最后一条消息的时间倒序排序
     */
    public final void sortConversations(List<Pair<Long, EMConversation>> sortList) {
        // Newest first: a larger last-message time sorts earlier, so times 5, 9 and 7 come out as
        // 9, 7, 5.
        Collections.sort(sortList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(Pair<Long, EMConversation> con1, Pair<Long, EMConversation> con2) {
                if (con1.first == con2.first) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * 按已选数量更新发送按钮的文字和颜色
     */
    public final void updateSendButton() {
        // For example, 3 selected chats shows "发送(3)" in the active colour, and none shows plain
        // "发送" in the pale colour.
        if (selectedList.size() > 0) {
            rightTitleView.setText("发送" + "(" + selectedList.size() + ")");
            rightTitleView.setTextColor(getResources().getColor(R.color.color_15bfff));
        } else {
            rightTitleView.setText("发送");
            rightTitleView.setTextColor(getResources().getColor(R.color.color_b2ebff));
        }
    }
}
