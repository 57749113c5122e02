/*
 * Shows a chat group fetched from the server and lets the user ask to join it. initData reads the
 * group id either from the "gid" query parameter of a VIEW deep link or from intent extras, then
 * calls getData. A successful fetch fills the views, a closed group shows an empty state, and a
 * full group disables the join button. joinGroup sends users who are not logged in to login;
 * otherwise it hands off to GroupJoinHelper, whose onAllowed callback builds the confirm dialog.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import app.account.UserSession;
import app.api.UserApi;
import app.api2.ChatGroupApi;
import app.home.factory.ConfirmDialog;
import app.util.GroupJoinHelper;
import app.util.ImageUtils;

import app.network.ApiClient;
import app.util.StringUtils;

import retrofit2.Call;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.GroupInfoEntity;

/**
 * 加群确认页面
 */
public class JoinGroupConfirmActivity extends BaseActivity {

    @BindView(R.id.sdv_group)
    public SimpleDraweeView sdvGroup;
    @BindView(R.id.tv_group_name)
    public TextView tvGroupName;
    @BindView(R.id.tv_group_des)
    public TextView tvGroupDes;
    @BindView(R.id.tv_num)
    public TextView tvNum;
    @BindView(R.id.btn_join)
    public Button btnJoin;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.btn_back)
    public RelativeLayout btnBack;


    /**
     * The value 0 means no usable id was supplied, and getData then shows the empty state without
     * making a request.
     */
    public int groupId;
    /**
     * Set by a successful getData; joinGroup reads its eid, name and cover.
     */
    public GroupInfoEntity.DataEntity.Group group;
    public ConfirmDialog dialog;
    public UserApi<GroupInfoEntity> groupData;
    /**
     * True when back should go to the main tab instead of just finishing.
     */
    public boolean goToMain = false;


    /**
     * Shows loading, then requests the group info for groupId. This is also the retry action wired
     * to the failed view.
     */
    public final void getData() {
        if (groupData == null) {
            groupData = new UserApi<>();
        }
        if (groupId == 0) {
            loadingView.showEmpty("该群组不存在");
            return;
        }
        loadingView.showLoadingWithTitle(true);


        ApiClient.getService(ChatGroupApi.class).getGroupInfoForApply(groupId)
                .enqueue(new QfCallback<BaseEntity<GroupInfoEntity.DataEntity>>() {
                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onSuc(BaseEntity<GroupInfoEntity.DataEntity> dataEntityBaseEntity) {
                        try {
                            // Only ret 0 with non-null data changes the screen; any other
                            // successful response leaves the views as they are here.
                            if (dataEntityBaseEntity.getRet() == 0 && dataEntityBaseEntity.getData() != null) {
                                group = dataEntityBaseEntity.getData().getGroup();
                                // The value 0 means the group is open. Any other value shows the
                                // disbanded message instead of the details.
                                if (group.getIs_close() == 0) {
                                    loadingView.hideAll();
                                    if (!StringUtils.isEmpty(group.getCover())) {
                                        ImageUtils.loadUri(sdvGroup, Uri.parse(group.getCover()));
                                    }
                                    tvGroupName.setText(group.getName());
                                    tvGroupDes.setText(group.getDesc());
                                    tvNum.setText("共" + group.getNum() + "人");
                                    // An is_max of 1 marks the group as full, so joining is
                                    // blocked before the user tries.
                                    if (group.getIs_max() == 1) {
                                        disableJoinButton();
                                    }
                                } else {
                                    loadingView.showEmpty("啊哦~群已被解散了");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<GroupInfoEntity.DataEntity>> call, Throwable error, int errorCode) {
                        // Both network failure and a non-success ret show the failed state for the
                        // code, and tapping it calls getData again.
                        loadingView.showFailedByCode(errorCode);
                    }

                    @Override
                    public void onOtherRet(BaseEntity<GroupInfoEntity.DataEntity> entity, int errorCode) {
                        loadingView.showFailedByCode(errorCode);
                    }
                });
    }

    /**
     * Disables the button, switches to the grey background and replaces the label; used for a full
     * group and after the dialog's cancel action.
     */
    public final void disableJoinButton() {
        btnJoin.setEnabled(false);
        btnJoin.setBackgroundResource(R.drawable.bg_chat_button_grey);
        btnJoin.setText("此群已满，无法加入");
    }

    public final void joinGroup() {
        //如果没有登录，进入登录界面
        if (!UserSession.getInstance().isLoggedIn()) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            startActivity(loginIntent);
        } else {
            // The helper decides whether joining proceeds; onAllowed is its only callback handled
            // here.
            GroupJoinHelper.joinGroup(context, groupId, group.getEid(),
                    group.getName(), group.getCover(), new GroupJoinHelper.GroupJoinCallback() {
                        @Override
                        public void onAllowed() {
                            setupDialog();
                        }
                    });
        }
    }

    public final void setupDialog() {
        dialog = new ConfirmDialog(context);
        // The OK button closes the dialog and leaves the page.
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });

        // The cancel button closes the dialog but stays on the page with joining disabled.
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                disableJoinButton();
            }
        });

        dialog.setContent("啊哦~你来晚了一步，看看别的群吧！", "看看别的", "知道了");
    }


    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks views up in it.
        setContentView(R.layout.activity_join_group_confirm);
        setSlideBack();
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);

        // A bad deep link, such as one with no "gid" parameter, makes parseInt throw. The
        // exception is caught, groupId stays 0, and getData shows the empty state.
        try {
            //解析传入的群组参数
            if (getIntent() != null) {
                if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                    Uri returnUri = getIntent().getData();
                    if (returnUri != null) {
                        groupId = Integer.parseInt(returnUri.getQueryParameter("gid"));
                    }
                    // When the deep link started a new task, back leads to the main tab rather
                    // than closing the app.
                    if (isTaskRoot()) {
                        goToMain = true;
                    } else {
                        goToMain = false;
                    }
                } else {
                    // An in-app launch passes the id and the back behaviour as extras; 0 and false
                    // are the defaults.
                    groupId = getIntent().getIntExtra("gid", 0);
                    goToMain = getIntent().getBooleanExtra("isGoToMain", false);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        getData();
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });

        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinGroup();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // goToMainTab is used when this activity was the task's root or the caller asked for it.
        if (goToMain) {
            goToMainTab();
        } else {
            finish();
        }
    }
}
