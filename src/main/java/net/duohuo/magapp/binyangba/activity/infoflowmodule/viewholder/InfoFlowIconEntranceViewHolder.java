/*
 * Renders an info-flow module of icon entrances as swipeable pages of icon grids. bindEntrance
 * configures the header from the entity and builds an IconPagerAdapter. That adapter splits the
 * entity's items into pages of itemsPerRow × rowNum icons. Each page gets its own RecyclerView
 * with a GridLayoutManager and a GridSpacingDecoration. On each page, an IconEntranceAdapter binds
 * icon cells: title, optionally circular image, one of several corner badges, press feedback, and
 * a click that opens a link or a mini program. Every page RecyclerView shares the RecycledViewPool
 * passed in, so icon cells move between pages and between modules that use the same pool.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.account.UserSession;
import app.image.ImageLoader;

import app.util.ActivityLauncher;
import app.util.AppUtils;
import app.util.StatisticsUploader;
import app.util.ThemeColors;
import app.util.UmengEventTracker;

import m.a.a.a.c.h.c.info.TopViewConfig;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowIconEntranceEntity;
import net.duohuo.magapp.binyangba.wedgit.CircleIndicator;
import net.duohuo.magapp.binyangba.wedgit.FrescoCirclePicCoverView;
import net.duohuo.magapp.binyangba.wedgit.WrapContentHeightViewPager;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoFlowIconEntranceViewHolder extends BaseView {

    public InfoFlowIconEntranceViewHolder(@NonNull View itemView) {
        super(itemView);
    }


    /**
     * Static bridge that lets the inner adapter reach loadIcon on a given holder; it only forwards
     * to that holder's loadIcon.
     */
    public static void bindIcon(InfoFlowIconEntranceViewHolder holder, SimpleDraweeView sdvSubscriptIcon, String icon) {
        holder.loadIcon(sdvSubscriptIcon, icon);
    }

    /**
     * Rebinds the whole module, building a new IconPagerAdapter on every call so the pages reflect
     * the current entity. The circle indicator shows only when show_slider is 1 and there is more
     * than one page. For example, 10 items at 4 per row and 2 rows make 2 pages and show it, while
     * 5 items make 1 page and hide it.
     */
    public void bindEntrance(Context context, InfoFlowIconEntranceEntity entity, RecyclerView.RecycledViewPool iconViewPool) {

        BaseModuleTopView topView = (BaseModuleTopView) getView(R.id.top);
        TopViewConfig.TopViewConfigBuilder topViewConfigBuilder = new TopViewConfig.TopViewConfigBuilder();
        topViewConfigBuilder.setTitle(entity.getTitle());
        topViewConfigBuilder.setShowTitle(entity.getShow_title());
        topViewConfigBuilder.setDescStatus(entity.getDesc_status());
        topViewConfigBuilder.setDescContent(entity.getDesc_content());
        topViewConfigBuilder.setDescDirect(entity.getDesc_direct());
        topView.setConfig(topViewConfigBuilder.build());

        WrapContentHeightViewPager viewPager = (WrapContentHeightViewPager) getView(R.id.viewpager);
        IconPagerAdapter iconPagerAdapter = new IconPagerAdapter(context, entity, iconViewPool);
        viewPager.setAdapter(iconPagerAdapter);
        CircleIndicator circleIndicator = (CircleIndicator) getView(R.id.circleIndicator);
        if (entity.getShow_slider() == 1) {
            if (iconPagerAdapter.getCount() <= 1) {
                circleIndicator.setVisibility(View.GONE);
            } else {
                circleIndicator.setVisibility(View.VISIBLE);
                circleIndicator.setViewPager(viewPager);
            }
        } else {
            circleIndicator.setVisibility(View.GONE);
        }


    }


    /**
     * Loads a badge image resized to 400x400. A colour is picked at random from the first seven
     * ThemeColors drawables (nextInt(7) gives 0 to 6) and used as both the placeholder and the
     * failure image, so a failed load keeps the colour block. Appending "" turns a null url into
     * the text "null" rather than passing a null reference.
     */
    public final void loadIcon(SimpleDraweeView sdvSubscriptIcon, String url) {
        GenericDraweeHierarchy hierarchy = sdvSubscriptIcon.getHierarchy();
        Random random = new Random();
        Drawable colorDrawable = ThemeColors.colorDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(colorDrawable);
        hierarchy.setFailureImage(colorDrawable);
        ImageLoader.loadResizedImage(sdvSubscriptIcon, url + "", 400, 400);
    }

    /**
     * Pages the items so that each page holds up to itemsPerRow × rowNum icons, while a rowNum of
     * 0 puts every item on one page. The page RecyclerViews are created once in the constructor
     * and reused by instantiateItem, so initPages must run after items, itemsPerRow and rowNum are
     * set.
     */
    public class IconPagerAdapter extends PagerAdapter {

        public RecyclerView.RecycledViewPool recycledViewPool;
        public List<RecyclerView> pages = new ArrayList<>();
        public Context context;
        public List<InfoFlowIconEntranceEntity.Item> items;
        public int itemsPerRow;
        public int rowNum;
        public InfoFlowIconEntranceEntity entity;

        public IconPagerAdapter(Context context, InfoFlowIconEntranceEntity entity, RecyclerView.RecycledViewPool iconViewPool) {
            this.context = context;
            this.recycledViewPool = iconViewPool;
            this.items = entity.getItems();
            this.itemsPerRow = entity.getItem_per_row();
            this.rowNum = entity.getRow_num();
            this.entity = entity;
            initPages();
        }

        /**
         * Creates one RecyclerView per page, as counted by getCount, each with a grid of
         * itemsPerRow columns. setRecycleChildrenOnDetach returns a page's cells to the shared
         * pool when the page is detached from the pager, so other pages can reuse them.
         */
        public final void initPages() {
            if (itemsPerRow == 0) {
                itemsPerRow = 1;
            }
            for (int i = 0; i < getCount(); i++) {
                RecyclerView recyclerView = new RecyclerView(context);
                // An itemsPerRow of 0 would give GridLayoutManager zero spans, so it is raised to
                // 1. This also changes the field that getCount and instantiateItem use afterwards.
                // It is raised before the first getCount call in the loop condition as well.
                if (itemsPerRow == 0) {
                    itemsPerRow = 1;
                }
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, itemsPerRow);
                // The pool is shared across every page and every module bound with it, which is
                // why onBindViewHolder has to reset each cell's look fully.
                recyclerView.setRecycledViewPool(recycledViewPool);
                gridLayoutManager.setRecycleChildrenOnDetach(true);
                GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(context, itemsPerRow);
                recyclerView.addItemDecoration(gridSpacingDecoration);
                recyclerView.setLayoutManager(gridLayoutManager);
                pages.add(recyclerView);
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (position < pages.size()) {
                ViewGroup parent = (ViewGroup) pages.get(position).getParent();
                if (parent != null) {
                    container.removeView(pages.get(position));
                }
            }
        }

        /**
         * Ceiling division of the item count by the page size. For 10 items with 4 per row and 2
         * rows, 10 % 8 is 2, so 10 / 8 + 1 gives 2 pages; 16 items give exactly 2. An empty list
         * gives 0 pages, and a rowNum of 0 always gives 1.
         */
        @Override
        public int getCount() {
            if (rowNum == 0) {
                return 1;
            }
            int itemsCount = items.size();
            return itemsCount % (itemsPerRow * rowNum) == 0 ? itemsCount / (itemsPerRow * rowNum) : itemsCount / (itemsPerRow * rowNum) + 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A page view may still sit in a container from an earlier pass, so it is removed from
            // its old parent first; adding a view that already has a parent throws
            // IllegalStateException.
            RecyclerView recyclerView = pages.get(position);
            ViewGroup parent = (ViewGroup) recyclerView.getParent();
            if (parent != null) {
                parent.removeView(recyclerView);
            }
            List<InfoFlowIconEntranceEntity.Item> targetItem;
            if (rowNum == 0) {
                targetItem = items;
            } else {
                // Slices this page's items. For page 1 of 10 items at 8 per page, the slice runs
                // from index 8 to min(16, 10) = 10, giving 2 icons. subList is a view backed by
                // items.
                int subToIndex;
                if (itemsPerRow * (position + 1) * rowNum > items.size()) {
                    subToIndex = items.size();
                } else {
                    subToIndex = itemsPerRow * (position + 1) * rowNum;
                }
                int subFromIndex = position * itemsPerRow * rowNum;
                targetItem = items.subList(subFromIndex, subToIndex);
            }

            // A fresh IconEntranceAdapter is set on every instantiate, and an icon_style of 1
            // selects circular icons.
            recyclerView.setAdapter(new IconEntranceAdapter(context, targetItem, entity.getIcon_style() == 1));
            container.addView(recyclerView);
            return recyclerView;
        }

        /**
         * Returning POSITION_NONE makes the pager treat every page as changed on
         * notifyDataSetChanged, so it destroys and re-instantiates them all.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }


    /**
     * Binds one page's icons into home_grid_item cells. The grey placeholder drawable is created
     * on first use and shared by every cell of this adapter.
     */
    public class IconEntranceAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        public List<InfoFlowIconEntranceEntity.Item> items;
        public Context context;
        public boolean roundedIcons;
        public ColorDrawable placeholderDrawable;

        public IconEntranceAdapter(Context context, List<InfoFlowIconEntranceEntity.Item> items, boolean roundedIcons) {
            this.context = context;
            this.items = items;
            this.roundedIcons = roundedIcons;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View inflate = inflater.inflate(R.layout.home_grid_item, parent, false);
            return new BaseViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            InfoFlowIconEntranceEntity.Item item = items.get(position);
            TextView textView = (TextView) holder.getView(R.id.tv_name);
            SimpleDraweeView sdvSubscriptIcon = (SimpleDraweeView) holder.getView(R.id.sdv_icon);
            ImageView imv_hot = (ImageView) holder.getView(R.id.imv_hot);
            FrescoCirclePicCoverView coverView = (FrescoCirclePicCoverView) holder.getView(R.id.fcpc);
            SimpleDraweeView cusIv = (SimpleDraweeView) holder.getView(R.id.cusIv);
            TextView imv_hot4 = (TextView) holder.getView(R.id.imv_hot4);
            textView.setText(item.getTitle());

            // Circular mode builds a new hierarchy on each bind, with circle rounding and the grey
            // placeholder for both loading and failure, and it shows the circular cover view.
            if (roundedIcons) {
                if (placeholderDrawable == null) {
                    placeholderDrawable = new ColorDrawable(context.getResources().getColor(R.color.grey_image_default_bg));
                }

                GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(context.getResources());
                hierarchyBuilder.setRoundingParams(RoundingParams.asCircle());
                hierarchyBuilder.setPlaceholderImage(placeholderDrawable);
                hierarchyBuilder.setFailureImage(placeholderDrawable);

                sdvSubscriptIcon.setHierarchy(hierarchyBuilder.build());
                coverView.setVisibility(View.VISIBLE);
            } else {
                // Square mode replaces the hierarchy only when an earlier bind left it circular,
                // so recycled cells lose the circle mask.
                RoundingParams currentRounding = sdvSubscriptIcon.getHierarchy().getRoundingParams();
                if (currentRounding != null && currentRounding.getRoundAsCircle()) {
                    sdvSubscriptIcon.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources()).build());
                }
                coverView.setVisibility(View.GONE);
            }

            // ACTION_DOWN tints the cover and background, and UP or CANCEL restores them.
            // Returning false leaves the event unconsumed, so the click listener below still
            // fires.
            holder.rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        coverView.updateColor(true);
                        holder.rootView.setBackgroundColor(getContext(IconEntranceAdapter.this).getResources().getColor(R.color.color_pressed_entrance));
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                        coverView.updateColor(false);
                        holder.rootView.setBackgroundColor(getContext(IconEntranceAdapter.this).getResources().getColor(R.color.color_unpressed_entrance));
                    }
                    return false;
                }
            });


            // The icon is requested at 150x150, and a null icon becomes the text "null" through
            // the concatenation.
            ImageLoader.loadResizedImage(sdvSubscriptIcon, item.getIcon() + "", 150, 150);


            // Subscript picks one corner badge: 0 none, 1 a fixed text label, 2 the hot image, 3 a
            // custom image, 4 a number. Types 1 and 4 stay hidden once the item id is recorded as
            // clicked. Any other value matches no branch and leaves the badge views as the
            // previous bind set them.
            if (item.getSubscript() == 0) {
                imv_hot.setVisibility(View.GONE);
                cusIv.setVisibility(View.GONE);
                imv_hot4.setVisibility(View.GONE);
            } else if (item.getSubscript() == 1) {
                if (AppUtils.isClicked(item.getId())) {
                    imv_hot4.setVisibility(View.GONE);
                } else {
                    imv_hot4.setText("最新");
                    imv_hot4.setBackgroundResource(R.drawable.corner_green_2);
                    imv_hot4.setVisibility(View.VISIBLE);
                }
                cusIv.setVisibility(View.GONE);
                imv_hot.setVisibility(View.GONE);
            } else if (item.getSubscript() == 2) {
                imv_hot.setVisibility(View.VISIBLE);
                cusIv.setVisibility(View.GONE);
                imv_hot4.setVisibility(View.GONE);
            } else if (item.getSubscript() == 3) {
                bindIcon(InfoFlowIconEntranceViewHolder.this, cusIv, item.getSubscript_icon());
                cusIv.setVisibility(View.VISIBLE);
                imv_hot.setVisibility(View.GONE);
                imv_hot4.setVisibility(View.GONE);
            } else if (item.getSubscript() == 4) {
                if (AppUtils.isClicked(item.getId())) {
                    imv_hot4.setVisibility(View.GONE);
                } else {
                    String subscriptContent;
                    try {
                        // Numeric counts above 99 show as "99+", so "150" becomes "99+" while "42"
                        // stays. Text that does not parse as an integer, null included, lands in
                        // the catch and is shown unchanged.
                        if (Integer.parseInt(item.getSubscript_content()) > 99) {
                            subscriptContent = "99+";
                        } else {
                            subscriptContent = item.getSubscript_content();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriptContent = item.getSubscript_content();
                    }
                    imv_hot4.setText(subscriptContent);
                    imv_hot4.setBackgroundResource(R.drawable.corner_green_2);
                    imv_hot4.setVisibility(View.VISIBLE);
                }
                imv_hot.setVisibility(View.GONE);
                cusIv.setVisibility(View.GONE);
            }

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are dropped before any navigation or tracking.
                    if (AppUtils.isRapidClickDefault()) {
                        return;
                    }
                    //小程序入口
                    if (item.getJump_type() == 3) {
                        if (!UserSession.getInstance().isLoggedIn()) {  //未登录
                            Intent intent = new Intent(getContext(IconEntranceAdapter.this), LoginActivity.class);
                            getContext(IconEntranceAdapter.this).startActivity(intent);
                        } else {
                            if (item.getMini() != null) {
                                try {
                                    JSONObject object = new JSONObject(item.getMini());
                                    ActivityLauncher.shareToWxMiniProgramDefault(object.getString("gid"), object.getString("path"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // When openUriWithFlag returns 0, a text or number badge is cleared. The
                        // id is marked clicked, the item's subscript is set to 0 and the cell is
                        // rebound, so the badge stays hidden on later binds as well. The statistic
                        // is added whatever the open result.
                        if (AppUtils.openUriWithFlag(context, item.getDirect(), item.getNeed_login()) == 0) {
                            if (item.getSubscript() == 1 || item.getSubscript() == 4) {
                                AppUtils.markClicked(item.getId());
                                item.setSubscript(0);
                                IconEntranceAdapter.this.notifyItemChanged(position);
                            }
                        }
                        StatisticsUploader.getInstance().addStatistic(item.getId());
                    }

                    // getAdapterPosition is a member of neither the adapter nor the listener, so
                    // it resolves to the enclosing InfoFlowIconEntranceViewHolder and reports the
                    // module's position, not the icon's.
                    UmengEventTracker.trackModuleClick(201,
                            0,
                            getAdapterPosition(),
                            item.getId());
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return 1000;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Returns the given adapter's context, for use from listeners created inside
         * onBindViewHolder.
         */
        public Context getContext(IconEntranceAdapter iconEntranceAdapter) {
            return iconEntranceAdapter.context;
        }
    }


    /**
     * Adds 5dp above every cell. A 4-column grid also gets a 4dp gap on the inner side of its edge
     * columns, and other column counts get no side gap.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        public int topSpacing;
        public int leftSpacing;
        public int rightSpacing;
        public int spanCount;

        public GridSpacingDecoration(Context context, int spanCount) {
            this.spanCount = spanCount;
            topSpacing = AppUtils.dpToPx(context, 5);
            if (spanCount == 4) {
                leftSpacing = AppUtils.dpToPx(context, 4);
                rightSpacing = AppUtils.dpToPx(context, 4);
            } else {
                leftSpacing = AppUtils.dpToPx(context, 0);
                rightSpacing = AppUtils.dpToPx(context, 0);
            }
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView
                parent, @NonNull RecyclerView.State state) {
            // The column is the adapter position modulo spanCount. With 4 columns, index 4 is the
            // first column and gets 4dp on its right, index 7 is the last and gets 4dp on its
            // left, and index 5 gets only the top gap. With spanCount 1 every index takes the
            // first branch. A view with no adapter position gives -1 % 4 = -1 and falls to the
            // last branch.
            int index = parent.getChildAdapterPosition(view);
            if (index % spanCount == 0) {
                outRect.set(0, topSpacing, rightSpacing, 0);
            } else if (index % spanCount == spanCount - 1) {
                outRect.set(leftSpacing, topSpacing, 0, 0);
            } else {
                outRect.set(0, topSpacing, 0, 0);
            }
        }
    }

}
