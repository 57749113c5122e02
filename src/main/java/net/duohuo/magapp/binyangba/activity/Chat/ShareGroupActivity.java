/*
 * Shows the user's chat groups as share targets, either sending the shared content to one tapped
 * group at once or collecting several picks and handing them back to the caller. Setup in initData
 * loads the layout, registers on the application bus, binds views and reads the intent extras
 * before the adapter is built. Groups come from the app-wide cached list when it is non-empty,
 * otherwise from the server. The adapter reports back through the handler, and the recentChats
 * list it is given is the same one whose size drives the "完成" button and whose contents are
 * returned.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.api.UserApi;
import app.api2.ChatGroupApi;
import app.contacts.ContactsBlank;
import app.util.RedPacketHelper;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.ShareGroupAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.ChatRecentlyEntity;
import net.duohuo.magapp.binyangba.entity.chat.MyGroupEntity;
import net.duohuo.magapp.binyangba.entity.my.ChatRecentlysEntity;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;

import retrofit2.Call;

public class ShareGroupActivity extends BaseActivity {
    public static final String TAG = "GroupsActivity";
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public TextView rightTitle;

    /**
     * Read from the intent extras in initComponents, with defaults of false, null and 0 when an
     * extra is absent.
     */
    public boolean isMultiChoose;
    public int chooseNum;
    public ArrayList<String> chosenIds;
    public ShareGroupAdapter adapter;
    public ShareEntity shareEntity;

    /**
     * This exact instance is handed to the adapter, so the activity sees the same list the adapter
     * works with; an empty list makes the done button a no-op.
     */
    public List<ChatRecentlyEntity> recentChats = new ArrayList();

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before bindViews, because findViewById returns null without it.
        setContentView(R.layout.activity_share_group);
        setSlideBack();
        // Registration here is paired with the unregister in onDestroy; while registered, a
        // ContactsBlank event closes the screen.
        MyApplication.getBus().register(this);
        bindViews();
        initComponents();
        // A non-empty cached list skips the network request entirely; getData fills this cache on
        // a successful, non-empty response, so later openings reuse it.
        if (MyApplication.getGroupEntityList() != null && MyApplication.getGroupEntityList().size() > 0){
            showGroups(MyApplication.getGroupEntityList());
        }else {
            if (loadingView != null){
                loadingView.showLoading();
            }
            getData();
        }
    }

    public final void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rightTitle = (TextView) findViewById(R.id.tv_right_title);
    }

    public final void initComponents() {
        setToolbarTitle(toolbar, "选择群组");
        // Extras are read before the adapter is constructed because the adapter takes the mode,
        // chosen ids and limit as constructor arguments.
        if (getIntent() != null){
            isMultiChoose = getIntent().getBooleanExtra("isMultiChoose",false);
            chosenIds = getIntent().getStringArrayListExtra("entity");
            chooseNum = getIntent().getIntExtra("chooseNum",0);
            shareEntity = (ShareEntity) getIntent().getSerializableExtra("shareEntity");
        }
        // In single-choice mode the done button stays hidden, and showGroups only re-shows it in
        // multi-choice mode.
        if (!isMultiChoose){
            rightTitle.setVisibility(View.GONE);
        }
        // The handler field's initializer runs when the activity object is constructed, so it is
        // already non-null when passed here.
        adapter = new ShareGroupAdapter(this,isMultiChoose,handler,recentChats,chosenIds,chooseNum);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);

        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK on the launching intent, with its "entity" extra replaced by a
                // ChatRecentlysEntity wrapping the picks; nothing happens while no chat is picked.
                if (recentChats.size() > 0) {
                    setResult(RESULT_OK, getIntent().putExtra("entity", new ChatRecentlysEntity(recentChats)));
                    finish();
                }
            }
        });
    }

    /**
     * Receives adapter callbacks: what 100 carries a ChatRecentlyEntity to share immediately, and
     * what 1 asks for the done button to be refreshed.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    shareToChat((ChatRecentlyEntity) msg.obj);
                    break;
                case 1:
                    if (recentChats.size() > 0){
                        // With three picks the button reads "完成(3)" in the stronger color; at zero
                        // it falls back to plain "完成" in the pale color.
                        rightTitle.setText("完成(" + recentChats.size() + ")");
                        rightTitle.setTextColor(getResources().getColor(R.color.color_15bfff));
                    }else {
                        rightTitle.setText("完成");
                        rightTitle.setTextColor(getResources().getColor(R.color.color_b2ebff));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reached from both the cache path and a successful fetch, so the done button appears only
     * once there are groups to pick from.
     */
    public final void showGroups(List<MyGroupEntity.MyGroupList.MyGroupData> groups) {
        if (isMultiChoose){
            rightTitle.setVisibility(View.VISIBLE);
        }
        adapter.setGroups(groups);
    }

    public UserApi<MyGroupEntity> groupLoader;
    /*
     * 获取群聊数据
     * */
    public void getData() {
        if (groupLoader == null) {
            groupLoader = new UserApi<>();
        }
            // 我的所有群聊
            ApiClient.create(ChatGroupApi.class).getMyAllGroups().enqueue(new QfCallback<BaseEntity<MyGroupEntity.MyGroupList>>() {
                @Override
                public void onFail(Call<BaseEntity<MyGroupEntity.MyGroupList>> call, Throwable t, int code) {
                    try {
                        if (loadingView != null) {
                            loadingView.showFailed(code);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShareGroupActivity.this.getData();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onOtherRet(BaseEntity<MyGroupEntity.MyGroupList> entity, int code) {
                    try {
                        if (loadingView != null) {
                            loadingView.showFailed(code);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShareGroupActivity.this.getData();
                                }
                            });
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onSuc(BaseEntity<MyGroupEntity.MyGroupList> entity) {
                    try {
                        if (loadingView != null) {
                            loadingView.dismissLoadingView();
                        }
                        // A null or empty list leaves the cache untouched and shows the empty
                        // message; any exception, such as missing data, is caught after the
                        // loading view is already dismissed.
                        if (entity.getData().getList() != null && entity.getData().getList().size() > 0) {
                            MyApplication.setGroupEntityList(entity.getData().getList());
                            showGroups(entity.getData().getList());
                        } else {
                            if (loadingView != null) {
                                loadingView.showEmpty("您尚未加入任何群");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAfter() {
                }
            });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Called through the application bus for a ContactsBlank event posted while this activity is
     * registered; it closes the screen without a result.
     */
    public void onEvent(ContactsBlank contactsBlank){
        finish();
    }

    public void back(View view) {
        finish();
    }

    /**
     * The single chat is wrapped in a one-element list because RedPacketHelper.shareToChats takes
     * a list; a null entity is ignored.
     */
    public final void shareToChat(ChatRecentlyEntity chatRecentlyEntity){
        if (chatRecentlyEntity != null){
            List<ChatRecentlyEntity> entities = new ArrayList<>();
            entities.add(chatRecentlyEntity);
            RedPacketHelper.shareToChats(this,getSupportFragmentManager(),entities,shareEntity,false);
        }
    }
}
