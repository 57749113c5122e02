/*
 * Shows a user's asset details as two fragments, balance and gold, that share one container and
 * switch with a pair of segmented buttons. initData binds the views, reads the "asset_type" extra
 * into assetType, wires the buttons, and then calls initFragments, which adds any fragment not
 * already restored and shows the one matching assetType. When the app setting getOpenPay() returns
 * 0, the toggle row and divider are hidden and only the gold fragment is added. After that,
 * onClick keeps assetType, the button styling and the visible fragment in step.
 */
package net.duohuo.magapp.binyangba.activity.My.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppSettingsManager;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.fragment.my.MyAssetBalanceFragment;
import net.duohuo.magapp.binyangba.fragment.my.MyAssetGoldFragment;

/**
 * 我的资产
 * 余额，金币明细
 */
public class MyAssetDetailActivity extends BaseActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public LinearLayout topLayout;
    public View divider;
    public Button balanceButton;
    public Button goldButton;
    /**
     * Read by initFragments for the first tab shown and then changed only by onClick, so it always
     * names the visible fragment. Any value other than 1 starts on the balance tab.
     */
    public int assetType = 0;//0代表切换到余额fragment，1代表切换到金币fragment
    public MyAssetBalanceFragment balanceFragment;
    public MyAssetGoldFragment goldFragment;

    @Override
    public void initData(Bundle savedInstanceState) {
        setIsShowLoadingView(false);
        setContentView(R.layout.activity_my_asset_detail);
        setSlideBack();
        // Must run before the toolbar call and before setListeners and initFragments, because all
        // of them use the fields assigned here.
        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);

        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to 0, the balance tab, when the extra is absent.
            assetType = intent.getIntExtra("asset_type", 0);
        }

        setListeners();

        initFragments();
    }

    public void finish(View v) {
        finish();
    }

    public final void setListeners() {
        balanceButton.setOnClickListener(this);
        goldButton.setOnClickListener(this);
    }

    public final void findViews() {
        toolbar = findViewById(R.id.tool_bar);
        balanceButton = findViewById(R.id.btn_balance);
        goldButton = findViewById(R.id.btn_gold);
        topLayout = findViewById(R.id.ll_top);
        divider = findViewById(R.id.line);
    }

    public final void initFragments() {
        // The layout's default styling matches the balance tab, so only starting on gold needs the
        // buttons restyled here.
        if (assetType == 1) {
            balanceButton.setBackgroundResource(R.drawable.corner_half_left_white);
            goldButton.setBackgroundResource(R.drawable.corner_half_right_orange);
            balanceButton.setTextColor(getResources().getColor(R.color.color_666666));
            goldButton.setTextColor(getResources().getColor(R.color.white));
        }
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // Fragments restored with the saved state are reused, so they are not added twice.
        balanceFragment = (MyAssetBalanceFragment) getSupportFragmentManager().findFragmentByTag("balanceFragment");
        goldFragment = (MyAssetGoldFragment) getSupportFragmentManager().findFragmentByTag("goldFragment");
        // In this branch balanceFragment may stay null, and the toggle buttons that would
        // reference it are hidden.
        if (AppSettingsManager.getInstance().getOpenPay() == 0) {//0代表只显示金币明细
            topLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            if (goldFragment == null) {
                goldFragment = new MyAssetGoldFragment();
                t.add(R.id.fl_content, goldFragment, "goldFragment");
            }
        } else {
            if (balanceFragment == null) {
                balanceFragment = new MyAssetBalanceFragment();
                t.add(R.id.fl_content, balanceFragment, "balanceFragment");
            }
            if (goldFragment == null) {
                goldFragment = new MyAssetGoldFragment();
                t.add(R.id.fl_content, goldFragment, "goldFragment");
            }
            // Both fragments sit in fl_content, so exactly one is shown and the other hidden. For
            // example, asset_type 1 shows gold and hides balance.
            if (assetType == 0) {
                t.show(balanceFragment).hide(goldFragment);
            } else {
                t.show(goldFragment).hide(balanceFragment);
            }
        }

        t.commit();

        // The button label is built from the configured gold name followed by "明细", so it follows
        // the app setting and not a fixed string.
        goldButton.setText(AppSettingsManager.getInstance().getGoldName() + "明细");
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View v) {
        // One transaction is opened per click and committed even when the tab is already selected,
        // in which case it carries no operations.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.btn_balance:
                // Switching happens only from the other tab, so tapping the active button restyles
                // nothing and changes no state.
                if (assetType == 1) {
                    assetType = 0;
                    balanceButton.setBackgroundResource(R.drawable.corner_half_left_orange);
                    goldButton.setBackgroundResource(R.drawable.corner_half_right_white);
                    balanceButton.setTextColor(getResources().getColor(R.color.white));
                    goldButton.setTextColor(getResources().getColor(R.color.color_666666));
                    t.show(balanceFragment).hide(goldFragment);
                }
                break;
            case R.id.btn_gold:
                if (assetType == 0) {
                    assetType = 1;
                    balanceButton.setBackgroundResource(R.drawable.corner_half_left_white);
                    goldButton.setBackgroundResource(R.drawable.corner_half_right_orange);
                    balanceButton.setTextColor(getResources().getColor(R.color.color_666666));
                    goldButton.setTextColor(getResources().getColor(R.color.white));
                    t.show(goldFragment).hide(balanceFragment);
                }
                break;
        }
        t.commit();
    }
}
