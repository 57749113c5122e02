/*
 * Reuses ThirdLoginFillUserInfoActivity as is, but first overwrites the launching intent's
 * comeType extra with umeng, replacing any value the caller passed; the extra is set before
 * super.initData runs.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.os.Bundle;

/**
 * Registration after a one-click (carrier) sign-in of a number that has no account yet: the user
 * picks a user name and gender, and the account is made for the verified number. It is the
 * fill-in screen of third-party sign-in in its "umeng" form, which sends the carrier's record id
 * (umeng_record_id) in place of the phone number.
 */
public class OneClickLoginUserInfoActivity extends ThirdLoginFillUserInfoActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        getIntent().putExtra("comeType", "umeng");
        super.initData(savedInstanceState);
    }
}
