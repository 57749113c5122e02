/*
 * Shows one big-picture banner module as a single row in a virtual-layout list: the entity's
 * header fields configure the top view, and its items feed a paged banner. viewStyle picks both
 * the layout inflated in onCreateViewHolder and the binder run in onBindViewHolder, 0 for the
 * classic variant and any other value for the default one, so both calls must see the same value.
 * Each binder sizes the content area from entity.style and sets up the pager with the hosting
 * activity's lifecycle. Its per-page binder loads the image, sets the title and opens the item's
 * link on tap. The binder then starts the pager.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qfui.banner.indicator.NormalIndicator;
import com.qfui.banner.view.BannerViewPager;

import m.a.a.a.c.h.c.info.TopViewConfig;
import app.util.AppUtils;
import app.util.UmengEventTracker;

import app.ui.pager.BannerBinder;
import app.image.ImageLoader;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowBigPicBannerEntity;

public class InfoFlowBigPicBannerAdapter extends QfModuleAdapter<InfoFlowBigPicBannerEntity, BaseView> {

    public Context context;
    public InfoFlowBigPicBannerEntity entity;
    /**
     * Read in both onCreateViewHolder and onBindViewHolder: 0 selects the classic layout and
     * classic binder, every other value the default ones. Change it only before views are created,
     * or a bound view may lack the IDs its binder looks up.
     */
    public int viewStyle = 1; //默认不是经典模版

    public InfoFlowBigPicBannerAdapter(Context context, InfoFlowBigPicBannerEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public int getItemViewType(int position) {
        // Constant view type: every holder this adapter creates shares it, even though the
        // inflated layout depends on viewStyle.
        return 2103;
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        // One cell for the module's single row.
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (0 == viewStyle) { //经典模版
            view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_big_pic_banner_classic, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_big_pic_banner, parent, false);
        }
        return new BaseView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseView holder, int position, int offsetTotal) {
        // The header is rebuilt from the entity on every bind, so a reused holder shows the
        // current title and right-side description settings.
        ClassicModuleTopView topView = holder.getView(R.id.top);
        TopViewConfig.TopViewConfigBuilder builder = new TopViewConfig.TopViewConfigBuilder();
        builder.setTitle(entity.title);//设置标题
        builder.setShowTitle(entity.show_title);//设置显示标题
        builder.setDescStatus(entity.desc_status);//设置右侧类型
        builder.setDescContent(entity.desc_content);//设置右侧常量
        builder.setDescDirect(entity.desc_direct);//设置右侧跳转地址
        topView.setConfig(builder.build());
        if (0 == viewStyle) { //经典模版
            bindClassicBanner(holder);
        } else {
            bindBanner(holder);
        }
    }

    @Override
    public int getItemCount() {
        // The module is one row; all banner pages live inside that row's pager.
        return 1;
    }

    @Override
    public InfoFlowBigPicBannerEntity getEntity() {
        return entity;
    }

    public final void bindClassicBanner(@NonNull BaseView holder) {
        BannerViewPager mBannerViewPager = holder.getView(R.id.mz_banner_view_pager);
        NormalIndicator mIndicatorView = holder.getView(R.id.mz_indicator);
        TextView textView = holder.getView(R.id.tv_number);
        RelativeLayout relativeLayout = holder.getView(R.id.rl_content);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        if (1 == entity.style) {//设置比例
            // Height follows the screen width at the style's ratio plus 15 px. For example, a 1080
            // px wide display gives 1080 / 1.33 = 812.03, + 15 = 827 after truncation for style 1,
            // 639 for style 2 and 470 for style 3. Any other style keeps the inflated height.
            // context must be an Activity here, or the cast throws ClassCastException.
            lp.height = (int) ((AppUtils.getDisplayWidth((Activity) context) / 1.33D) + 15);
        } else if (2 == entity.style) {
            lp.height = (int) ((AppUtils.getDisplayWidth((Activity) context) / 1.73D) + 15);
        } else if (3 == entity.style) {
            lp.height = (int) ((AppUtils.getDisplayWidth((Activity) context) / 2.37D) + 15);
        }
        // Reassigning the params is what applies the changed height.
        relativeLayout.setLayoutParams(lp);
        mBannerViewPager.setPageMargin(AppUtils.dpToPx(context, 5.0F));
        // Keeps up to five pages on each side of the current one alive, so swiping a short banner
        // doesn't rebuild pages.
        mBannerViewPager.setOffscreenPageLimit(5);
        // The pager takes the hosting activity's lifecycle, so context must also be a
        // BaseActivity. The binder is called with each page's view, bean and zero-based position.
        mBannerViewPager.setup(((BaseActivity) context).getLifecycle(), entity.items, R.layout.big_pic_banner_item_classic, (BannerBinder<InfoFlowBigPicBannerEntity.ItemsBean>) (view, bean, position) -> {
            SimpleDraweeView simpleDraweeView = view.findViewById(R.id.simpleDraweeView);
            // Concatenating with an empty string yields a String; a null icon becomes the text
            // "null".
            ImageLoader.loadImage(simpleDraweeView, bean.icon + "");
            TextView mTitle = view.findViewById(R.id.tv_title);
            mTitle.setText(bean.title); //设置标题
            simpleDraweeView.setOnClickListener(v -> {
                AppUtils.openUri(context, bean.direct, bean.need_login);
                // The row position is read when the tap happens, not at bind time, so it reflects
                // where the row is now.
                UmengEventTracker.trackModuleClick(2103, 0, holder.getAdapterPosition(), 0);
            });
        });
        /**设置指示器**/
        mBannerViewPager.setIndicator(mIndicatorView);
        mBannerViewPager.start();
    }

    public final void bindBanner(@NonNull BaseView holder) {
        BannerViewPager mBannerViewPager = holder.getView(R.id.mz_banner_view_pager);
        RelativeLayout relativeLayout = holder.getView(R.id.rl_content);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        if (1 == entity.style) {//设置比例
            // The default template uses fixed heights instead of a ratio: 267, 207 or 153 dp for
            // styles 1 to 3, converted to pixels. Other styles keep the inflated height.
            lp.height = AppUtils.dpToPx(context, 267.0F);
        } else if (2 == entity.style) {
            lp.height = AppUtils.dpToPx(context, 207.0F);
        } else if (3 == entity.style) {
            lp.height = AppUtils.dpToPx(context, 153.0F);
        }
        relativeLayout.setLayoutParams(lp);
        mBannerViewPager.setPageMargin(AppUtils.dpToPx(context, 5.0F));
        mBannerViewPager.setOffscreenPageLimit(5);
        mBannerViewPager.setup(((BaseActivity) context).getLifecycle(), entity.items, R.layout.big_pic_banner_item, (BannerBinder<InfoFlowBigPicBannerEntity.ItemsBean>) (view, bean, position) -> {
            SimpleDraweeView simpleDraweeView = view.findViewById(R.id.simpleDraweeView);
            ImageLoader.loadImage(simpleDraweeView, bean.icon + "");
            TextView mTitle = view.findViewById(R.id.tv_title);
            TextView mNumber = view.findViewById(R.id.tv_number);
            View viewShowLayer = view.findViewById(R.id.view_show_layer);
            // Checked on every page bind; only the value 1 shows the overlay.
            if (entity.show_layer == 1) { //显示阴影层
                viewShowLayer.setVisibility(View.VISIBLE);
            } else {
                viewShowLayer.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNumber.getLayoutParams();
            mTitle.setText(bean.title); //设置标题
            // The counter's bottom margin and the title's vertical padding change together per
            // style: 18/18, 13/13 and 10/6 dp. Left and right padding stay 14 and 74 dp. For any
            // other style both keep their inflated values.
            if (1 == entity.style) { //设置定位
                layoutParams.bottomMargin = AppUtils.dpToPx(context, 18.0F);
                mTitle.setPadding(AppUtils.dpToPx(context, 14.0F), AppUtils.dpToPx(context, 18.0F), AppUtils.dpToPx(context, 74.0F), AppUtils.dpToPx(context, 18.0F));
            } else if (2 == entity.style) {
                layoutParams.bottomMargin = AppUtils.dpToPx(context, 13.0F);
                mTitle.setPadding(AppUtils.dpToPx(context, 14.0F), AppUtils.dpToPx(context, 13.0F), AppUtils.dpToPx(context, 74.0F), AppUtils.dpToPx(context, 13.0F));
            } else if (3 == entity.style) {
                layoutParams.bottomMargin = AppUtils.dpToPx(context, 10.0F);
                mTitle.setPadding(AppUtils.dpToPx(context, 14.0F), AppUtils.dpToPx(context, 6.0F), AppUtils.dpToPx(context, 74.0F), AppUtils.dpToPx(context, 6.0F));
            }
            // Position is zero-based, so the third of five pages shows "3/5".
            mNumber.setText((position + 1) + "/" + entity.items.size());  //当前张数/总张数
            simpleDraweeView.setOnClickListener(v -> {
                AppUtils.openUri(context, bean.direct, bean.need_login);
                UmengEventTracker.trackModuleClick(2103, 0, holder.getAdapterPosition(), 0);
            });
        });
        mBannerViewPager.start();
    }

}
