/*
 * Offers a bottom action sheet for one feed entry: manage, copy, blacklist, delete, report or
 * cancel. The constructor copies the entry's id, author id, nickname and content, sizes the window
 * to the screen width, and calls initView, which hides the rows that do not apply to the viewer.
 * onClick either acts at once or builds a confirmation dialog whose confirm button calls
 * blacklistUser or deleteUser. Those methods run network requests behind one shared progress
 * dialog and report success through PaiItemListener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.account.UserSession;
import app.api.UserApi;
import app.api2.TopicSideApi;
import app.network.ReportHelper;
import app.network.host.ApiUrls;
import app.network.ApiClient;
import app.home.factory.BindPhoneDialog;
import app.home.factory.BlacklistDialog;
import app.home.factory.ConfirmDialog;
import app.util.ActivityLauncher;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity;

/**
 * description: 动态条目操作弹窗
 */

public class PaiItemDialog extends Dialog implements View.OnClickListener {
    public LinearLayout rootView;
    public LinearLayout manageLayout;
    public LinearLayout copyLayout;
    public LinearLayout reportLayout;
    public LinearLayout blacklistLayout;
    public LinearLayout cancelLayout;
    public LinearLayout deleteLayout;
    /**
     * These values are read from the entity once in the constructor. Delete still reads the entity
     * itself for its red packet check.
     */
    public int paiId;
    public int userId;
    public String nickname;
    public String content;
    public Context context;
    /**
     * This progress dialog is shared by both requests. It starts with the blacklist message,
     * deleteUser replaces that message, and blacklistUser shows whichever message is current.
     */
    public ProgressDialog progressDialog;
    /**
     * Created on the first blacklist request and reused afterwards.
     */
    public UserApi api;
    public PaiItemListener listener;
    public InfoFlowPaiEntity entity;

    /**
     * entity must not be null, because its getters are called immediately. The listener is later
     * called without a null check.
     */
    public PaiItemDialog(Context context, InfoFlowPaiEntity entity, PaiItemListener listener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.entity = entity;
        this.paiId = entity.getId();
        this.userId = entity.getUser_id();
        this.nickname = entity.getNickname();
        this.content = entity.getContent();
        this.listener = listener;

        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = (LinearLayout) inflater.inflate(R.layout.dialog_pai_item, null);
        setContentView(rootView);
        // 初始化窗口大小
        final Window window = getWindow();
        //设置dialog显示的位置
        window.setGravity(Gravity.BOTTOM);
        //设置dialog的进入动画
        window.setWindowAnimations(R.style.AnimBottom);
        //设置dialog的宽和高
        window.setLayout(AppUtils.getScreenWidth(this.context), ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        initView();
    }

    public final void initView() {
        // When the viewer wrote the entry, they see delete but not blacklist or report. Everyone
        // else sees blacklist and report but not delete.
        int loginUserId = UserSession.getInstance().getUserId();
        boolean isMe = userId == loginUserId;

        progressDialog = new ProgressDialog(context);
        // Style 0 is ProgressDialog.STYLE_SPINNER, an indeterminate spinner shown beside the
        // message.
        progressDialog.setProgressStyle(0);
        progressDialog.setMessage("正在加入黑名单...");

        manageLayout = (LinearLayout) rootView.findViewById(R.id.pai_item_manager);
        copyLayout = (LinearLayout) rootView.findViewById(R.id.pai_item_copy);
        blacklistLayout = (LinearLayout) rootView.findViewById(R.id.pai_item_blacklist);
        deleteLayout = (LinearLayout) rootView.findViewById(R.id.pai_item_delete);
        reportLayout = (LinearLayout) rootView.findViewById(R.id.pai_item_report);
        cancelLayout = (LinearLayout) rootView.findViewById(R.id.pai_item_cancel);
        manageLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        blacklistLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        if (isMe) {
            // 本人
            blacklistLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.GONE);
        } else {
            deleteLayout.setVisibility(View.GONE);
        }
        // The manage row depends only on the application-wide admin flag, so an admin sees it on
        // their own entries too.
        if (!MyApplication.getIsAdmin()) {
            manageLayout.setVisibility(View.GONE);
        }else{
            manageLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pai_item_manager:
                // Appends the entry id as a query parameter; for example, id 42 gives the
                // MANAGE_PAI base followed by ?id=42.
                String manageUrl = ApiUrls.getUrl(ApiUrls.MANAGE_PAI) + "?id=" + paiId;
                ActivityLauncher.openUrlInNewTask(context, manageUrl, null);
                // 打开一个新的页面后收回
                dismiss();
                break;
            case R.id.pai_item_copy:
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("onItemLongClick", content));
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                dismiss();
                break;
            case R.id.pai_item_blacklist:
                // Login and authorship are checked again at click time. A logged-out viewer is
                // sent to LoginActivity instead.
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    context.startActivity(loginIntent);
                    dismiss();
                } else if (userId == UserSession.getInstance().getUserId()) {
                    Toast.makeText(context, "不能把自己加入黑名单哦", Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    // This sheet is dismissed before the confirmation is shown, so only one dialog
                    // stays on screen. The confirm button passes the author id to blacklistUser as
                    // a string.
                    final BlacklistDialog blacklistDialog = new BlacklistDialog(context);
                    blacklistDialog.showContent(nickname, "确定", "取消");
                    blacklistDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            blacklistUser(Integer.toString(userId));
                            blacklistDialog.dismiss();
                        }
                    });
                    blacklistDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            blacklistDialog.dismiss();
                        }
                    });
                    dismiss();
                    blacklistDialog.show();
                }
                break;
            case R.id.pai_item_delete:
                // A positive red packet amount selects the stronger warning dialog; a null entity
                // or a zero amount gets the plain confirmation. Either confirm button calls
                // deleteUser with the entry id.
                if (this.entity != null && this.entity.getRedpkg() > 0) {
                    final BindPhoneDialog dialog = new BindPhoneDialog(context);
                    dialog.setContent("您在内容中设置了“分享红包”，确定要删除此内容吗？", "删除后，删除后，余额将在24小时内原路返回至您的账户中", "确定删除", "我再想想");
                    dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteUser(paiId);
                            dialog.dismiss();
                        }
                    });
                    dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // Colours are set after listeners; setContent has shown the dialog already.
                    dialog.getOkButton().setTextColor(Color.parseColor("#0072FF"));
                    dialog.getCancelButton().setTextColor(Color.parseColor("#0072FF"));
                }else{
                    final ConfirmDialog dialog = new ConfirmDialog(context);
                    dialog.setContent("确定删除此内容？", "确定", "取消");
                    dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteUser(paiId);
                            dialog.dismiss();
                        }
                    });
                    dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                // Runs in both delete branches, after the confirmation has been built, so only the
                // confirmation stays on screen.
                dismiss();
                break;
            case R.id.pai_item_report:
                // Every report path dismisses first. A logged-out viewer goes to LoginActivity,
                // the author gets a toast, and anyone else is passed to ReportHelper with the
                // entry id and author id.
                dismiss();
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    context.startActivity(loginIntent);
                } else if (userId == UserSession.getInstance().getUserId()) {
                    Toast.makeText(context, "不能举报自己哦", Toast.LENGTH_SHORT).show();
                } else {
                    ReportHelper.report(context, paiId, userId);
                }
                break;
            case R.id.pai_item_cancel:
                dismiss();
            default:
                break;
        }
    }

    /**
     * 加入黑名单
     */
    public final void blacklistUser(final String userId) {
        // The userId parameter shadows the field. The request goes through UserApi.sendSmsCode
        // with "0" and that id. On success the string is parsed back to an int for the listener;
        // if parsing fails, the stack trace is printed and both the callback and the toast are
        // skipped.
        if (this.api == null) {
            this.api = new UserApi<>();
        }
        progressDialog.show();
        this.api.sendSmsCode("0", userId, new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> obj) {
                try {
                    PaiItemDialog.this.listener.onBlacklisted(Integer.parseInt(userId));
                    Toast.makeText(PaiItemDialog.this.context, "加入黑名单成功", Toast.LENGTH_SHORT).show();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<Void>> call, Throwable t, int errType) {
                try {
                    Toast.makeText(PaiItemDialog.this.context, "网络错误，加入黑名单失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<Void> obj, int type) {
                try {
                    Toast.makeText(PaiItemDialog.this.context, "网络错误，加入黑名单失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                // This callback is the only place that hides the progress dialog shown above.
                PaiItemDialog.this.progressDialog.dismiss();
            }
        });
    }

    /**
     * 删除
     */
    public final void deleteUser(final int id) {
        // Sets the delete message before showing the shared progress dialog. Only a successful
        // deleteSide call notifies the listener with the id. Failures and other results do
        // nothing, and onAfter hides the progress dialog.
        progressDialog.setMessage("正在删除中...");
        progressDialog.show();
        ApiClient.create(TopicSideApi.class).deleteSide(id).enqueue(
                new QfCallback<BaseEntity<Void>>() {

                    @Override
                    public void onSuc(BaseEntity<Void> obj) {
                        PaiItemDialog.this.listener.onDeleted(id);
                    }

                    @Override
                    public void onAfter() {
                        PaiItemDialog.this.progressDialog.dismiss();
                    }

                    @Override
                    public void onFail(retrofit2.Call<BaseEntity<Void>> call, Throwable t, int errType) {
                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> obj, int type) {
                    }
                });
    }

    /**
     * The host supplies these callbacks: onDeleted receives the deleted entry id, and
     * onBlacklisted receives the blocked author id.
     */
    public interface PaiItemListener {
        void onDeleted(int paiId);

        void onBlacklisted(int userId);
    }
}
