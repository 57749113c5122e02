/*
 * Drives a two-row list for a special-topic page. Row 0 is a header holding a nested module list,
 * a cover carousel with a page counter, and an expandable summary. Row 1 is a tab strip over a
 * pager with one child fragment per tab. setData stores the entity and triggers a full rebind, and
 * until it is called the adapter reports no rows. Binding row 1 rebuilds the shared fragments list
 * and hands it, with the titles, to one MyPagerAdapter created on that holder's first bind.
 * getCurrentRecyclerView uses the TabHolder saved during that bind to reach the list in the
 * visible tab's fragment.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wangjing.expandablelayout.ExpandableImageView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.TextLinkifier;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.ForumPlateHeadDelegateAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.fragment.home.SpecialTopicChidFragment;
import net.duohuo.magapp.binyangba.wedgit.CustomRecyclerView;
import net.duohuo.magapp.binyangba.wedgit.NoHScrollFixedViewPager;
import net.duohuo.magapp.binyangba.wedgit.PagerSlidingTabStrip;
import net.duohuo.magapp.binyangba.wedgit.QfRelativeLayout;
import net.duohuo.magapp.binyangba.wedgit.autoviewpager.AutoPagerAdapter;
import net.duohuo.magapp.binyangba.wedgit.autoviewpager.AutoViewPager;
import net.duohuo.magapp.binyangba.wedgit.floatrecyclerview.ChildRecyclerView;

public class HomeSpecialTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ModuleDataEntity.DataEntity data;
    /**
     * Saved each time row 1 is bound so getCurrentRecyclerView can reach the pager; it stays null
     * until that row has been bound once.
     */
    private TabHolder tabHolder;
    private int tid;
    private int sid;
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Created on the first tab-row bind, then cleared and refilled in place on later binds; the
     * same list object is handed to MyPagerAdapter, so the pager's page count follows it.
     */
    private List<SpecialTopicChidFragment> fragments;

    /**
     * Returns two fixed rows once data is set, the header and the tab row; with no data nothing is
     * bound, so onBindViewHolder never reads a null entity.
     */
    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        return 2;
    }

    public HomeSpecialTopicAdapter(Context context, int sid, int tid, FragmentManager fragmentManager) {
        this.context = context;
        this.sid = sid;
        this.tid = tid;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Branches on holder class rather than position; getItemViewType maps position 0 to the header
     * holder and position 1 to the tab holder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopHolder) {

            TopHolder topHolder = (TopHolder) holder;
            // The top modules go to replaceItems before the head modules go to addItems, and that
            // call order decides which group the nested list receives first.
            topHolder.getHeadDelegateAdapter().replaceItems(data.getTop());
            topHolder.getHeadDelegateAdapter().addItems(data.getHead());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topHolder.getRecyclerView().getLayoutParams();
            // Sets a 20dp bottom margin when either module list has entries; when both are null or
            // empty, the nested list sits flush at 0dp.
            if ((data.getTop()!=null&&data.getTop().size()>0)||(data.getHead()!=null&&data.getHead().size()>0)){
                layoutParams.bottomMargin = AppUtils.dpToPx(context, 20.0f);
            }else {
                layoutParams.bottomMargin = AppUtils.dpToPx(context, 0.0f);
            }
            topHolder.getRecyclerView().setLayoutParams(layoutParams);
            // Without ext info, the carousel area, the summary and the banner divider are all
            // hidden.
            if (data.getExt()!=null&&data.getExt().getInfo()!=null) {


                ModuleDataEntity.DataEntity.ExtEntity.InfoBean info = data.getExt().getInfo();
                final List<ModuleDataEntity.DataEntity.ExtEntity.InfoBean.CoversBean> covers = info.getCovers();
                if (covers != null) {
                    if (covers.size() > 1) {
                        topHolder.getAdTitle().setVisibility(View.VISIBLE);
                    } else {
                        // With one cover or none, resumeAutoScroll() is called and the counter is hidden; the
                        // counter only shows when there is more than one page to page through.
                        topHolder.getTopPager().resumeAutoScroll();
                        topHolder.getAdTitle().setVisibility(View.INVISIBLE);
                    }
                    AutoPagerAdapter<ModuleDataEntity.DataEntity.ExtEntity.InfoBean.CoversBean> adapter = new AutoPagerAdapter<ModuleDataEntity.DataEntity.ExtEntity.InfoBean.CoversBean>(context, covers) {

                        @Override
                        public void bindImage(ImageView iv, ModuleDataEntity.DataEntity.ExtEntity.InfoBean.CoversBean coversBean) {

                        }

                        @Override
                        public void bindCloseImage(ImageView iv, ModuleDataEntity.DataEntity.ExtEntity.InfoBean.CoversBean coversBean) {

                        }

                        @Override
                        public void bindAdImage(SimpleDraweeView view, int position, ModuleDataEntity.DataEntity.ExtEntity.InfoBean.CoversBean itemData) {
                            // The cover's width over height sets the view's shape; for example, a
                            // 750 by 300 cover gives a ratio of 2.5.
                            view.setAspectRatio(itemData.getWidth() * 1.0f / itemData.getHeight());
                            view.setImageURI(Uri.parse(itemData.getUrl() + ""));
                        }

                    };
                    adapter.attach(topHolder.getTopPager(), adapter);
                    // The counter starts at page 1 of the cover count, for example "1/3";
                    // onPageSelected below keeps it current as pages change.
                    topHolder.getAdTitle().setText("1/" + covers.size());
                    topHolder.getTopPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Maps any pager position into 1..size; for example, position 7 with 3
                            // covers gives 7 % 3 + 1 = 2, shown as "2/3".
                            int p = position % covers.size() + 1;
                            topHolder.getAdTitle().setText(p + "/" + covers.size());
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                    // The divider shows whenever a covers list exists, even an empty one, and is
                    // hidden only when covers is null.
                    topHolder.getBannerDivider().setVisibility(View.VISIBLE);

                } else {
                    topHolder.getBannerDivider().setVisibility(View.GONE);
                }

                	/*专辑介绍*/
                if (TextUtils.isEmpty(info.getDesc())) {
                    topHolder.getExpandTextView().setVisibility(View.GONE);
                } else {
                    topHolder.getExpandTextView().setVisibility(View.VISIBLE);
                    //注意字符串间隔要和颜色设置的字符串一致，否则颜色设置不成功，
                    String targetString = "摘  要   |   " + info.getDesc();
                    SpannableStringBuilder ssb = new SpannableStringBuilder(targetString);
                    ForegroundColorSpan labelColorSpan = new ForegroundColorSpan(ContextCompat.getColor(MyApplication.mContext, R.color.color_4ca2ff));
                    // Index 0 to 4 covers the two label characters and the two spaces between
                    // them, and 4 to 8 covers three spaces and the bar; the description itself
                    // starts at index 11.
                    ssb.setSpan(labelColorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan separatorColorSpan = new ForegroundColorSpan(ContextCompat.getColor(MyApplication.mContext, R.color.color_DDDDDD));
                    ssb.setSpan(separatorColorSpan, 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Runs on the builder after the colour spans are set and before setText, so
                    // whatever it changes in the builder is part of the shown text.
                    TextLinkifier.linkifyBuilder(MyApplication.mContext, topHolder.getExpandableText(), ssb);
                    topHolder.getExpandTextView().setText(ssb);
                }

            }else {
                topHolder.getAdLayout().setVisibility(View.GONE);
                topHolder.getExpandTextView().setVisibility(View.GONE);
                topHolder.getBannerDivider().setVisibility(View.GONE);

            }


        } else if (holder instanceof TabHolder) {
            // Saved before the ext check, so even with no ext the holder can be reached and the
            // pager keeps whatever pages it already had.
            tabHolder = (TabHolder) holder;
            if (data.getExt() == null) {
                return;
            }
            List<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs = data.getExt().getTabs();
            List<String> titles = new ArrayList<>();
            if (fragments == null) {
                fragments = new ArrayList<>();
            } else {
                fragments.clear();
            }
            if (tabs != null) {
                // An empty tab list is given one placeholder tab with id 0, so the pager still
                // ends up with one fragment.
                if (tabs.size() == 0) {
                    ModuleDataEntity.DataEntity.ExtEntity.Tabs t = new ModuleDataEntity.DataEntity.ExtEntity.Tabs();
                    t.setTab_id(0);
                    t.setTab_name("全部");
                    tabs.add(t);
                }
                for (int i = 0; i < tabs.size(); i++) {
                    // Tabs without a name are titled by their index; for example, the third tab
                    // becomes "专题2".
                    if (TextUtils.isEmpty(tabs.get(i).getTab_name())) {
                        titles.add("专题" + i);
                    } else {
                        titles.add(tabs.get(i).getTab_name());
                    }
                    int tabId = tabs.get(i).getTab_id();
                    // the child takes the topic, the column (tid here) and the topic's tab, in that order
                    SpecialTopicChidFragment fragment = SpecialTopicChidFragment.newInstance(sid, tid, tabId, true);
                    fragments.add(fragment);
                }
                // A single tab hides the strip because there is nothing to switch between; both
                // branches leave the pager visible, and a null tab list leaves visibility
                // unchanged.
                if (tabs.size() == 1) {
                    tabHolder.getTabStrip().setVisibility(View.GONE);
                    tabHolder.getViewPager().setVisibility(View.VISIBLE);
                } else {
                    tabHolder.getTabStrip().setVisibility(View.VISIBLE);
                    tabHolder.getViewPager().setVisibility(View.VISIBLE);
                }
            }
            // The pager adapter is created and wired to the pager and the strip only once per
            // holder; later binds only push new titles and fragments through a(...).
            if (tabHolder.getPagerAdapter() == null) {
                tabHolder.setPagerAdapter(new MyPagerAdapter(fragmentManager, titles));
                // Keeps up to 20 pages on each side of the current one alive while swiping instead
                // of destroying them.
                tabHolder.getViewPager().setOffscreenPageLimit(20);
                tabHolder.getViewPager().setAdapter(tabHolder.getPagerAdapter());
                tabHolder.getTabStrip().setViewPager(tabHolder.getViewPager());
            }
            // With a null tab list, both lists passed here are empty, so the pager drops to zero
            // pages.
            tabHolder.getPagerAdapter().a(titles, fragments);
            tabHolder.getTabStrip().a();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 gets the header layout and every other type gets the tab layout, matching
        // the 0/1 split in getItemViewType.
        if (viewType == 0) {
            return new TopHolder(LayoutInflater.from(context).inflate(R.layout.item_special_topic_top, parent, false));
        } else {
            return new TabHolder(LayoutInflater.from(context).inflate(R.layout.item_special_topic_extra, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Replacing the entity rebinds both rows, and the tab row then builds a fresh fragment for
     * every tab.
     */
    public void setData(ModuleDataEntity.DataEntity data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Backs the tab pager with lists supplied through a(...); getCount reads the fragment list, so
     * getPageTitle needs at least as many titles as there are fragments.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> titles;
        private List<SpecialTopicChidFragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<String> lists) {
            super(fm);
            this.titles = lists;
        }

        /**
         * 设置tab文字数组
         *
         * @param lists 标题数组
         */
        public void a(List<String> lists, List<SpecialTopicChidFragment> fragments) {
            // Swaps both lists and notifies; because getItemPosition returns POSITION_NONE, every
            // existing page is treated as gone and rebuilt from the new fragments.
            titles = lists;
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns zero until a(...) first supplies fragments, since the constructor only takes
            // titles.
            if (fragments != null) {
                return fragments.size();
            } else {
                return 0;
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes each notifyDataSetChanged recreate all
            // pages, which matches the fragment list being refilled as a whole.
            return POSITION_NONE;
        }

    }

    /**
     * Finds the header row's views once, at construction, and wires the nested module list so
     * onBindViewHolder only has to push data and toggle visibility.
     */
    public class TopHolder extends BaseView {
        private VirtualLayoutManager layoutManager;
        ForumPlateHeadDelegateAdapter headDelegateAdapter;
        private AutoViewPager topViewPager;
        private TextView adTitle;
        private TextView expandableText;
        private ExpandableImageView expandTextView;
        private View bannerDivider;
        private QfRelativeLayout adLayout;
        private CustomRecyclerView recyclerView;

        public TopHolder(View itemView) {
            super(itemView);
            initViews();
        }

        private void initViews() {
            recyclerView = a(R.id.rv_content);
            View divider = a(R.id.divider_module);
            topViewPager = a(R.id.topviewpager);
            adTitle = a(R.id.tv_ad_title);
            adLayout = a(R.id.rl_ad);
            expandableText = a(R.id.expandable_text);
            ImageView expandCollapse = a(R.id.expand_collapse);
            expandTextView = a(R.id.expand_text_view);
            bannerDivider = a(R.id.banner_divider);
            // The layout manager is shared by the list and the delegate adapter, and the divider
            // decoration reads that same adapter's sub-adapters.
            layoutManager = new VirtualLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            headDelegateAdapter = new ForumPlateHeadDelegateAdapter(context, recyclerView.getRecycledViewPool(), layoutManager);
            recyclerView.setAdapter(headDelegateAdapter);
            recyclerView.addItemDecoration(new ModuleDivider(context, headDelegateAdapter.getAdapters()));
            headDelegateAdapter.setFooterState(1107);
            //比例取 0.42
            //控件宽度
            int screenWidth = AppUtils.getScreenWidth(context);
            // The carousel height is the screen width divided by 2.38095; for example, a 1080 px
            // screen gives 453 px after the int cast.
            adLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenWidth / 2.38095)));

        }

        public ForumPlateHeadDelegateAdapter getHeadDelegateAdapter() {
            return headDelegateAdapter;
        }

        public CustomRecyclerView getRecyclerView() {
            return recyclerView;
        }

        public TextView getAdTitle() {
            return adTitle;
        }

        public AutoViewPager getTopPager() {
            return topViewPager;
        }

        public View getBannerDivider() {
            return bannerDivider;
        }

        public ExpandableImageView getExpandTextView() {
            return expandTextView;
        }

        public TextView getExpandableText() {
            return expandableText;
        }

        public QfRelativeLayout getAdLayout() {
            return adLayout;
        }
    }

    /**
     * Holds the tab strip, the pager and the pager adapter that onBindViewHolder creates on first
     * bind and reuses on every later bind.
     */
    public class TabHolder extends BaseView {
        private NoHScrollFixedViewPager viewPager;
        private PagerSlidingTabStrip tabStrip;
        private MyPagerAdapter pagerAdapter;

        public TabHolder(View itemView) {
            super(itemView);
            tabStrip = a(R.id.tabLayout);
            viewPager = a(R.id.viewpager);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }

        public PagerSlidingTabStrip getTabStrip() {
            return tabStrip;
        }

        public NoHScrollFixedViewPager getViewPager() {
            return viewPager;
        }

        public MyPagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }

        public void setPagerAdapter(MyPagerAdapter adapter) {
            pagerAdapter = adapter;
        }

    }

    /**
     * Returns the list inside the fragment on the current tab, or null until the tab row has been
     * bound and its pager adapter holds at least one page.
     */
    public ChildRecyclerView getCurrentRecyclerView() {
        // Checking the count first keeps getItem from indexing an empty list; the page at the
        // pager's current index is then cast to the child fragment type.
        if (tabHolder != null && tabHolder.getPagerAdapter() != null && tabHolder.getPagerAdapter().getCount() > 0) {
            SpecialTopicChidFragment specialTopicChidFragment = (SpecialTopicChidFragment) tabHolder.getPagerAdapter().getItem(tabHolder.getViewPager().getCurrentItem());
            return specialTopicChidFragment.getRecyclerView();
        } else {
            return null;
        }
    }
}
