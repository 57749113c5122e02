/*
 * Base Retrofit callback that turns each HTTP outcome into one of four hooks for subclasses.
 * onFailure handles transport errors by computing an error code and calling onFail. onResponse
 * takes the entity from the success body or, for other HTTP codes, parses the error body as JSON
 * into the callback's own type argument, then passes it to handleRet. handleRet calls onSuc for
 * ret 0; any other ret first gets shared UI chosen by the code (dialogs, toasts, navigation) and
 * then goes to onOtherRet. onAfter runs last on every path except the payment 500 shortcut in
 * onResponse.
 */
package net.duohuo.magapp.binyangba.base.retrofit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;

import app.util.AppContext;
import app.util.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.home.factory.ConfirmDialog;
import app.home.factory.NoticeDialog;
import app.home.factory.TwoButtonDialog;
import app.util.AccountManager;
import app.util.AppSettingsManager;
import app.util.ErrorPromptHelper;
import app.util.NetworkErrorHandler;
import app.util.ServerCodeHandler;
import app.util.ThemeColors;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.My.PayForMakeFriendsActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonDetailActivity;

/**
 * Subclasses must bind T with a concrete type directly in their declaration, as in an anonymous
 * new SimpleQfCallback<FooEntity>() {}, because the error-body parse reads the type argument from
 * getGenericSuperclass of the runtime class; if that superclass is not parameterized, the cast
 * throws and the request ends in onFail.
 */
public abstract class QfCallback<T extends BaseEntity> implements Callback<T> {
    /**
     * Only this exact code counts as success; other 2xx codes such as 204 take the non-200 branch,
     * where Retrofit gives no error body, so they end in onFail with that code.
     */
    public static final int HTTP_SUCCESS = 200;

    /**
     * 正常请求结束且服务端返回ret code = 0
     */
    public abstract void onSuc(T response);

    //ret code != 0
    public abstract void onOtherRet(T response, int ret);

    /**
     * 请求失败
     *
     * @param call    请求对应的 Call
     * @param t       网络请求失败原因
     * @param errCode 错误码
     */
    public abstract void onFail(Call<T> call, Throwable t, int errCode);

    /**
     * 接口调用结束时调用，用于收尾动作
     */
    public abstract void onAfter();

    /**
     * Set from the call's URL at the start of each onResponse, before handleRet reads it in the
     * default branch; stays empty for a callback that has only seen onFailure.
     */
    public String requestUrl = "";

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The error code comes from the shared network handler, given the throwable's message and
        // the request URL; onFail comes before onAfter so cleanup runs after the subclass has seen
        // the failure.
        String reqUrl= call.request().url().toString();
        Logger.debug(ThemeColors.HttpLogConfig.logTag, "url-->" + reqUrl + "\n" + t.toString());
        int errCode = NetworkErrorHandler.handleNetworkError(t.getMessage(),reqUrl);
        onFail(call, t, errCode);
        onAfter();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        requestUrl=(call.request().url().toString());
        // Read from the raw OkHttp response, so the code is known even when conversion produced no
        // body.
        int httpCode = response.raw().code();

        // 支付页请求支付信息接口返回 500 时，交由 onOtherRet 处理
        if (httpCode == 500 &&
                call.request().url().toString().contains("payment/info-for-pay") &&
                AppContext.getCurrentActivity().getLocalClassName().contains("PayActivity")) {
            // Retrofit fills body() only for 2xx, so onOtherRet receives null with ret 500 here;
            // the early return also skips onAfter.
            onOtherRet(response.body(), httpCode);
            return;
        }

        // Everything below sits inside one try, including subclass code run from onSuc or
        // onOtherRet, so an exception thrown there is reported as onFail with the HTTP code and a
        // toast, and onAfter still runs.
        try {
            if (httpCode == HTTP_SUCCESS) {//请求成功
                if(response.body() != null) {
                    handleRet(response.body());
                } else {
                    // A 200 with no converted body is treated as a failure with a null throwable,
                    // so onFail implementations must accept a null t.
                    onFail(call, null, httpCode);
                    Toast.makeText(AppContext.getContext(), "接口请求失败" + httpCode, Toast.LENGTH_SHORT).show();
                }
            } else {// 请求失败
                if (response.errorBody() != null) {
                    // Worked case: for new SimpleQfCallback<FooEntity>() {}, the generic
                    // superclass is SimpleQfCallback<FooEntity> and index 0 yields FooEntity,
                    // which fastjson uses as the target type.
                    Type sType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                    // string() reads and closes the error body, so it can be parsed only once; the
                    // ret and text in that JSON then drive the same handling as a 200 reply.
                    T t = JSON.parseObject(response.errorBody().string(), sType);
                    handleRet(t);
                } else {
                    onFail(call, null, httpCode);
                    Toast.makeText(AppContext.getContext(), "接口请求失败" + httpCode, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFail(call, null, httpCode);
            Toast.makeText(AppContext.getContext(), "接口请求失败" + httpCode, Toast.LENGTH_SHORT).show();
        }
        onAfter();
    }

    /**
     * For ret 0 the method returns right after onSuc, so onOtherRet is never called on success;
     * every nonzero code, whether or not it showed UI here, ends in onOtherRet with the same ret.
     */
    private void handleRet(@NonNull final T response) {
        int ret = response.getRet();

        if (ret == 0) {
            onSuc(response);
            return;
        }

        switch (ret) {
            // These codes show nothing in this class; onOtherRet in the caller is the only place
            // they surface.
            case 2:
            case 404:
            case 705:
                // 不需要提示文本，忽略，由各个子类自行提示
                break;
            case 4:// 冻结
                // The guard checks the app context, but the dialog is built on the current
                // activity and posted through its runOnUiThread, so the view work runs on that
                // activity's UI thread.
                if (AppContext.getContext() != null) {
                    AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Activity content = AppContext.getCurrentActivity();
                            final NoticeDialog dialog = new NoticeDialog(content);
                            dialog.setCanceledOnTouchOutside(false);
                            String title = "账号已被冻结";
                            // Unless the server text is empty, it is appended as unfreeze
                            // instructions after a bold heading; Html.fromHtml renders the br and
                            // b tags.
                            CharSequence msg = TextUtils.isEmpty(response.getText() + "") ? Html.fromHtml("您的账号存在异常，为保护账号安全，现已冻结，无法登录") : Html.fromHtml("您的账号存在异常，为保护账号安全，现已冻结，无法登录" + "<br/><br/><b>解冻方法：</b><br/>" + response.getText());
                            dialog.setContent(title, msg, "知道了");
                            dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                }
                break;
            // Shows the server text in a centered toast that uses the toast_login layout instead
            // of the default view, with the text set on its toastTv.
            case 5:
                if (AppContext.getContext() != null) {
                    AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Activity content = AppContext.getCurrentActivity();
                            Toast toast = Toast.makeText(content, response.getText(), Toast.LENGTH_SHORT);
                            View v = LayoutInflater.from(content).inflate(R.layout.toast_login, null, false);
                            toast.setView(v);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            TextView textView = (TextView) toast.getView().findViewById(R.id.toastTv);
                            textView.setText(response.getText());
                            toast.show();
                        }
                    });
                }
                break;
            case 712: {// 强制性需要下先完善个人资料,点击【去完善】跳转至【完善个人资料】
                if (AppContext.getContext() != null) {
                    final ConfirmDialog mDialog = new ConfirmDialog(AppContext.getCurrentActivity());
                    mDialog.setContent(response.getText() + "", "去完善", "取消");
                    mDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Context mContext = AppContext.getContext();
                            if (mContext != null) {
                                Intent intent = new Intent(mContext, PersonDetailActivity.class);
                                // The profile screen is started from AppContext.getContext()
                                // rather than an activity, and Android needs
                                // FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                                // non-activity context.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                            mDialog.dismiss();
                        }
                    });
                    mDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                        }
                    });
                }
            }
                break;
            case 1204:
            case 1205:
            case 1301:
            case 1202:
            case 1203:
            case 70004:
            case 815: {
                break;
            }
            // Codes 2005 to 2007 go to ServerCodeHandler with only the code, not the response
            // text.
            case 2007:
            case 2006:
            case 2005: {
                ServerCodeHandler.handleErrorCode(ret);
                break;
            }

            // 80001 and 80002 go to ErrorPromptHelper with the current activity, the code and the
            // server text.
            case 80001:
                ErrorPromptHelper.handleErrorCode(AppContext.getCurrentActivity(), 80001, "" + response.getText());
                break;
            case 80002:
                ErrorPromptHelper.handleErrorCode(AppContext.getCurrentActivity(), 80002, "" + response.getText());
                break;
            case 10002: {
                if (AppContext.getContext() != null) {
                    // Shows the shared logout dialog on the current activity, carrying the server
                    // text.
                    AccountManager.showLogoutDialog(AppContext.getCurrentActivity(), "" + response.getText());
                }
                break;
            }

            case 10001: {
                break;
            }
            // 1560 and 1561 build the same membership prompt: the OK text is bold, cancel only
            // dismisses, and OK opens PayForMakeFriendsActivity in a new task before dismissing.
            case 1560: {
                if (AppContext.getContext() != null) {
                    final ConfirmDialog mTipDialog = new ConfirmDialog(AppContext.getCurrentActivity());
                    mTipDialog.setContent(response.getText() + "", "开通会员", "取消");
                    mTipDialog.getOkButton().getPaint().setFakeBoldText(true);
                    mTipDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mTipDialog.dismiss();
                        }
                    });

                    mTipDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Context mContext = AppContext.getContext();
                            if (mContext != null) {
                                Intent intent = new Intent(mContext, PayForMakeFriendsActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                            mTipDialog.dismiss();
                        }
                    });
                }
                break;
            }

            case 1211: {
            }
            break;
            case 1561: {
                if (AppContext.getContext() != null) {
                    final ConfirmDialog mCurrentTipsDialog = new ConfirmDialog(AppContext.getCurrentActivity());
                    mCurrentTipsDialog.getOkButton().getPaint().setFakeBoldText(true);
                    mCurrentTipsDialog.setContent(response.getText() + "", "开通会员", "取消");
                    mCurrentTipsDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCurrentTipsDialog.dismiss();
                        }
                    });

                    mCurrentTipsDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Context mContext = AppContext.getContext();
                            if (mContext != null) {
                                Intent intent = new Intent(mContext, PayForMakeFriendsActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                            mCurrentTipsDialog.dismiss();
                        }
                    });
                }
                break;
            }
            case 1008: {
                break;
            }
            case 1009: {
                // This guard checks the current activity rather than the app context, because both
                // the dialog and the chat screen are opened from it.
                if (AppContext.getCurrentActivity() != null) {
                    final TwoButtonDialog hasBindPhoneDialog = new TwoButtonDialog(AppContext.getCurrentActivity());
                    hasBindPhoneDialog.setContent(response.getText() + "", "知道了", "联系管理员");
                    hasBindPhoneDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hasBindPhoneDialog.dismiss();
                        }
                    });

                    hasBindPhoneDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int adminUid = AppSettingsManager.getInstance().getAdminUid();
                            // The admin chat opens only when a positive admin uid is configured,
                            // with the uid passed as a string along with the admin's nickname and
                            // icon; otherwise the click just dismisses.
                            if (adminUid > 0) {
                                // 跳转到与管理员的聊天页面
                                Intent intent = new Intent(AppContext.getCurrentActivity(), ChatActivity.class);
                                intent.putExtra("uid", String.valueOf(adminUid));
                                intent.putExtra("nickname", AppSettingsManager.getInstance().getAdminUsername());
                                intent.putExtra("headimagename", AppSettingsManager.getInstance().getAdminIcon());
                                AppContext.getCurrentActivity().startActivity(intent);
                            }
                            hasBindPhoneDialog.dismiss();
                        }
                    });
                }
                break;
            }
            default:
                // No toast is shown for send-verify-code requests while
                // RegistIdentifyPhoneActivity is current, or when the text is empty; otherwise the
                // server text is toasted.
                if (requestUrl.contains("user/send-verify-code") && (AppContext.getCurrentActivity().getLocalClassName().contains("RegistIdentifyPhoneActivity"))) {
                    break;
                } else if (TextUtils.isEmpty(response.getText())) {
                    break;
                } else {
                    Toast.makeText(AppContext.getContext(), response.getText() + "", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        onOtherRet(response, ret);
    }


}
