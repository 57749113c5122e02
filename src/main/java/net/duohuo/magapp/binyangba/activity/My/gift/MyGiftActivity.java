/*
 * Shows the user's gifts as tabbed pages. A user who is not logged in is sent to LoginActivity and
 * this screen closes at once. Otherwise a MyGiftPagerAdapter is attached to the ViewPager, the tab
 * strip is linked to that pager, and the finish view closes the screen.
 */
package net.duohuo.magapp.binyangba.activity.My.gift;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.account.UserSession;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.fragment.adapter.MyGiftPagerAdapter;
import net.duohuo.magapp.binyangba.wedgit.PagerSlidingTabStrip;

public class MyGiftActivity extends BaseActivity {

	@BindView(R.id.tabLayout)
	public PagerSlidingTabStrip tabLayout;
	@BindView(R.id.vp_content)
	public ViewPager vp_content;
	@BindView(R.id.rl_finish)
	public RelativeLayout rl_finish;

	public MyGiftPagerAdapter pagerAdapter;

	@Override
	public void initData(Bundle bundle) {
		setContentView(R.layout.activity_my_gift);
		ButterKnife.bind(this);
		setSlideBack();

		// The return skips setupViewPager and the finish listener, so a screen that is closing
		// never builds pages.
		if(!UserSession.getInstance().isLoggedIn()){
			startActivity(new Intent(context, LoginActivity.class));
			finish();
			return;
		}

		setupViewPager();

		rl_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void initViews() {

	}

	/**
	 * Creates a new adapter on each call, backed by this activity's support fragment manager, and
	 * links the tab strip to the pager.
	 */
	public final void setupViewPager() {
		pagerAdapter = new MyGiftPagerAdapter(getSupportFragmentManager());
		vp_content.setAdapter(pagerAdapter);
		tabLayout.setViewPager(vp_content);
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
