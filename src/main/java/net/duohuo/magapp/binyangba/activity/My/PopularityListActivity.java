/*
 * Shows a user's popularity and gift lists as tabbed pages, with a bottom bar that summarises the
 * current viewer's own standing. initData inflates the layout, binds views and then runs
 * setupViews. That method registers the activity on the application bus, builds the pager for the
 * uid passed in the intent, and hides the bottom bar when that uid is the logged-in user. Page
 * changes go out on the bus as CodeHolder events, and BannerItem events come back through onEvent
 * to fill the bar and store a url. tv_right opens that url in a web view, and the bus registration
 * is dropped in onDestroy.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import app.account.UserSession;
import app.util.StringUtils;

import app.gift.model.CodeHolder;
import app.gift.model.BannerItem;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.WebviewActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.fragment.adapter.GiftListPagerAdapter;
import net.duohuo.magapp.binyangba.wedgit.PagerSlidingTabStrip;
import app.image.ImageLoader;

public class PopularityListActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    public PagerSlidingTabStrip tabLayout;

    @BindView(R.id.vp_content)
    public ViewPager vp_content;

    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;

    @BindView(R.id.rl_bottom_layout)
    public RelativeLayout rl_bottom_layout;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.img_head)
    public SimpleDraweeView img_head;

    @BindView(R.id.tv_name)
    public TextView tv_name;

    @BindView(R.id.tv_content)
    public TextView tv_content;

    @BindView(R.id.ll_go_support)
    public LinearLayout ll_go_support;

    @BindView(R.id.imv_vip)
    public ImageView imv_vip;
    @BindView(R.id.tv_right)
    public TextView tv_right;
    @BindView(R.id.tv_nologin_text)
    public TextView tv_nologin_text;

    /**
     * Set only by onEvent from the item's description; it stays unset until the first BannerItem
     * arrives.
     */
    public String url;

    @Override
    public void initViews() {

    }

    /**
     * Finishes directly, so back and the rl_finish button behave the same way.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    public GiftListPagerAdapter adapter;

    /**
     * Balances the registration made in setupViews, so the bus does not keep delivering events to
     * a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Static accessor used by the tv_right click listener; it reads the field at click time, so it
     * returns the latest url from onEvent.
     */
    public static String getUrl(PopularityListActivity activity) {
        return activity.url;
    }

    /**
     * Order matters: the layout must be inflated before ButterKnife.bind, and setupViews reads the
     * bound fields.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_popularity_list);
        ButterKnife.bind(this);
        setSlideBack();
        setupViews();
    }

    public final void setupViews() {


        // The isRegistered check prevents a second registration if setupViews runs again.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }

      // With no "uid" extra this is 0, and the page is then treated as another user's unless the
      // session's user id is also 0.
      final  int uid = getIntent().getIntExtra("uid",0);
        // This is the ViewPager's own params object, edited in place; the bottom margin reserves
        // 66dp while the bottom bar is shown and 0 while it is hidden.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vp_content.getLayoutParams();

        if (uid == UserSession.getInstance().getUserId()) {
            rl_bottom_layout.setVisibility(View.GONE);
            params.bottomMargin = 0;
        } else {
            rl_bottom_layout.setVisibility(View.VISIBLE);
            params.bottomMargin = AppUtils.dpToPx(this, 66);
        }

        // The adapter receives the same uid, so all pages show that user's lists.
        adapter = new GiftListPagerAdapter(getSupportFragmentManager(), uid);

        vp_content.setAdapter(adapter);

        // Must run after setAdapter, because the tab strip builds its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(vp_content);

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                // Posts the newly selected page index so that bus subscribers can react to the tab
                // change.
                CodeHolder codeHolder = new CodeHolder(i);
                MyApplication.getBus().post(codeHolder);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        //未登录时跳转登录页，已登录则返回结果并关闭
        ll_go_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is not logged in, the login screen is opened on top and this
                // activity stays open underneath.
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(PopularityListActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click does nothing until onEvent has stored a url that StringUtils.isEmpty
                // reports as non-empty.
                if(!StringUtils.isEmpty(getUrl(PopularityListActivity.this))) {
                    Intent intent = new Intent(PopularityListActivity.this, WebviewActivity.class);
                    intent.putExtra("url", getUrl(PopularityListActivity.this));
                    startActivity(intent);
                }

            }
        });

    }

    //通过EventBus总线接收数据并刷新显示
    public void onEvent(BannerItem item) {

        // Two layouts share the bottom bar. A logged-out viewer sees only tv_nologin_text and a
        // fixed local avatar; a logged-in viewer sees count, name, content and the VIP badge. Each
        // branch sets the visibility of all five views, so an earlier event's state never leaks
        // through.
        if (!UserSession.getInstance().isLoggedIn()) {
            tv_num.setVisibility(View.GONE);
            tv_content.setVisibility(View.GONE);
            tv_name.setVisibility(View.GONE);
            imv_vip.setVisibility(View.GONE);
            tv_nologin_text.setVisibility(View.VISIBLE);
            tv_nologin_text.setText(item.getLinkUrl());
            // Loads a bundled resource URI through the image loader at 50x50, smaller than the
            // 80x80 remote avatar used when logged in.
            ImageLoader.loadResizedImageCustom(img_head, "res:///2131559347", 50, 50);
            url = item.getDescription();
        } else {
            tv_num.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            imv_vip.setVisibility(View.VISIBLE);

            tv_nologin_text.setVisibility(View.GONE);
            // The title, image URL and link URL of the item fill the count, avatar and content.
            // The name is always the fixed label "我".
            tv_num.setText(item.getTitle());
            ImageLoader.loadResizedImageCustom(img_head, "" + item.getImageUrl(), 80, 80);
            tv_content.setText(item.getLinkUrl());
            tv_name.setText("我");

            // This overrides the VISIBLE set just above: the badge stays visible only when
            // getSortOrder() is exactly 1.
            if (item.getSortOrder()==1){
                imv_vip.setVisibility(View.VISIBLE);
            }else {
                imv_vip.setVisibility(View.GONE);
            }
            url = item.getDescription();
        }

    }
}
