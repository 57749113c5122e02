/*
 * Shows a fixed confirmation screen whose two views are bound by ButterKnife in initData, after
 * setContentView, since binding needs the inflated layout. The back area and the confirm button
 * share onClick.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;

/** Tells the user the new password is set; confirming goes to sign in with it. */
public class PswUpdateSuccessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_finish)
    public RelativeLayout rlFinish;

    @BindView(R.id.btn_confirm)
    public VariableStateButton btnConfirm;

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_psw_update_success);
        ButterKnife.bind(this);
        setSlideBack();
        rlFinish.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only confirm opens LoginActivity, with check_login false and isPwd true.
        if (v.getId() == R.id.btn_confirm) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("check_login", false);
            intent.putExtra("isPwd", true);
            startActivity(intent);
        }
        // Runs for both views, so either tap closes this screen.
        finish();
    }
}
