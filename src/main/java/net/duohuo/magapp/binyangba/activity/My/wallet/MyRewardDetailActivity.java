/*
 * Hosts the reward balance and reward gold detail fragments in one container and toggles between
 * them with two buttons. initData binds the views, wires the listeners, and then calls
 * initFragments. That method adds any fragment not found by its tag, so fragments restored with
 * saved state are reused, and it always starts on the balance fragment. After that, onClick flips
 * selectedTab, the button styling and the visible fragment together.
 */
package net.duohuo.magapp.binyangba.activity.My.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.fragment.my.MyRewardBalanceFragment;
import net.duohuo.magapp.binyangba.fragment.my.MyRewardGoldFragment;

/**
 * 我的悬赏金资产
 * 余额，金币明细
 */
public class MyRewardDetailActivity extends BaseActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public Button balanceButton;
    public Button goldButton;
    /**
     * No intent extra is read here, so this starts at 0 to match the balance fragment that
     * initFragments always shows first.
     */
    public int selectedTab = 0;//0代表切换到余额fragment，1代表切换到金币fragment
    public MyRewardBalanceFragment balanceFragment;
    public MyRewardGoldFragment goldFragment;

    @Override
    public void initData(Bundle savedInstanceState) {
        setIsShowLoadingView(false);
        setContentView(R.layout.activity_my_reward_detail);
        setSlideBack();
        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);

        setListeners();

        initFragments();
    }

    /**
     * Goes through onBackPressed, which finishes the activity.
     */
    public void finish(View v) {
        onBackPressed();
    }

    public final void setListeners() {
        balanceButton.setOnClickListener(this);
        goldButton.setOnClickListener(this);
    }

    public final void findViews() {
        toolbar = findViewById(R.id.tool_bar);
        balanceButton = findViewById(R.id.btn_balance);
        goldButton = findViewById(R.id.btn_gold);
    }

    public final void initFragments() {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // Looking up by tag finds fragments that survived recreation, so the add calls below run
        // only for missing ones and a fragment is never placed in fl_content twice.
        balanceFragment = (MyRewardBalanceFragment) getSupportFragmentManager().findFragmentByTag("balanceFragment");
        goldFragment = (MyRewardGoldFragment) getSupportFragmentManager().findFragmentByTag("goldFragment");
        if (balanceFragment == null) {
            balanceFragment = new MyRewardBalanceFragment();
            t.add(R.id.fl_content, balanceFragment, "balanceFragment");
        }
        if (goldFragment == null) {
            goldFragment = new MyRewardGoldFragment();
            t.add(R.id.fl_content, goldFragment, "goldFragment");
        }
        // Both fragments share fl_content, so the gold fragment must be hidden explicitly or it
        // would appear over the balance fragment.
        t.show(balanceFragment);
        t.hide(goldFragment);
        t.commit();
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
        // The transaction is committed even when the tapped tab is already active, in which case
        // it holds no operations.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.btn_balance:
                // Only a change of tab restyles the buttons and swaps fragments, so repeated taps
                // on the active button do nothing.
                if (selectedTab == 1) {
                    selectedTab = 0;
                    balanceButton.setBackgroundResource(R.drawable.corner_half_left_orange);
                    goldButton.setBackgroundResource(R.drawable.corner_half_right_white);
                    balanceButton.setTextColor(getResources().getColor(R.color.white));
                    goldButton.setTextColor(getResources().getColor(R.color.color_666666));
                    t.show(balanceFragment).hide(goldFragment);
                }
                break;
            case R.id.btn_gold:
                if (selectedTab == 0) {
                    selectedTab = 1;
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
