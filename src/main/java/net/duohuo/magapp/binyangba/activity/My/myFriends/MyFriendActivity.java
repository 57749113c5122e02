/*
 * Hosts the fans and follows tabs in a pager for a signed-in user. initData sends anyone not
 * signed in to the login screen and finishes. Otherwise it reads the tab to open from the
 * launching intent, then loadTabs fetches page 1 of list type 0 only to read the tab names from
 * its ext data and build the pager. The tab is selected inside that response, because the tabs
 * exist only once the adapter is set.
 */
package net.duohuo.magapp.binyangba.activity.My.myFriends;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import app.network.ApiClient;

import app.account.UserSession;
import app.api2.UserApi;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.adapter.MyFriendPagerAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.MyFriendsEntity;

import retrofit2.Call;

public class MyFriendActivity extends BaseActivity {

    @BindView(R.id.mTabLayout)
    public TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    /**
     * Static, so every instance of this activity shares the titles; it has two slots, filled by
     * index in loadTabs.
     */
    public static String[] tabTitles = new String[2];

    public MyFriendPagerAdapter pagerAdapter;

    /**
     * "1" opens the tab at index 1; null or any other value leaves the first tab selected.
     */
    public String tabType;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_friend);
        ButterKnife.bind(this);
        setSlideBack();
        // Returns before any network call, so loadTabs runs only for a signed-in user.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }
        try {
            if (getIntent() != null) {
                // A VIEW intent carries the tab in the URI's type query parameter, for example
                // type=1; other intents use the boolean extra toFans, which maps true to "1".
                if ("android.intent.action.VIEW".equals(getIntent().getAction())) {
                    Uri uri = getIntent().getData();
                    if (uri != null) {
                        tabType = uri.getQueryParameter("type");
                    }
                } else {
                    boolean isFans = getIntent().getBooleanExtra("toFans",false);
                    if (isFans) {
                        tabType = "1";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingView.showLoadingWithTitle(true);
        initTitleBar();
        loadTabs();
    }

    @Override
    public void initViews() {

    }

    public final void loadTabs() {
        // Only the ext tab list of this response is used; its feed items are ignored here.
        ApiClient.create(UserApi.class)
                .getMyFriends(0, 1)
                .enqueue(new QfCallback<BaseEntity<MyFriendsEntity>>() {
                    @Override
                    public void onFail(Call<BaseEntity<MyFriendsEntity>> call, Throwable t, int code) {
                        loadingView.showFailedByCode(code);
                    }

                    @Override
                    public void onOtherRet(BaseEntity<MyFriendsEntity> data, int code) {
                        loadingView.showFailedByCode(data.getRet());
                    }

                    @Override
                    public void onSuc(BaseEntity<MyFriendsEntity> data) {
                        loadingView.hideAll();

                        // Copies each tab's name into tabTitles by position before the adapter is
                        // built from them.
                        for (int i = 0; i < data.getData().getExt().getTabs().size(); i++) {
                            tabTitles[i] = data.getData().getExt().getTabs().get(i).getTab_name();
                        }
                        pagerAdapter = new MyFriendPagerAdapter(getSupportFragmentManager(), tabTitles);
                        viewpager.setAdapter(pagerAdapter);
                        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild
                        // either fragment.
                        viewpager.setOffscreenPageLimit(2);
                        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                        mTabLayout.setupWithViewPager(viewpager);
                        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
                        // Runs after setupWithViewPager has created the tabs; TextUtils.isEmpty
                        // also covers a null tabType.
                        if (!TextUtils.isEmpty(tabType)&&tabType.equals("1")){
                            mTabLayout.getTabAt(1).select();
                        }
                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    public final void initTitleBar() {
        tv_title.setText("我的好友");
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
