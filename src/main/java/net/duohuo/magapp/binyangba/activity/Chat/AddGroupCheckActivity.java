/*
 * Shows one group-join application and lets the viewer approve or reject it. initData reads the
 * application id from the intent and calls loadApplyInfo. loadApplyInfo fetches the record, fills
 * the text views, stores the applicant uid, and uses the status to choose between the
 * approve/reject row and a result label. Clicking reject or agree opens a dialog whose OK button
 * calls submitAudit. submitAudit posts the decision for the same applyId and, on success, returns
 * the id and the submitted code to the caller before finishing.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.UserApi;
import app.api2.ChatGroupApi;
import app.home.factory.CustomTextDialog;
import app.home.factory.ConfirmDialog;
import app.home.factory.InputDialog;

import app.network.ApiClient;

import retrofit2.Call;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.AddGroupCheckEntity;

/**
 * 群申请审核界面
 */
public class AddGroupCheckActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_apply_name)
    public TextView tv_apply_name;

    @BindView(R.id.tv_group_name)
    public TextView tv_group_name;

    @BindView(R.id.tv_apply_time)
    public TextView tv_apply_time;

    @BindView(R.id.tv_apply_reason)
    public TextView tv_apply_reason;
    @BindView(R.id.btn_back)
    public RelativeLayout btn_back;
    @BindView(R.id.ll_check)
    public LinearLayout ll_check;
    @BindView(R.id.btn_reject)
    public TextView btn_reject;

    @BindView(R.id.btn_agree)
    public TextView btn_agree;
    @BindView(R.id.tv_apply_result)
    public TextView tv_apply_result;

    /**
     * agreeDialog and rejectDialog are rebuilt each time their button is clicked; these fields
     * hold the latest instance so its own button listeners can dismiss it.
     */
    public ConfirmDialog agreeDialog;
    public CustomTextDialog tipDialog;
    public ProgressDialog progressDialog;
    /**
     * Applicant uid from the last successful load; it stays 0 until then, so clicking the name
     * before loading finishes passes "0".
     */
    public int applyUid;
    /**
     * Set once in initData from the APPLY_ID extra (0 if absent) and used by every request and by
     * the result intent.
     */
    public int applyId;
    public InputDialog rejectDialog;

    @Override
    public void onBackPressed() {
        // Back only finishes and sets no result here, so the caller gets RESULT_OK only through
        // submitAudit.
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, which looks up every bound view in
        // it and throws if a required one is missing.
        setContentView(R.layout.activity_add_group_check);
        setSlideBack();
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);

        UserApi<ChatGroupApi> userApi = new UserApi<>();
        // Must be read before loadApplyInfo, which sends it as the request key.
        applyId = getIntent().getIntExtra("APPLY_ID", 0);

        loadApplyInfo();
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void loadApplyInfo() {
        // loadingView comes from the base class and may be null, hence the guard here and in
        // onFail.
        if (loadingView != null) {
            loadingView.showLoading();
        }
        UserApi<ChatGroupApi> userApi = new UserApi<>();
        ApiClient.create(ChatGroupApi.class).getApplyInfo(applyId).enqueue(new QfCallback<BaseEntity<AddGroupCheckEntity.DataEntity>>() {

            @Override
            public void onSuc(BaseEntity<AddGroupCheckEntity.DataEntity> data) {
                try {
                    if (loadingView != null) {
                        loadingView.hideAll();
                    }
                    // Only ret 0 with a data body updates the screen; otherwise the views keep
                    // their layout defaults.
                    if (data.getRet() == 0 && data.getData() != null) {
                        AddGroupCheckEntity.DataEntity info = data.getData();
                        tv_apply_name.setText(info.getUsername());
                        tv_group_name.setText(info.getGroup_name());
                        tv_apply_time.setText(info.getTime());
                        // The reason is HTML-escaped before it is wrapped in the grey font tag, so
                        // a reason "a<b" becomes "a&lt;b" and shows literally instead of being
                        // parsed as markup; String.valueOf turns a null reason into the text
                        // "null".
                        tv_apply_reason.setText(Html.fromHtml(getResources().getString(R.string.text_apply_reason) + "<font color='#666666'>" + TextUtils.htmlEncode(String.valueOf(info.getReason())) + "</font>"));
                        applyUid = info.getUid();
                        // Status 1 keeps the decision buttons; 2, 3 and 4 hide them and show a
                        // fixed result string; any other value leaves both views unchanged.
                        switch (info.getStatus()) {
                            case 1://待审核
                                ll_check.setVisibility(View.VISIBLE);
                                tv_apply_result.setVisibility(View.GONE);
                                break;
                            case 2://已同意
                                ll_check.setVisibility(View.GONE);
                                tv_apply_result.setVisibility(View.VISIBLE);
                                tv_apply_result.setText(getResources().getString(R.string.have_agreed));
                                break;
                            case 3://已拒绝
                                ll_check.setVisibility(View.GONE);
                                tv_apply_result.setVisibility(View.VISIBLE);
                                tv_apply_result.setText(getResources().getString(R.string.have_rejected));
                                break;
                            case 4://已失效
                                ll_check.setVisibility(View.GONE);
                                tv_apply_result.setVisibility(View.VISIBLE);
                                tv_apply_result.setText(getResources().getString(R.string.have_auto_reject));
                                break;
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<AddGroupCheckEntity.DataEntity>> call, Throwable t, int errorType) {
                if (loadingView != null) {
                    loadingView.showFailedByCode(errorType);
                    // The retry click re-enters loadApplyInfo, which sends a fresh request with
                    // the same applyId.
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadApplyInfo();
                        }
                    });
                }
            }

            @Override
            public void onOtherRet(BaseEntity<AddGroupCheckEntity.DataEntity> data, int errorType) {
                loadingView.showEmpty(data.getText());
            }

            @Override
            public void onAfter() {

            }
        });
    }

    @OnClick({R.id.tv_apply_name, R.id.btn_reject, R.id.btn_agree})
    public void onClick(View v) {
        // Decision codes sent to submitAudit are 2 for reject and 1 for agree, a different
        // numbering from the 1–4 status read in loadApplyInfo.
        if (v.getId() == R.id.btn_reject) {
            rejectDialog = new InputDialog(AddGroupCheckActivity.this);
            rejectDialog.setButtonTexts(getResources().getString(R.string.sure), getResources().getString(R.string.cancel));
            rejectDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rejectDialog.dismiss();
                }
            });

            rejectDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rejectDialog.dismiss();
                    // The reason is whatever the input field holds when OK is pressed, possibly
                    // empty.
                    String reason = rejectDialog.getInputText();
                    submitAudit(2, reason);
                }
            });
        } else if (v.getId() == R.id.btn_agree) {
            agreeDialog = new ConfirmDialog(AddGroupCheckActivity.this);
            // The prompt is built from the text currently on screen, so before a successful load
            // it contains empty names.
            String confirmText = "确定同意" + tv_apply_name.getText().toString() + "加入\"" + tv_group_name.getText() + "\"?";
            agreeDialog.setContent(confirmText, getResources().getString(R.string.sure), getResources().getString(R.string.cancel));
            agreeDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agreeDialog.dismiss();
                }
            });

            agreeDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agreeDialog.dismiss();
                    // Approvals always send an empty reason.
                    submitAudit(1, "");
                }
            });
        } else if (v.getId() == R.id.tv_apply_name) {
            Intent intent = new Intent(context, PersonHomeActivity.class);
            // The profile screen receives the uid as a String extra named "uid".
            intent.putExtra("uid", String.valueOf(applyUid));
            startActivity(intent);
        }
    }

    public final void submitAudit(int status, String reason) {
        // One progress dialog is created lazily and reused across submissions; because it is
        // cancelable, the user can close it while the request is still running.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setTitle("正在处理...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        ApiClient.create(ChatGroupApi.class).applyVerify(applyId, status, reason).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onOtherRet(BaseEntity<Void> data, int errorType) {
                // For a non-success ret, the server's text appears in a tip dialog and the
                // progress dialog closes, leaving the screen open for another attempt.
                try {
                    // The tip dialog is given its texts here and then shown.
                    tipDialog = new CustomTextDialog(context);
                    tipDialog.setTexts(data.getText(), getResources().getString(R.string.i_know));
                    tipDialog.show();
                    progressDialog.dismiss();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuc(BaseEntity<Void> data) {
                try {
                    Toast.makeText(context, "操作成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.putExtra("APPLY_ID", applyId);
                    // STATUS carries the submitted decision code (1 or 2), not a load status, so
                    // the caller can update its entry for APPLY_ID.
                    intent.putExtra("STATUS", status);
                    setResult(RESULT_OK, intent);
                    finish();
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errorType) {
                // On a network failure only the progress dialog closes; no message is shown.
                progressDialog.dismiss();
            }

            @Override
            public void onAfter() {

            }
        });

    }

    @Override
    public void initViews() {

    }
}
