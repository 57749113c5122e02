/*
 * Binds a feed of info items into one of four row layouts, chosen by comparing each item's
 * getItemType() with the four type values given alongside layouts in the constructor. Every bind
 * greys the title if a local read record exists for the item's detail URL and shows the source and
 * read count. It then fills the type-specific parts: update time, a single image, a row of up to
 * three images, or a 150dp video banner. A tap outside the rapid-click window records the read,
 * recolours the title in place, enqueues the item's click-report URLs and opens the detail screen
 * with url, title and id extras. The helper binders are public and work on any holder whose layout
 * contains the view ids they look up.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfanyun.qfui.recycleview.adapter.BaseMultiItemQuickAdapter;
import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;

import app.api2.BaiduInfoApi;
import app.localdb.LocalDbHelper;
import app.util.AppUtils;
import app.util.TextSpanFactory;
import app.util.TextLinkifier;
import app.ui.badge.FilledBadgeDrawable;

import app.image.ImageLoader;
import app.network.ApiClient;
import app.util.AppContext;
import app.util.StringUtils;
import app.util.ImageTypes;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.baiduinfoflowmodule.BaiduInfoFlowDetailActivity;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.entity.baiduflow.BaiduInfoItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 百度信息流列表适配器
 */
public class BaiduInfoFlowAdapter extends BaseMultiItemQuickAdapter<BaiduInfoItem, BaseView> {


    public BaiduInfoFlowAdapter(Context context, List<BaiduInfoItem> data) {
        super(data);
        // Each value pairs with the layout whose view ids the matching branch of the bind method
        // looks up, so a value here and its test below must change together.
        a(9999, R.layout.item_info_flow_no_image);// 无图
        a(9998, R.layout.item_info_flow_one_image);// 一图
        a(9996, R.layout.item_info_flow_three_image);// 三图
        a(9995, R.layout.item_info_flow_banner);// 横幅
    }

    @Override
    public void a(@NonNull BaseView helper, final BaiduInfoItem item) {
        // Read state is checked once per bind and captured by the click listener, so the listener
        // sees the value from bind time, not the state after an earlier tap.
        final boolean isRead = LocalDbHelper.hasReadTag(item.detailUrl);
        // The category name goes in as the badge text and the item title as the headline text; an
        // empty category name leaves the title without a badge.
        applyTitleStyle(helper, item.catInfo.getName(), item.title, isRead);
        // The read count is shown as the count followed by the read suffix, e.g. 120 becomes
        // "120阅读".
        bindHeader(helper, item.source, item.readCounts + "阅读");
        // The four type checks are separate ifs, so each known type runs exactly one branch and
        // any other type gets only the title and header set above.
        if (item.getItemType() == 9999) { // 无图
            // Video type 0 hides the camera icon, and the empty colour keeps tv_time's current
            // text colour; an empty update time hides the time view.
            bindTimeAndCamera(helper, 0, item.getUpdateTime(), "");
        }
        if (item.getItemType() == 9998) { // 一图
            // Only the first URL is used, so images must hold at least one entry, since get(0)
            // throws on an empty list. Passing 0 hides the play button.
            bindSingleImage(helper, item.images.get(0), 0);
        }
        if (item.getItemType() == 9996) { // 三图
            bindTimeAndCamera(helper, 0, item.getUpdateTime(), "");
            // Passing the full list size lets bindMultiImages show a count label past three, e.g.
            // five images give three thumbnails and "5图".
            bindMultiImages(helper, item.images, item.images.size());
        }
        if (item.getItemType() == 9995) { // banner
            bindBanner(helper, item);
        }

        // 一个item点击
        helper.b().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps inside the rapid-click window are dropped entirely: no read record, report
                // or navigation happens for them.
                if (!AppUtils.isRapidClickDefault()) {
                    if (!isRead) {
                        // The read record is written first so the next bind of this item also
                        // finds it and keeps the grey colour.
                        LocalDbHelper.recordNewRead(item.detailUrl);
                        // Restyles this row's title with the read colour right away, without
                        // waiting for the row to be rebound.
                        applyTitle(BaiduInfoFlowAdapter.this, helper, item.catInfo.getName(), item.title, true);
                    }
                    // Click-report URLs are fired before the detail screen opens; their requests
                    // run asynchronously and do not hold up navigation.
                    reportUrls(item.clickDc);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", item.detailUrl);
                    bundle.putString("title", "详情");
                    // The id is passed as a string, e.g. 42 becomes "42".
                    bundle.putString("id", item.id+"");

                    // The application context is used, not an Activity context. Starting an
                    // Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                    Intent intent = new Intent(AppContext.getContext(), BaiduInfoFlowDetailActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.getContext().startActivity(intent);
                }
            }

        });

    }


    /**
     * 单图样式
     *
     * @param showVideo 是否展示视频播放按钮
     */
    public final void bindSingleImage(final BaseViewHolder helper, final String url, int showVideo) {
        // The layout change runs later in a posted runnable, so the views it needs are held in
        // final locals.
        final TextView tvTitle = (TextView) helper.a(R.id.tv_title);
        final SimpleDraweeView sdvImage = (SimpleDraweeView) helper.a(R.id.sdv_image);
        final TextView tvImageNum = (TextView) helper.a(R.id.tv_image_num);
        final ImageView iconGif = (ImageView) helper.a(R.id.icon_gif);
        ImageView imvPlay = (ImageView) helper.a(R.id.imv_play);
        final LinearLayout llBottom = (LinearLayout) helper.a(R.id.ll_bottom);

        // Posting waits until the title has been laid out; before layout getLineCount() reports no
        // lines, which would send every title down the short-title branch.
        llBottom.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = tvTitle.getLineCount();
                // With fewer than three title lines the image is centred vertically and the bottom
                // bar lines up with the image's bottom edge; with three or more the bar drops
                // below the title instead.
                if (lineCount < 3) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sdvImage.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    sdvImage.setLayoutParams(layoutParams);

                    RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
                    bottomLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_image);
                    // Passing 0 as the anchor removes a rule, so each branch both adds its own
                    // rules and clears the other branch's; a recycled row would otherwise keep
                    // rules from a previous item.
                    bottomLayoutParams.addRule(RelativeLayout.BELOW, 0);
                    llBottom.setLayoutParams(bottomLayoutParams);

                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sdvImage.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                    sdvImage.setLayoutParams(layoutParams);

                    RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
                    bottomLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                    bottomLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_title);
                    llBottom.setLayoutParams(bottomLayoutParams);
                }
            }
        });

        // Concatenating with an empty string hands the loader a non-null String even when url is
        // null.
        ImageLoader.loadImage(sdvImage,url+"");

        // Only the value 1 shows the play button; any other value hides it.
        if (showVideo == 1) {
            imvPlay.setVisibility(View.VISIBLE);
        }else {
            imvPlay.setVisibility(View.GONE);
        }
        // The single-image style never shows the GIF badge or the image count, so both are hidden
        // whatever the URL.
        iconGif.setVisibility(View.GONE);
        tvImageNum.setVisibility(View.GONE);

    }

    /**
     * 点击item时的上报
     */
    public void reportUrls(List<String> pvUrlList) {
        // A null list sends nothing, and null or empty URLs inside it are skipped.
        if (pvUrlList != null) {
            for (String url : pvUrlList) {
                if (!StringUtils.isEmpty(url)) {
                    // Each URL gets its own asynchronous request; neither the response nor a
                    // failure is acted on, so there is no retry and no effect on the UI.
                    ApiClient.create(BaiduInfoApi.class).fetchByUrl(url).enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable throwable) {
                            String message = throwable.getMessage();
                        }
                    });
                }

            }
        }
    }

    /**
     * 多图样式，最多显示3张
     */
    public final void bindMultiImages(BaseViewHolder helper, List<String> images, int count) {
        // Three image slots, their GIF badges and the count label are looked up from the
        // three-image layout.
        SimpleDraweeView imageFirst = (SimpleDraweeView) helper.a(R.id.image_first);
        SimpleDraweeView imageSecond = (SimpleDraweeView) helper.a(R.id.image_second);
        SimpleDraweeView imageThird = (SimpleDraweeView) helper.a(R.id.image_third);
        ImageView iconGifFirst = (SimpleDraweeView) helper.a(R.id.icon_gif_first);
        ImageView iconGifSecond = (SimpleDraweeView) helper.a(R.id.icon_gif_second);
        ImageView iconGifThird = (SimpleDraweeView) helper.a(R.id.icon_gif_third);
        TextView tvImageNum = (TextView) helper.a(R.id.tv_image_num);

        // With no images every slot, every badge and the count label are hidden and nothing is
        // loaded.
        if (images == null || images.size() == 0) {
            imageFirst.setVisibility(View.GONE);
            imageSecond.setVisibility(View.GONE);
            imageThird.setVisibility(View.GONE);

            iconGifFirst.setVisibility(View.GONE);
            iconGifSecond.setVisibility(View.GONE);
            iconGifThird.setVisibility(View.GONE);

            tvImageNum.setVisibility(View.GONE);

            return;
        }
        // Slots start with empty URLs, so a slot that no branch fills is loaded with an empty
        // string.
        String firstUrl = "";
        String secondUrl = "";
        String thirdUrl = "";
        // The count picks how many slots show; unused slots are INVISIBLE rather than GONE so they
        // still take their place in the row.
        if (count == 1) {
            firstUrl += images.get(0);
            imageFirst.setVisibility(View.VISIBLE);
            imageSecond.setVisibility(View.INVISIBLE);
            imageThird.setVisibility(View.INVISIBLE);
        } else if (count == 2 && images.size() >= 2) {
            firstUrl += images.get(0);
            secondUrl += images.get(1);
            imageFirst.setVisibility(View.VISIBLE);
            imageSecond.setVisibility(View.VISIBLE);
            imageThird.setVisibility(View.INVISIBLE);
        } else if (count >= 3 && images.size() >= 3) {
            firstUrl += images.get(0);
            secondUrl += images.get(1);
            thirdUrl += images.get(2);
            imageFirst.setVisibility(View.VISIBLE);
            imageSecond.setVisibility(View.VISIBLE);
            imageThird.setVisibility(View.VISIBLE);
        }

        // A GIF URL gets its badge shown and is swapped for the URL that ImageTypes.resolveGifUrl
        // returns before loading.
        if (ImageTypes.isGif(firstUrl)) {
            iconGifFirst.setVisibility(View.VISIBLE);
            firstUrl = ImageTypes.resolveGifUrl(firstUrl);
        }else {
            iconGifFirst.setVisibility(View.GONE);
        }
        if (ImageTypes.isGif(secondUrl)) {
            iconGifSecond.setVisibility(View.VISIBLE);
            secondUrl = ImageTypes.resolveGifUrl(secondUrl);
        }else {
            iconGifSecond.setVisibility(View.GONE);
        }
        if (ImageTypes.isGif(thirdUrl)) {
            thirdUrl = ImageTypes.resolveGifUrl(thirdUrl);
            // With more than three images the third slot's GIF badge stays hidden while the image
            // count label is shown instead.
            if (count > 3) {
                iconGifThird.setVisibility(View.GONE);
            } else {
                iconGifThird.setVisibility(View.VISIBLE);
            }
        }else {
            iconGifThird.setVisibility(View.GONE);
        }

        ImageLoader.loadImage(imageFirst, firstUrl);
        ImageLoader.loadImage(imageSecond, secondUrl);
        ImageLoader.loadImage(imageThird, thirdUrl);

        // Above three images the label shows the total, e.g. count 6 gives "6图"; at three or fewer
        // it is hidden.
        if (count > 3) {
            tvImageNum.setVisibility(View.VISIBLE);
            tvImageNum.setText(count + "图");
        } else {
            tvImageNum.setVisibility(View.GONE);
        }
    }

    /**
     * 标题样式
     */
    public final void applyTitleStyle(BaseViewHolder helper, final String title, String top, boolean isRead) {
        final Context context = helper.b().getContext();
        final TextView tvTitle = (TextView) helper.a(R.id.tv_title);
        // The headline text arrives as top and is turned into a spannable by TextLinkifier; the
        // title parameter is used only as badge text below.
        final SpannableStringBuilder ssb = TextLinkifier.linkifyPlain(context, tvTitle, top);
        final CharSequence lastTitle;
        // 设置前置图标
        if (!StringUtils.isEmpty(title)) {
            FilledBadgeDrawable drawable = new FilledBadgeDrawable(context, title, "");
            lastTitle = TextSpanFactory.prependDrawable(ssb, drawable);
        } else {
            lastTitle = ssb;
        }
        tvTitle.setText(lastTitle);

        // Read items get the grey colour and unread ones the home title colour; both branches set
        // a colour so a recycled view never keeps the other state's colour.
        if (isRead) {
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
        } else {
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.home_title_text_color));
        }
    }

    /**
     * 显示来源和阅读量
     */
    public void bindHeader(BaseViewHolder helper, String authorName, String hits) {
        ImageView imvTag = (ImageView) helper.a(R.id.imv_tag);
        final TextView tvUsername = (TextView) helper.a(R.id.tv_desc);
        final TextView tvReadNum = (TextView) helper.a(R.id.tv_view_num);
        // An empty source hides the name view, and a non-empty one makes it visible again, which
        // matters for recycled rows.
        if (StringUtils.isEmpty(authorName)) {
            tvUsername.setVisibility(View.GONE);
        } else {
            tvUsername.setVisibility(View.VISIBLE);
            tvUsername.setText(authorName);
        }
        // The read-count text is set as given, with no empty check.
        tvReadNum.setText(hits);
    }

    /**
     * 显示发布时间
     */
    public void bindTimeAndCamera(BaseViewHolder helper, int videoType, String videoPraiseCount, String color) {
        // The third argument is whatever text tv_time should show; callers here pass the item's
        // update time.
        ImageView imvCamera = (ImageView) helper.a(R.id.imv_camera);
        TextView tvTime = (TextView) helper.a(R.id.tv_time);
        // Only videoType 1 shows the camera icon.
        if (videoType == 1) {
            imvCamera.setVisibility(View.VISIBLE);
        } else {
            imvCamera.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(videoPraiseCount)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(videoPraiseCount);
            // The colour is given without the leading '#', e.g. "ff6600" becomes "#ff6600";
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, and an
            // empty colour leaves the current one.
            if (!StringUtils.isEmpty(color)) {
                tvTime.setTextColor(Color.parseColor("#" + color));
            }
        }

    }

    /**
     * Static entry point that restyles a row's title through the given adapter; the click listener
     * above uses it to switch a row to the read colour.
     */
    public static void applyTitle(BaiduInfoFlowAdapter baiduInfoFlowNewAdapter, BaseViewHolder helper, String categoryName, String title, boolean isRead) {
        baiduInfoFlowNewAdapter.applyTitleStyle(helper, categoryName, title, isRead);
    }


    /**
     * Fills the video banner row: source, play count, a full-width image 150dp high, the play icon
     * and an optional duration. item.extend and item.extend.video must be non-null, since they are
     * dereferenced without checks.
     */
    public final void bindBanner(BaseView helper, BaiduInfoItem item) {
        ImageView imvTag = (ImageView) helper.a(R.id.imv_tag);
        final TextView tvUsername = (TextView) helper.a(R.id.tv_desc);
        final TextView tvReadNum = (TextView) helper.a(R.id.tv_view_num);
        final SimpleDraweeView sdvBanner = (SimpleDraweeView) helper.a(R.id.sdv_banner);
        final ImageView imvPlay = (ImageView) helper.a(R.id.imv_play);
        final ImageView imvCamera = (ImageView) helper.a(R.id.imv_camera);
        final TextView tvVideoTime = (TextView) helper.a(R.id.tv_video_time);

        imvCamera.setVisibility(View.GONE);
        tvUsername.setText(item.source);
        tvReadNum.setText(item.extend.video.play_counts + "播放");
        // 150dp is converted to pixels for the current display density, e.g. 450px at a density of
        // 3.
        int depHeight = AppUtils.dpToPx(AppContext.getContext(), 150.0F);
        String picUrl = item.getBigPicUrl();


        // The cast needs the banner image's parent to be a ConstraintLayout; any other parent type
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) sdvBanner.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = depHeight;
        sdvBanner.setLayoutParams(params);
        imvPlay.setVisibility(View.VISIBLE);

        // The duration is shown with an "s" suffix, e.g. "30" becomes "30s"; an empty duration
        // hides the label.
        if (StringUtils.isEmpty(item.extend.video.duration)) {
            tvVideoTime.setVisibility(View.GONE);
        } else {
            tvVideoTime.setVisibility(View.VISIBLE);
            tvVideoTime.setText(item.extend.video.duration + "s");
        }
        ImageLoader.loadImage(sdvBanner, picUrl+"");

    }
}
