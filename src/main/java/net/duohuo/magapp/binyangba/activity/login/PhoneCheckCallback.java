package net.duohuo.magapp.binyangba.activity.login;

import app.util.StringUtils;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;

import retrofit2.Call;

public class PhoneCheckCallback extends QfCallback<BaseEntity<String>> {

    public final ThirdLoginBindPhoneActivity activity;
    public final boolean imageVerifyAllowed;

    public PhoneCheckCallback(ThirdLoginBindPhoneActivity activity, boolean imageVerifyAllowed) {
        this.activity = activity;
        this.imageVerifyAllowed = imageVerifyAllowed;
    }

    @Override
    public void onSuc(BaseEntity<String> data) {
        if (data.getRet() == 0) {
            ThirdLoginBindPhoneActivity.onPhoneChecked(activity, 3);
        }
    }


    @Override
    public void onOtherRet(BaseEntity<String> data, int ret) {
        String tempText = data.getText();

        // 705: phone number is already registered
        if (ret == 705) {
            String showText;
            if (StringUtils.isEmpty(tempText)) {
                showText = "该手机已被注册";
            } else {
                showText = tempText;
            }

            ThirdLoginBindPhoneActivity.getTipDialog(activity).showInfo(showText, "确定");
            ThirdLoginBindPhoneActivity.getTipDialog(activity).getConfirmButton().setOnClickListener(new DismissClickListener(this));
            if (!imageVerifyAllowed) {
                activity.getAllowOpenImageVerify_v5(ThirdLoginBindPhoneActivity.getImageVerifyParam(activity));
            }
        } else {
            if (!imageVerifyAllowed) {
                activity.getAllowOpenImageVerify_v5(ThirdLoginBindPhoneActivity.getImageVerifyParam(activity));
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
        ThirdLoginBindPhoneActivity.getProgressDialog(activity).dismiss();
    }
}
