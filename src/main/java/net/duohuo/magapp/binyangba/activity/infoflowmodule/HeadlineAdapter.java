/*
 * Builds a single-row feed module that shows a titled header above a rotating banner of headline
 * entries. The constructor keeps the module entity and one SingleLayoutHelper, which getAdProvider
 * returns on every call, and getModuleData hands back the same entity. bindViewHolder configures
 * the header from the entity's title and description fields. It then gives the BannerViewPager the
 * entity's items with a binder that styles each page's title, icon and corner tag and wires its
 * click. The pager is given its data first, then its indicator, and only then created.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import m.a.a.a.c.h.c.info.TopViewConfig;
import app.util.AppUtils;
import app.util.ThemeColors;
import app.util.UmengEventTracker;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qfui.banner.indicator.NormalIndicator;
import com.qfui.banner.view.BannerViewPager;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.util.Random;

import app.ui.pager.BannerBinder;
import app.image.ImageLoader;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.HeadlineBannerEntiy;

public class HeadlineAdapter extends QfModuleAdapter<HeadlineBannerEntiy, HeadlineAdapter.BannerHolder> {
    public Context context;
    public HeadlineBannerEntiy banner;
    public LayoutInflater inflater;
    public LayoutHelper provider;
    public Random random;

    public HeadlineAdapter(Context context, HeadlineBannerEntiy bannerEntiy) {
        this.context = context;
        this.banner = bannerEntiy;
        this.inflater = LayoutInflater.from(context);
        this.provider = new SingleLayoutHelper();
        random = new Random();
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BannerHolder(inflater.inflate(R.layout.item_headline, parent, false));
    }

    @Override
    public LayoutHelper getAdProvider() {
        return provider;
    }

    @Override
    public HeadlineBannerEntiy getModuleData() {
        return banner;
    }

    @Override
    public void bindViewHolder(@NonNull BannerHolder holder, final int position, int totalItemCount) {
        try {
            // With no entity nothing is bound, so the header and pager stay as inflated.
            if (banner == null)
                return;
            BaseModuleTopView topView = holder.topView;
            TopViewConfig.TopViewConfigBuilder builder = new TopViewConfig.TopViewConfigBuilder();
            builder.setTitle(banner.getTitle());
            builder.setDescStatus(banner.getDesc_status());
            builder.setDescContent(banner.getDesc_content());
            builder.setDescDirect(banner.getDesc_direct());
            builder.setShowTitle(banner.getShow_title());
            TopViewConfig topViewConfig = builder.build();
            topView.setConfig(topViewConfig);
            // Tapping the header opens the description link, and the rapid-click check drops
            // repeated taps.
            holder.topView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isRapidClickDefault())
                        return;
                    AppUtils.openUri(context, banner.getDesc_direct(), false);
                }
            });
            BannerViewPager pager = holder.pager;
            // The context must be an AppCompatActivity because its lifecycle is handed to the
            // pager. Any other context type throws a ClassCastException, which the catch below
            // prints, and the pager is left without data.
            pager.setData(((AppCompatActivity) context).getLifecycle(), banner.getItems(), R.layout.item_headline_banner,
                    new BannerBinder<HeadlineBannerEntiy.itemsBean>() {
                        @SuppressLint("ResourceAsColor")
                        @Override
                        public void bind(View view, final HeadlineBannerEntiy.itemsBean bannerBean, int pos) {
                            TextView title = (TextView) view.findViewById(R.id.title_item_headline_banner);
                            SimpleDraweeView iconHeadline = (SimpleDraweeView) view.findViewById(R.id.icon_item_headline_banner);
                            SimpleDraweeView subscriptSimpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.ic_subscript_item_headline_banner);
                            TextView subscriptView = (TextView) view.findViewById(R.id.tv_subscript_item_headline_banner);
                            // The title is prefixed with a two-character label and a space. The
                            // spans below cover indices 0 to 2, so only the label is styled, and
                            // the space and the entry title keep the view's default look.
                            Spannable spannable = new SpannableString("头条 " + bannerBean.getTitle());
                            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#4B8DFF")), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            // AbsoluteSizeSpan with a single int argument sizes the label in
                            // pixels, not dp, so its size on screen varies with screen density.
                            spannable.setSpan(new AbsoluteSizeSpan(40), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            title.setText(spannable);
                            loadImage(iconHeadline, bannerBean.getIcon());
                            // The subscript value selects the corner tag. 0 hides both views. 1
                            // and 2 show a fixed text tag on a green or a hot background. 3 loads
                            // an image tag into the drawee view. 4 shows the entry's own text on
                            // the green background. Any other value changes neither view, so a
                            // recycled page keeps its previous tag.
                            if (bannerBean.getSubscript() == 0) {
                                subscriptSimpleDraweeView.setVisibility(View.GONE);
                                subscriptView.setVisibility(View.GONE);
                            } else if (bannerBean.getSubscript() == 1) {
                                subscriptView.setText("最新");
                                subscriptSimpleDraweeView.setVisibility(View.GONE);
                                subscriptView.setVisibility(View.VISIBLE);
                                subscriptView.setBackgroundResource(R.drawable.bg_hot_headline_green);
                            } else if (bannerBean.getSubscript() == 2) {
                                subscriptView.setText("最热");
                                subscriptSimpleDraweeView.setVisibility(View.GONE);
                                subscriptView.setVisibility(View.VISIBLE);
                                subscriptView.setBackgroundResource(R.drawable.bg_hot_headline);
                            } else if (bannerBean.getSubscript() == 3) {
                                // This goes through loadImage, so the tag image is also requested
                                // at 50 by 50 with a random colour placeholder.
                                loadImage(subscriptSimpleDraweeView, bannerBean.getSubscript_icon());
                                subscriptView.setVisibility(View.GONE);
                                subscriptSimpleDraweeView.setVisibility(View.VISIBLE);
                            } else if (bannerBean.getSubscript() == 4){
                                subscriptView.setText(bannerBean.getSubscript_content());
                                subscriptSimpleDraweeView.setVisibility(View.GONE);
                                subscriptView.setVisibility(View.VISIBLE);
                                subscriptView.setBackgroundResource(R.drawable.bg_hot_headline_green);
                            }

                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (AppUtils.isRapidClickDefault())
                                        return;
                                    // Unlike the header click, the page click passes the entry's
                                    // need_login value to openUri.
                                    AppUtils.openUri(context, bannerBean.getDirect(), bannerBean.getNeed_login());
                                    // Event code 2102 matches getItemViewType; the bind's
                                    // totalItemCount argument is reported in the position slot,
                                    // together with the entry id.
                                    UmengEventTracker.trackModuleClick(2102, 0, totalItemCount, bannerBean.getId());
                                }
                            });
                        }
                    });
            // The indicator is attached after the data is set and before create builds the pages.
            pager.setIndicator(holder.indicator);
            pager.create();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Both hierarchy images get a randomly chosen theme colour drawable
    public final void loadImage(SimpleDraweeView imageView, String icon) {
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        // nextInt(7) picks an index from 0 to 6, so colorDrawables needs at least seven entries.
        Drawable drawable = ThemeColors.colorDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // The concatenation turns a null icon into the text "null"; headline icons are requested
        // at 50 by 50.
        ImageLoader.loadResizedImage(imageView, icon + "", 50, 50);
    }

    @Override
    public int getItemViewType(int position) {
        return 2102;
    }

    @Override
    public int getItemCount() {
        // The whole module is one row; the banner pages live inside that row.
        return 1;
    }

    public static class BannerHolder extends RecyclerView.ViewHolder {
        public ClassicModuleTopView topView;
        public BannerViewPager pager;
        public NormalIndicator indicator;

        public BannerHolder(@NonNull View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.topView_item_headline);
            pager = itemView.findViewById(R.id.vp_item_headline);
            indicator = itemView.findViewById(R.id.indicator_item_headline);
        }
    }
}
