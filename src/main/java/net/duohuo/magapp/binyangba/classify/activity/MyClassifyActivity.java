/*
 * Shows the logged-in user's own classified posts in four tabs, each a MyClassifyFragment given a
 * "position" of 1 to 4. Users who are not logged in are sent to LoginActivity and this screen
 * finishes. The activity registers on the application event bus. ClassifyCountExt events rewrite
 * the tab titles with per-status counts. A non-zero "new_refresh" extra makes each resume show a
 * first-publish dialog containing that number. The starting tab comes from the "TAB_POSITION"
 * extra.
 */
package net.duohuo.magapp.binyangba.classify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.account.UserSession;
import app.dialog.TwoTitleDialog;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyCountExt;
import net.duohuo.magapp.binyangba.classify.fragment.MyClassifyFragment;
import net.duohuo.magapp.binyangba.wedgit.CommonTabLayout;

/**
 * 我的分类
 */
public class MyClassifyActivity extends BaseActivity {

    /**
     * Set in initTabs and later written by onEvent, so events are handled only after initTabs has
     * run.
     */
    public CommonTabLayout tabLayout;

    /**
     * Created lazily on the first resume that needs it and then reused.
     */
    public TwoTitleDialog publishDialog;

    /**
     * Index into the four tabs: 0 is pending review, 1 showing, 2 unpaid, 3 expired.
     */
    public int tabPosition = 1;

    public int newRefresh; // 非0时显示首次发布提示

    /**
     * Registers on the bus only if not already registered, reads the extras (the tab defaults to 0
     * here), and rebuilds the tabs with a fresh adapter.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }

        if (intent != null) {
            tabPosition = intent.getIntExtra("TAB_POSITION", 0);
            newRefresh = intent.getIntExtra("new_refresh", 0);
        }

        initTabs();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_classify);

        // 检查登录状态
        if (!UserSession.getInstance().isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            finish();
        } else {
            setSlideBack();

            if (!MyApplication.getBus().isRegistered(this)) {
                MyApplication.getBus().register(this);
            }

            if (getIntent() != null) {
                // With no "TAB_POSITION" extra the screen opens on tab 1.
                tabPosition = getIntent().getIntExtra("TAB_POSITION", 1);
                newRefresh = getIntent().getIntExtra("new_refresh", 0);
            }

            initTabs();
        }
    }

    @Override
    public void initViews() {
    }

    /**
     * Each call makes a new pager adapter. The pager is linked to the tab layout before the
     * current item is set, so the tab strip and pager start on the same index.
     */
    public final void initTabs() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);

        tabLayout = (CommonTabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        setToolbarTitle(toolbar, "我的分类");

        MyClassifyPagerAdapter adapter = new MyClassifyPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);

        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(tabPosition);
        tabLayout.setCurrentTab(tabPosition);
        tabLayout.setIsFirstDraw(true);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData or onNewIntent.
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog text is rebuilt and the confirm button is rewired each time the screen
        // resumes while newRefresh is non-zero; setTitles shows the dialog.
        if (newRefresh != 0) {
            if (publishDialog == null){
                publishDialog = new TwoTitleDialog(this);
            }

            String title = getResources().getString(R.string.first_publish_title);

            // The count is turned into a string before it is inserted into the content text.
            String content = getResources().getString(R.string.first_publish_content, "" + newRefresh);
            publishDialog.setTitles(title, content);

            publishDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyClassifyActivity.this.getPublishDialog().dismiss();
                }
            });
        }
    }

    /**
     * 分类数量
     *
     * @param ext
     */
    public void onEvent(ClassifyCountExt ext) {
        if (ext != null) {
            List<String> titles = new ArrayList<>();
            titles.add("审核中(" + ext.getPending() + ")");
            titles.add("显示中(" + ext.getAlive() + ")");
            titles.add("未支付(" + ext.getWaitPay() + ")");
            titles.add("已过期(" + ext.getOutdate() + ")");

            tabLayout.setTabTitles(titles);
        }
    }

    private TwoTitleDialog getPublishDialog() {
        return publishDialog;
    }

    public class MyClassifyPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Placeholder titles with zero counts. The fixed length of 4 sets the page count.
         */
        public String[] tabTitles = new String[]{"审核中(0)", "显示中(0)", "未支付(0)", "已过期(0)"};

        public MyClassifyFragment firstFragment, secondFragment, thirdFragment, fourthFragment;

        public MyClassifyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        /**
         * Each page is built once and cached in its field, with "position" equal to the index plus
         * 1. Index 0, and any index other than 1–3, maps to the first fragment.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;

            switch (position) {
                case 1:
                    if (secondFragment == null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", 2);
                        secondFragment = MyClassifyFragment.newInstance(bundle);
                    }
                    fragment = secondFragment;
                    break;

                case 2:
                    if (thirdFragment == null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", 3);
                        thirdFragment = MyClassifyFragment.newInstance(bundle);
                    }
                    fragment = thirdFragment;
                    break;

                case 3:
                    if (fourthFragment == null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", 4);
                        fourthFragment = MyClassifyFragment.newInstance(bundle);
                    }
                    fragment = fourthFragment;
                    break;

                default:
                    if (firstFragment == null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", 1);
                        firstFragment = MyClassifyFragment.newInstance(bundle);
                    }
                    fragment = firstFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            Fragment fragment = (Fragment) object;
            FragmentTransaction trans = fragment.getFragmentManager().beginTransaction();
            trans.remove(fragment);
            trans.commit();
        }
    }
}
