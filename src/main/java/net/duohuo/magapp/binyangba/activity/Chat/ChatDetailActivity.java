/*
 * Shows a details screen for one chat partner, whose uid and avatar URL arrive as intent extras,
 * with actions to open their profile, report them, clear the conversation and toggle a blacklist.
 * initData builds the views, hides the clear and blacklist rows when the uid equals the
 * hxadmin_uid resource, creates the shared progress dialog and asks the Hyphenate contact manager
 * whether the partner is already blacklisted. Blacklist changes go to the server through
 * blackListApi first and are applied to Hyphenate only in the success callback. The visibility of
 * imv_open and imv_close is both the display and the state that onClick reads to pick add or
 * remove.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

import app.api.UserApi;
import app.network.ReportHelper;
import app.util.ImageUtils;
import app.home.factory.ConfirmDialog;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.Chat_BadManEntity;

import app.account.UserSession;
import retrofit2.Call;

public class ChatDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in initData and reused by both blacklist requests; their callbacks reach it through
     * getProgressDialog to dismiss it.
     */
    public ProgressDialog progressDialog;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;//关闭按钮
    @BindView(R.id.tv_chatdetail_title)
    public TextView tv_chatdetail_title;//标题

    @BindView(R.id.civ_headimg)
    public SimpleDraweeView civ_headimg;
    @BindView(R.id.rel_home)
    public RelativeLayout rel_home;
    @BindView(R.id.rel_jubao)
    public RelativeLayout rel_jubao;
    @BindView(R.id.rel_black)
    public RelativeLayout rel_black;
    @BindView(R.id.rel_clear)
    public RelativeLayout rel_clear;
    /**
     * When VISIBLE the partner counts as blacklisted, so a click on rel_black removes instead of
     * adds; every branch that sets it also sets imv_close to the opposite state.
     */
    @BindView(R.id.imv_open)
    public ImageView imv_open;//拉入黑名单展示open
    @BindView(R.id.imv_close)
    public ImageView imv_close;//拉入黑名单展示close
    @BindView(R.id.ll_chatdetail)
    public View ll_chatdetail;

    public String headImgUrl = "";//头像
    /**
     * Replaced in initData by the "uid" extra; used as the Hyphenate username for blacklist and
     * conversation calls and parsed as an int for reporting.
     */
    public String userId = "";//uid
    /**
     * Assigned in initData after checkBlackList, and also created by either blacklist method if
     * still null when it runs.
     */
    public UserApi<Chat_BadManEntity> blackListApi;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.rel_home:
                // The profile screen opens only for a logged-in session; otherwise the login
                // screen opens and nothing else changes.
                if (UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(ChatDetailActivity.this, PersonHomeActivity.class);
                    intent.putExtra("uid", "" + userId);
                    startActivity(intent);
                    // Marks the result OK with no data; a later blacklist change replaces this
                    // with an intent carrying blackaction.
                    setResult(RESULT_OK);
                } else {
                    startActivity(new Intent(ChatDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.rel_jubao:
                try {
                    if (UserSession.getInstance().isLoggedIn()) {
                        // A uid such as "12a" makes Integer.valueOf throw NumberFormatException,
                        // which the catch below only logs, so the click has no visible effect.
                        ReportHelper.reportUser(context, Integer.valueOf(userId));
                    } else {
                        startActivity(new Intent(ChatDetailActivity.this, LoginActivity.class));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rel_black:
                // Chooses the action from the current icon: imv_open visible means blacklisted, so
                // the user is removed; otherwise added.
                if (imv_open.getVisibility() == View.VISIBLE) {
                    removeFromBlackList(userId);// 移除黑名单
                } else {
                    addToBlackList(userId);//加入黑名单
                }
                break;
            case R.id.rel_clear:
                clearChatHistory();//清空聊天记录
                break;
        }
    }

    /**
     * Configures a confirm dialog whose OK button deletes the Hyphenate conversation keyed by
     * userId, passing true, and then dismisses; cancel only dismisses.
     */
    public final void clearChatHistory() {
        final ConfirmDialog dialog = new ConfirmDialog(context, R.style.DialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContent("是否确定清空记录?", context.getString(R.string.sure), context.getString(R.string.cancel));
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {//确定清空记录
            @Override
            public void onClick(View v) {
                EMClient.getInstance().chatManager().deleteConversation(getUserId(ChatDetailActivity.this), true);
                dialog.dismiss();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends "1" with the username to the server; failure and other return codes only dismiss the
     * progress dialog and leave icons and result untouched.
     */
    public final void removeFromBlackList(final String username) {
        if (blackListApi == null) {
            blackListApi = new UserApi<>();
        }
        progressDialog.setMessage("正在移出黑名单...");
        progressDialog.show();
        blackListApi.sendSmsCode("1", username, new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errType) {
                try {
                    if (getProgressDialog(ChatDetailActivity.this).isShowing()) {
                        getProgressDialog(ChatDetailActivity.this).dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<Void> ret, int code) {
                try {
                    if (getProgressDialog(ChatDetailActivity.this).isShowing()) {
                        getProgressDialog(ChatDetailActivity.this).dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onSuc(BaseEntity<Void> data) {
                try {
                    if (getProgressDialog(ChatDetailActivity.this) != null) {
                        if (getProgressDialog(ChatDetailActivity.this).isShowing()) {
                            getProgressDialog(ChatDetailActivity.this).dismiss();
                        }
                    }
                    // If this throws HyphenateException, the icon lines and setResult below are
                    // skipped and the catch restores the blacklisted icons on the UI thread with a
                    // failure toast.
                    EMClient.getInstance().contactManager().removeUserFromBlackList(username);
                    imv_open.setVisibility(View.INVISIBLE);
                    imv_close.setVisibility(View.VISIBLE);
                    Toast.makeText(ChatDetailActivity.this, "移出黑名单成功", Toast.LENGTH_SHORT).show();
                    // The extra is put on the activity's own launch intent, which is returned;
                    // after a removal the caller reads blackaction = 1.
                    setResult(RESULT_OK, getIntent().putExtra("blackaction", 1));//1 移出黑名单
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            imv_open.setVisibility(View.VISIBLE);
                            imv_close.setVisibility(View.INVISIBLE);
                            Toast.makeText(ChatDetailActivity.this, "移出黑名单失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstance) {
        // setContentView and ButterKnife.bind must run before any bound field is read below, or
        // those fields are still null.
        setContentView(R.layout.activity_chatdetail);
        ButterKnife.bind(this);
        setSlideBack();
        headImgUrl = getIntent().getStringExtra("headimg");
        userId = getIntent().getStringExtra("uid");
        // For the uid equal to the hxadmin_uid string resource, clearing and blacklisting are
        // hidden, so onClick cannot reach those branches for it.
        if (userId.equals(getResources().getString(R.string.hxadmin_uid))) {//如果客服就不能清空聊天和拉入黑名单
            rel_clear.setVisibility(View.GONE);
            rel_black.setVisibility(View.GONE);
        } else {
            rel_clear.setVisibility(View.VISIBLE);
            rel_black.setVisibility(View.VISIBLE);
        }
        // Must exist before any click reaches the blacklist methods, which call show on it without
        // a null check.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在关注...");//进度圈
        initTitleAndAvatar();//初始化title和头像
        setClickListeners();//设置监听
        // Runs after userId is read, since the scan compares against it.
        checkBlackList();//查找当前聊天对象是否在黑名单内
        blackListApi = new UserApi<>();
    }

    /**
     * Lets the anonymous callbacks read the dialog through an explicit instance instead of the
     * outer field.
     */
    public static ProgressDialog getProgressDialog(ChatDetailActivity chatDetailActivity) {
        return chatDetailActivity.progressDialog;
    }

    //查找当前聊天对象是否在黑名单内
    public final void checkBlackList() {
        // Linear scan; the first match posts message 1 so the handler shows the blacklisted icons,
        // and with no match the layout's initial visibility stays.
        List<String> blackList = EMClient.getInstance().contactManager().getBlackListUsernames();
        for (int i = 0; i < blackList.size(); i++) {
            if (userId.equals(blackList.get(i))) {
                handler.sendEmptyMessage(1);
                break;
            }
        }
    }

    public final void setClickListeners() {
        rl_finish.setOnClickListener(this);
        rel_home.setOnClickListener(this);
        rel_jubao.setOnClickListener(this);
        rel_black.setOnClickListener(this);
        rel_clear.setOnClickListener(this);
    }

    public final void initTitleAndAvatar() {
        tv_chatdetail_title.setText("聊天详情");
        ImageUtils.loadImage(context, civ_headimg, "" + headImgUrl);
    }

    /**
     * Used by the clear-history dialog to pass the current uid to deleteConversation.
     */
    public static String getUserId(ChatDetailActivity chatDetailActivity) {
        return chatDetailActivity.userId;
    }

    /**
     * Built with the no-argument constructor during field initialisation, so it uses the looper of
     * the thread constructing the activity; only what == 1 is handled.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                imv_open.setVisibility(View.VISIBLE);
                imv_close.setVisibility(View.INVISIBLE);
            }
        }
    };

    //把用户拉入黑名单
    public final void addToBlackList(final String username) {
        // Both toast texts are resolved before the request so the callback only reads the final
        // locals.
        final String successMessage = getResources().getString(R.string.Move_into_blacklist_success);
        final String failureMessage = getResources().getString(R.string.Move_into_blacklist_failure);
        if (blackListApi == null) {
            blackListApi = new UserApi<>();
        }
        progressDialog.setMessage("正在加入黑名单...");
        progressDialog.show();
        blackListApi.sendSmsCode("0", username, new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errType) {
                try {
                    if (getProgressDialog(ChatDetailActivity.this).isShowing()) {
                        getProgressDialog(ChatDetailActivity.this).dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<Void> ret, int code) {
                try {
                    if (getProgressDialog(ChatDetailActivity.this).isShowing()) {
                        getProgressDialog(ChatDetailActivity.this).dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onSuc(BaseEntity<Void> data) {
                try {
                    // Dismissal has its own try, so an error here does not stop the Hyphenate
                    // update that follows.
                    if (getProgressDialog(ChatDetailActivity.this).isShowing()) {
                        getProgressDialog(ChatDetailActivity.this).dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    EMClient.getInstance().contactManager().addUserToBlackList(username, false);
                    imv_open.setVisibility(View.VISIBLE);
                    imv_close.setVisibility(View.INVISIBLE);
                    Toast.makeText(ChatDetailActivity.this, successMessage, Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK, getIntent().putExtra("blackaction", 2));//2 加入黑名单
                } catch (HyphenateException e) {
                    // On HyphenateException the icons show not-blacklisted and the failure text is
                    // toasted; the result is left as it was.
                    imv_open.setVisibility(View.INVISIBLE);
                    imv_close.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                    Toast.makeText(ChatDetailActivity.this, failureMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
