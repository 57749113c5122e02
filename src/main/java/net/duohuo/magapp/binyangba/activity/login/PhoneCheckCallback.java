/*
 * Handles the reply to a phone check made from ThirdLoginBindPhoneActivity, working directly on
 * that activity's fields and dialogs. A reply of 0 updates the get-message button. Any other reply
 * requests image verification again when imageVerifyAllowed is false. Reply 705 also shows a
 * dialog whose confirm button goes to DismissClickListener.
 */
package net.duohuo.magapp.binyangba.activity.login;

import app.util.StringUtils;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;

import retrofit2.Call;

public class PhoneCheckCallback extends QfCallback<BaseEntity<String>> {

    public final ThirdLoginBindPhoneActivity activity;
    /**
     * Set by the caller. When false, every non-zero reply requests image verification again using
     * the activity's sessKey, and DismissClickListener reads it as well.
     */
    public final boolean imageVerifyAllowed;

    public PhoneCheckCallback(ThirdLoginBindPhoneActivity activity, boolean imageVerifyAllowed) {
        this.activity = activity;
        this.imageVerifyAllowed = imageVerifyAllowed;
    }

    @Override
    public void onSuc(BaseEntity<String> data) {
        if (data.getRet() == 0) {
            activity.updateGetMessageButton(3);
        }
    }


    @Override
    public void onOtherRet(BaseEntity<String> data, int ret) {
        String tempText = data.getText();

        // 705: phone number is already registered
        if (ret == 705) {
            String showText;
            // Falls back to a fixed message when the server text is null or empty.
            if (StringUtils.isEmpty(tempText)) {
                showText = "该手机已被注册";
            } else {
                showText = tempText;
            }

            activity.twoButtonDialog.showMessage(showText, "确定");
            // Replaces the confirm listener, so the click clears the phone field and, when
            // verification is not allowed, requests it a second time after the request made just
            // below.
            activity.twoButtonDialog.getConfirmButton().setOnClickListener(new DismissClickListener(this));
            if (!imageVerifyAllowed) {
                activity.getAllowOpenImageVerify_v5(activity.sessKey);
            }
        } else {
            if (!imageVerifyAllowed) {
                activity.getAllowOpenImageVerify_v5(activity.sessKey);
                activity.etChecksms.setText("");
                activity.etCheck.setText("");
            }
        }
    }

    @Override
    public void onFail(Call<BaseEntity<String>> call, Throwable t, int what) {

    }


    @Override
    public void onAfter() {
        activity.progressDialog.dismiss();
    }
}
