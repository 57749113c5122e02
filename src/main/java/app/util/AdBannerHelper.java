/*
 * Puts ads into container views for feeds and splash screens. showFeedAd scans module items for a
 * type-500 item, decoded as QfAdEntity, and a type-501 item, decoded as GdtAdEntity. It prefers
 * the first kind and renders it through bindQfAd, which either builds a layout with createQfAdView
 * or reuses the child views it finds by their string tags. GdtAdEntity banners and splashes are
 * handed to AdManager, whose show callbacks log tracking events. The static adVisible flag starts
 * true and is only set to false here, when a close button is tapped or a banner reports onClose.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.pay.JsonUtil;
import ad.platform.AdEventListener;
import lib.ad.sdk.core.AdManager;
import ad.platform.AdPreloadListener;
import ad.platform.AdViewListener;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.GdtAdEntity;
import net.duohuo.magapp.binyangba.entity.QfAdEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

public class AdBannerHelper {

    //信息流 是否隐藏 banner
    public static boolean adVisible = true;


    /**
     * Returns silently unless there is an Activity and both the media id and the ad id are
     * non-empty. gdtAd itself must be non-null, because its getters run inside the check.
     */
    public static void showGdtBanner(Activity context, GdtAdEntity gdtAd, ViewGroup containerView, String position) {
        if (context == null || TextUtils.isEmpty(gdtAd.getAndroid_media_id()) || TextUtils.isEmpty(gdtAd.getAndroid_ad_id())) {
            return;
        }
        // Placement type and refresh interval are passed through unchanged. onShow logs a count
        // event and a click event keyed by ad id and position.
        AdManager.getInstance().showGdtBanner(context, containerView, gdtAd.getPlacement_type_ver(),
                gdtAd.getAndroid_media_id(), gdtAd.getAndroid_ad_id(), gdtAd.getRefresh_interval(), new AdEventListener() {
                    @Override
                    public void onShow() {
                        UmengEventTracker.trackAdvertCount(context, gdtAd.getAd_type(), position, String.valueOf(gdtAd.getAndroid_ad_id()));
                        UmengEventTracker.trackAdClick(gdtAd.getAndroid_ad_id(), position, "");
                    }

                    @Override
                    public void onClose() {
                        // Records that the user dismissed the banner by clearing the shared flag.
                        adVisible = false;
                    }
                });
    }


    /**
     * Only one ad of each kind survives the scan: a later type-500 or type-501 item overwrites an
     * earlier one, and other types are ignored.
     */
    public static void showFeedAd(Activity context, List<ModuleItemEntity> moduleItemEntityList, ViewGroup adContainer, String position) {
        if (context == null) {
            return;
        }
        QfAdEntity qfAdEntity = null;
        GdtAdEntity gdtAdEntity = null;
        if (moduleItemEntityList != null && moduleItemEntityList.size() > 0) {
            for (ModuleItemEntity moduleItemEntity : moduleItemEntityList) {
                int type = moduleItemEntity.getType();
                switch (type) {
                    case 500:
                        qfAdEntity = JsonUtil.toBean(moduleItemEntity.getData(), QfAdEntity.class);
                        break;
                    case 501:
                        gdtAdEntity = JsonUtil.toBean(moduleItemEntity.getData(), GdtAdEntity.class);
                        break;
                }
            }
        }


        //qf广告优先
        if (qfAdEntity != null) {
            // Called with showClose true, so any view built on this path gets a close icon.
            bindQfAd(context, adContainer, position, qfAdEntity, true);
        } else if (gdtAdEntity != null) {
            showGdtBanner(context, gdtAdEntity, adContainer, position);
        } else {
            // With neither ad present the container is emptied, so adContainer must be non-null
            // even on this path.
            adContainer.removeAllViews();
        }
    }

    /**
     * Renders the first attachment's image. If the ad, its attachment list, the first attachment
     * or that attachment's URL is missing, the container is emptied instead. A non-empty container
     * tag means the views were built earlier, so they are looked up by tag rather than recreated.
     */
    public static void bindQfAd(Context context, ViewGroup adContainer, String position, QfAdEntity qfAd, boolean showClose) {
        if (qfAd == null || qfAd.getAttach() == null || qfAd.getAttach().size() <= 0 || qfAd.getAttach().get(0) == null || TextUtils.isEmpty(qfAd.getAttach().get(0).getUrl())) {
            adContainer.removeAllViews();
            return;
        }
        boolean isReUse = false;
        // The tag is cast to String, so the container must not carry a tag of another type, or a
        // ClassCastException is thrown.
        if (adContainer.getTag() != null && !TextUtils.isEmpty((String) adContainer.getTag())) {
            isReUse = true;
        }
        SimpleDraweeView simpleDraweeView = null;
        TextView textView = null;
        ImageView ivClose = null;
        if (isReUse) {
            simpleDraweeView = adContainer.findViewWithTag("simpleDraweeView");
            textView = adContainer.findViewWithTag("textView");
            ivClose = adContainer.findViewWithTag("ivClose");
        } else {
            adContainer.removeAllViews();
            // Stores the ad id so that the next bind to this container takes the reuse path. For
            // example, ad id 12 sets the tag "12".
            adContainer.setTag(String.valueOf(qfAd.getAd_id()));
        }
        // Covers both a fresh container and a reuse whose tagged views are gone, as after the
        // close icon emptied it. The stale tag is left in place in that case.
        if (simpleDraweeView == null) {
            ViewGroup adView = createQfAdView(context, showClose);
            adContainer.addView(adView);
            simpleDraweeView = adView.findViewWithTag("simpleDraweeView");
            textView = adView.findViewWithTag("textView");
            ivClose = adView.findViewWithTag("ivClose");
        }
        if (simpleDraweeView != null) {
            simpleDraweeView.setImageURI(Uri.parse(qfAd.getAttach().get(0).getUrl()));
            // The listener captures this qfAd, so a later bind to the same view replaces it with
            // the new ad's link and tracking ids.
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openUri(context, qfAd.getDirect(), false);
                    UmengEventTracker.trackAdvertCount(context, qfAd.getAd_type(), position, String.valueOf(qfAd.getAd_id()));
                    UmengEventTracker.trackAdClick(qfAd.getAd_id(), position, qfAd.getName());
                }
            });
        }
        if (textView != null) {
            // A show_ad value of 1 shows the label. Any other value hides it with INVISIBLE, which
            // keeps its space, rather than GONE.
            if (qfAd.getShow_ad() == 1) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.INVISIBLE);
            }
        }

        // ivClose is null when the view was built with showClose false.
        if (ivClose != null) {
            if (qfAd.getShow_ad() == 1) {
                ivClose.setVisibility(View.VISIBLE);
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the shared flag and empties the container but keeps its tag,
                        // which the check above then handles on the next bind.
                        adVisible = false;
                        adContainer.removeAllViews();
                    }
                });
            } else {
                ivClose.setVisibility(View.INVISIBLE);
            }

        }
    }

    @NonNull
    public static ViewGroup createQfAdView(Context context, boolean showClose) {
        RelativeLayout adView = new RelativeLayout(context);


        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        TextView textView = new TextView(context);

        ImageView ivClose = null;


        RelativeLayout.LayoutParams params_simpleDraweeView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        simpleDraweeView.setLayoutParams(params_simpleDraweeView);
        // A ratio of 6.25 makes the height equal to width divided by 6.25. For example, 1080 px
        // wide gives about 173 px high.
        simpleDraweeView.setAspectRatio(6.25f);
        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(context.getResources());
        builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // Placeholder and failure both use the same colour resource, stretched with FIT_XY to fill
        // the frame.
        builder.setPlaceholderImage(context.getResources().getDrawable(R.color.color_c3c3c3));
        builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        builder.setFailureImage(context.getResources().getDrawable(R.color.color_c3c3c3));
        builder.setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        simpleDraweeView.setHierarchy(builder.build());
        simpleDraweeView.setTag("simpleDraweeView");


        textView.setText("广告");
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setBackgroundResource(R.drawable.corner_qfad_bg);
        // getDimension already returns pixels, so COMPLEX_UNIT_PX stops the size from being scaled
        // a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_10));
        textView.setPadding(AppUtils.dpToPx(context, 4), AppUtils.dpToPx(context, 1), AppUtils.dpToPx(context, 4), AppUtils.dpToPx(context, 1));


        RelativeLayout.LayoutParams params_text = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_text.leftMargin = AppUtils.dpToPx(context, 13);
        params_text.topMargin = AppUtils.dpToPx(context, 6);
        textView.setLayoutParams(params_text);
        textView.setTag("textView");

        if (showClose) {
            ivClose = new ImageView(context);
            ivClose.setImageResource(R.mipmap.icon_close_red_packet);

            // An 18 dp square pinned to the top right. Its 13 dp right margin mirrors the label's
            // 13 dp left inset.
            RelativeLayout.LayoutParams params_ivClose = new RelativeLayout.LayoutParams(AppUtils.dpToPx(context, 18), AppUtils.dpToPx(context, 18));
            params_ivClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params_ivClose.rightMargin = AppUtils.dpToPx(context, 13);
            params_ivClose.topMargin = AppUtils.dpToPx(context, 7);
            ivClose.setLayoutParams(params_ivClose);
            ivClose.setTag("ivClose");
        }


        // Adding order sets the drawing order: the image goes first so the label and close icon
        // draw over it.
        adView.addView(simpleDraweeView);
        adView.addView(textView);
        if (ivClose != null) {
            adView.addView(ivClose);
        }

        // Fills the parent's width, and the image's aspect ratio sets the height.
        ViewGroup.LayoutParams params_adView = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(params_adView);
        return adView;
    }

    /**
     * Each of these methods hands its arguments to the shared AdManager instance with nothing
     * added.
     */
    public static void showAd(Activity context, ViewGroup containerView, View closeView, String adCode, String position, AdViewListener adViewListener, int refreshInterval) {
        AdManager.getInstance().showAd(context, containerView, closeView, adCode, position, adViewListener, refreshInterval);
    }

    public static void preloadAd(Context context, String adCode, AdPreloadListener listener) {
        AdManager.getInstance().preloadAd(context, adCode, listener);
    }

    public static boolean hasAd(ViewGroup containerView) {
        return AdManager.getInstance().hasAd(containerView);
    }

    public static void clearAd(ViewGroup containerView) {
        AdManager.getInstance().clearAd(containerView);
    }

    public static void releaseView(View closeView) {
        AdManager.getInstance().releaseView(closeView);
    }

    /**
     * Unlike showGdtBanner, this does no null or empty-id checks first. Tracking uses the fixed
     * position "2", and onClose does nothing.
     */
    public static void showGdtSplash(Activity context, GdtAdEntity gdtAd) {
        AdManager.getInstance().showGdtSplash(context, gdtAd.getPlacement_type_ver(),
                gdtAd.getAndroid_media_id(), gdtAd.getAndroid_ad_id(), new AdEventListener() {
                    @Override
                    public void onShow() {
                        UmengEventTracker.trackAdvertCount(context, gdtAd.getAd_type(), "2", String.valueOf(gdtAd.getAndroid_ad_id()));
                        UmengEventTracker.trackAdClick(gdtAd.getAndroid_ad_id(), "2", "");
                    }

                    @Override
                    public void onClose() {

                    }
                });
    }

}
