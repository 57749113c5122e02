/*
 * Hosts a two-page ViewPager whose tab strip sits in the center of the top bar, plus a red dot on
 * that strip. initData registers on the bus and runs initTag. initTag builds a per-instance tag
 * from the class name and the current time, reads the type argument, and creates the pager adapter
 * with that tag. A bus event carrying this tag with type 1 shows the dot, and selecting page 1
 * hides it. applyModule fills the top bar from either a default module or the given one, colors
 * the strip, and links it to the pager.
 */
package net.duohuo.magapp.binyangba.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.Left;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.bean.config.Right;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import java.util.ArrayList;
import java.util.List;

import app.base.shared.core.event.ShortVideoEvent;
import app.util.AppUtils;
import app.util.ColorUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseHomeFragment;
import net.duohuo.magapp.binyangba.entity.cmd.UpdateUserInfoEvent;
import net.duohuo.magapp.binyangba.fragment.adapter.ShortVideoPagerAdapter;
import net.duohuo.magapp.binyangba.util.StaticUtil.ShortVideoFragment.TYPE;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;
import net.duohuo.magapp.binyangba.wedgit.PagerSlidingTabStrip;

public class ShortVideoFragment extends BaseHomeFragment {
    @BindView(R.id.mainTabBar)
    public MainTabBar mainTabBar;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    public ShortVideoPagerAdapter pagerAdapter;
    /**
     * The same tag is handed to the pager adapter, and onEvent compares incoming tags against it.
     * Instances created at different milliseconds therefore ignore each other's events.
     */
    public String eventTag;
    public ImageView redPointView;


    /**
     * The type is stored under "type", the key initTag reads back.
     */
    public static ShortVideoFragment newInstance(TYPE type) {
        ShortVideoFragment shortVideoFragment = new ShortVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        shortVideoFragment.setArguments(bundle);
        return shortVideoFragment;

    }


    @Override
    public void initData() {
        MyApplication.getBus().register(this);
        initTag();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_short_video;
    }


    public void onRetry() {

    }

    public void onLoadStart() {

    }

    public void onLoadEmpty() {

    }


    /**
     * For example, a matching tag with type 1 shows the dot, while a matching tag with type 0 is
     * ignored. Nothing here hides the dot again; only selecting page 1 does.
     */
    public void onEvent(ShortVideoEvent event) {
        //标签匹配且类型为1时显示红点
        if (eventTag.equals(event.getTag()) && event.getType() == 1) {
            redPointView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTabBar();
    }

    /**
     * Starts as NEW_PAGE in initTag and is replaced by the "type" argument whenever arguments
     * exist.
     */
    private TYPE tabType;

    @Override
    public void refreshCurrentPage() {
        // Asks the adapter to refresh only the page currently shown, and does nothing until both
        // the adapter and the pager exist.
        if (pagerAdapter != null && viewPager != null) {
            pagerAdapter.refreshFragment(viewPager.getCurrentItem());
        }
    }

    public final void initTag() {
        // The tag is the class name followed by the current time in milliseconds, and it is set
        // before initViewPager, which passes it to the adapter.
        eventTag = ShortVideoFragment.class.getName() + System.currentTimeMillis();
        tabType = TYPE.NEW_PAGE;
        if (getArguments() != null) {
            tabType = (TYPE) getArguments().getSerializable("type");
        }
        initViewPager();
    }

    public final void initViewPager() {
        String[] tab = new String[]{"推荐", "关注"};
        // The child fragment manager makes the two pages children of this fragment.
        pagerAdapter = new ShortVideoPagerAdapter(getChildFragmentManager(), tab, eventTag);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the second tab. Visiting it hides the red dot, and going back to
                // position 0 does not show it again.
                if (position == 1) {
                    redPointView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void refreshTabBar() {
        if (mainTabBar != null) {
            mainTabBar.updateAvatar();
        }
    }

    /**
     * A user info change refreshes the avatar right away instead of waiting for the next resume.
     */
    public void onEvent(UpdateUserInfoEvent event) {
        refreshTabBar();
    }

    @Override
    public void applyModule(Module module) {
        // Does nothing until mainTabBar is bound. By default, the selected text and the indicator
        // use the configured main color and the unselected text uses a fixed dark gray. With a
        // module, all three colors come from its center title_color, and the unselected one is
        // passed through ColorUtils.applyAlpha with 0.7.
        if (mainTabBar != null) {
            int unselectedColor;
            int selectedColor;
            int tabColor;
            if (module == null) {
                module = new Module();
                Left left = new Left();
                left.setLeft_option(100);
                module.setLeft(left);
                mainTabBar.getBackView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getActivity() returns null once the fragment is detached, so the finish
                        // call is guarded.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }

                    }
                });
                String mainColor = ConfigHelper.getColorMain(context);
                selectedColor = Color.parseColor(mainColor);
                unselectedColor = Color.parseColor("#222222");
                tabColor = Color.parseColor(mainColor);

                Right right = new Right();
                List<Entrance> rightIconPublish = new ArrayList<>();
                Entrance entrance = new Entrance();
                entrance.setIcon("icon_pai_publish_video");
                // Unlike the hot-list default, this link carries a photo_first=true query
                // parameter.
                entrance.setDirect(AppUtils.getStringResource(R.string.app_name_pinyin) + "://paipublishvideo?photo_first=true");
                entrance.setTintColor("#666666");
                rightIconPublish.add(entrance);
                right.setFlat_entrances(rightIconPublish);
                module.setRight(right);
            } else {
                selectedColor = Color.parseColor(module.getCenter().getTitle_color());
                unselectedColor = ColorUtils.applyAlpha(selectedColor, 0.7f);
                tabColor = Color.parseColor(module.getCenter().getTitle_color());
            }
            mainTabBar.bindModule(module);
            View titleView = LayoutInflater.from(context).inflate(R.layout.layout_short_video_top, null, false);
            PagerSlidingTabStrip tabLayout = titleView.findViewById(R.id.tabLayout);
            // redPointView is assigned only here, and onEvent and the page listener change its
            // visibility.
            redPointView = titleView.findViewById(R.id.imv_red_point);
            tabLayout.setUnselectTextColor(unselectedColor);
            tabLayout.setTextColor(selectedColor);
            tabLayout.setIndicatorColor(tabColor);
            // The strip takes its tabs from the pager, whose adapter is set in initViewPager.
            tabLayout.setViewPager(viewPager);
            // The title view gets a fixed width of 160 dp converted to pixels, the full height of
            // the bar, and is centered.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    AppUtils.dpToPx(context, 160.0f),
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
            );
            mainTabBar.addCenterView(titleView, lp);
        }
    }
}
