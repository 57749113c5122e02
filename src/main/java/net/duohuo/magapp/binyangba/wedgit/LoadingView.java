/*
 * Overlay that covers a screen with one of several states: a loading animation, an empty message
 * (in a centred or a top panel), a failure message, or a permission message. It starts GONE. Each
 * show method hides the other panels, makes this view VISIBLE and sets one of the loading, empty
 * or failed flags; hideAll makes it GONE and clears all three. Most show methods take needadapt:
 * true keeps the title bar and offsets the content below it via adjustContentHeight, while false
 * hides the title and resizes to full size. The many one-line methods near the end are aliases
 * that forward to these.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Loading_logo;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.qianfanyun.skinlibrary.resource.ResourcesHelper;

import app.util.StringUtils;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;

public class LoadingView extends RelativeLayout {

    public LinearLayout emptyLayout;
    public Context context;
    public AnimationDrawable frameAnimation;
    public TextView msgText;
    public LinearLayout progressLayout;

    public LinearLayout emptyTopLayout;
    public TextView emptyTopText;

    public LinearLayout failedLayout;
    public TextView failedText;
    public View inflatedView;
    /**
     * Status flags. Show methods set their own flag but only showLoading and showProgressLoading
     * also clear failed; nothing but hideAll clears the rest.
     */
    public boolean loading = false;
    public boolean empty = false;
    public boolean failed = false;
    public RelativeLayout contentLayout;
    public ImageView progressImage;
    public TextView emptyText;
    public TextView emptyHintText;
    public RelativeLayout permissionLayout;
    public RelativeLayout rootLayout;
    public ImageView emptyImage;
    public View titleView;
    /**
     * Status bar height plus 50dp, in pixels; for example a 72px status bar at density 3 gives 72
     * + 150 = 222.
     */
    public int titleHeight;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Views are built before the first show call, and the overlay starts hidden until a show
        // method runs.
        initViews();
        setVisibility(View.GONE);
    }

    /**
     * Because inflate with a root returns that root, inflatedView is this LoadingView itself. It
     * is sized to the real screen height minus titleHeight and pushed down by titleHeight; for
     * example screen 2400 and title 222 give height 2178 and top margin 222. FrameLayout params
     * are tried first, with RelativeLayout params if that throws.
     */
    public final void adjustContentHeight() {

        try {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, MyApplication.getScreenRealHeight() - titleHeight);
            layoutParams.topMargin = titleHeight;
            inflatedView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, MyApplication.getScreenRealHeight() - titleHeight);
            layoutParams.topMargin = titleHeight;
            inflatedView.setLayoutParams(layoutParams);
        }

    }

    public final void initViews() {
        // Attaches the layout's children to this view; the return value is this view, not the
        // layout's root element.
        inflatedView = LayoutInflater.from(context).inflate(R.layout.activity_loading_view, this);

        rootLayout = inflatedView.findViewById(R.id.rel_loadingview);
        contentLayout = inflatedView.findViewById(R.id.rl_content);
        progressLayout = inflatedView.findViewById(R.id.ll_loadingview_prograss);
        progressImage = inflatedView.findViewById(R.id.loadingview_progressbar);
        TextView progressText = inflatedView.findViewById(R.id.loadingview_progressbar_text);
        failedLayout = inflatedView.findViewById(R.id.ll_loadingview_failed);
        failedText = inflatedView.findViewById(R.id.tv_failed);
        emptyLayout = inflatedView.findViewById(R.id.ll_loadingview_empty);
        emptyText = inflatedView.findViewById(R.id.text_loadingview_empty);
        emptyHintText = inflatedView.findViewById(R.id.text_loadingview_empty_hint);
        Button publishButton = inflatedView.findViewById(R.id.btn_goto_publish_forum);
        emptyTopLayout = inflatedView.findViewById(R.id.ll_loadingview_empty_top);
        emptyTopText = inflatedView.findViewById(R.id.text_loadingview_empty_top);
        Button publishTopButton = inflatedView.findViewById(R.id.btn_goto_publish_forum_top);
        ImageView emptyTopImage = inflatedView.findViewById(R.id.imv_empty_top);
        emptyImage = inflatedView.findViewById(R.id.imv_empty);
        permissionLayout = inflatedView.findViewById(R.id.ll_permission_msg);
        msgText = inflatedView.findViewById(R.id.tv_msg);
        titleView = inflatedView.findViewById(R.id.title);

        //添加全面屏适配（沉浸式状态栏）
        titleHeight = AppUtils.getStatusBarHeight((Activity) context) + AppUtils.dpToPx(context, 50.0f);
        // The title bar gets titleHeight only on API 20 and above, yet adjustContentHeight below
        // always offsets by titleHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, titleHeight));
        }
        adjustContentHeight();

        // A null listener still marks the content clickable, so taps on the overlay are consumed
        // instead of reaching views beneath it.
        contentLayout.setOnClickListener(null);
    }


    public boolean isEmptyShown() {
        return empty;
    }

    public boolean isFailedShown() {
        return failed;
    }

    public boolean isLoadingShown() {
        return loading;
    }

    /**
     * Undoes adjustContentHeight: full parent size and no top margin, with the same
     * FrameLayout-then-RelativeLayout order.
     */
    public final void resetContentHeight() {
        try {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = 0;
            inflatedView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = 0;
            inflatedView.setLayoutParams(layoutParams);
        }
    }

    public View getLoadingRootView() {
        return rootLayout;
    }

    public TextView getTextEmpty() {
        return emptyText;
    }

    public TextView getTextEmptyHint() {
        return emptyHintText;
    }

    public void centerAllGravity() {
        progressLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        failedLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyTopLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void showEmpty(String msg) {
        showEmptyWithHint(msg, "", true);
    }

    public void showEmpty() {
        showEmptyDefault();
    }

    public void showEmpty(String msg, String hintText, boolean needadapt) {
        showEmptyWithHint(msg, hintText, needadapt);
    }

    public void showEmpty(boolean needadapt, String msg) {
        showEmptyMessage(needadapt, msg);
    }

    public void showEmpty(int resourceId, String msg, boolean needadapt) {
        showEmptyResourceWithFlag(resourceId, msg, needadapt);
    }

    public void showMessage(String msg, boolean needadapt) {
        showEmptyText(msg, needadapt);
    }

    /**
     * Does not change the title or content height and leaves the top empty panel as it was.
     */
    public void showEmptyDefault() {
        if (frameAnimation != null && !frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
        emptyText.setText(context.getString(R.string.loading_empty));
        progressLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        empty = true;
    }

    public void showLoading() {
        // The two animation frames come from skin configuration entry names resolved as mipmap
        // drawables, each shown for 100ms. The animation is rebuilt on every call and stored in
        // frameAnimation for later stop calls.
        Loading_logo loading_logo = ConfigProvider.getInstance(context).getConfig().getOther_setting().getGlobal_icon().getLoading_logo();
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(ResourcesHelper.getMipmapDrawableByEntryName(context, loading_logo.getLogo1()), 100);
        animationDrawable.addFrame(ResourcesHelper.getMipmapDrawableByEntryName(context, loading_logo.getLogo2()), 100);
        progressImage.setBackground(animationDrawable);
        frameAnimation = (AnimationDrawable) progressImage.getBackground();
        if (frameAnimation != null && !frameAnimation.isRunning()) {
            frameAnimation.start();
        }

        progressLayout.setVisibility(View.VISIBLE);
        failedLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        emptyTopLayout.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
        // failed is cleared but empty is left as it was.
        loading = true;
        failed = false;
    }

    @Override
    public void setBackgroundColor(int color) {
        contentLayout.setBackgroundColor(color);
    }

    public void setOnEmptyClickListener(OnClickListener listener) {
        emptyLayout.setOnClickListener(listener);
    }

    public void setOnFailedClickListener(OnClickListener listener) {
        failedLayout.setOnClickListener(listener);
    }

    public void setPaddingTop(int paddingTop) {
        // Zero or negative values are ignored, so this cannot remove a padding set earlier.
        if (paddingTop > 0) {
            rootLayout.setPadding(0, paddingTop, 0, 0);
        }
    }

    /**
     * An empty hint hides the hint line. An empty msg falls back to the loading_empty string. The
     * empty image is reloaded from skin configuration on each call.
     */
    public void showEmptyWithHint(String msg, String hintText, boolean needadapt) {
        if (needadapt) {
            adjustContentHeight();
        } else {
            titleView.setVisibility(View.GONE);
            resetContentHeight();
        }
        if (StringUtils.isEmpty(hintText)) {
            emptyHintText.setVisibility(View.GONE);
        } else {
            emptyHintText.setVisibility(View.VISIBLE);
            emptyHintText.setText(hintText);
        }
        if (StringUtils.isEmpty(msg)) {
            msg = context.getString(R.string.loading_empty);
        }
        if (frameAnimation != null && !frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
        emptyText.setText(msg + "");
        progressLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyImage.setImageDrawable(ConfigHelper.getEmptyDrawable(context));
        setVisibility(View.VISIBLE);
        empty = true;
    }

    public void showLoading(boolean needadapt) {
        showLoadingWithTitle(needadapt);
    }

    public void showLoadingWithTitle(boolean needadapt) {

        if (needadapt) {
            adjustContentHeight();
        } else {
            titleView.setVisibility(View.GONE);
            resetContentHeight();
        }
        showLoading();
    }

    public void showLoadingWithTitleHeight(boolean needadapt, int height) {
        // The layout params are cast to RelativeLayout.LayoutParams, so the title must sit in a
        // RelativeLayout. Only the title bar grows: titleHeight is unchanged, so
        // adjustContentHeight still offsets the content by the old value.
        LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
        layoutParams.height = AppUtils.getStatusBarHeight((Activity) context) + height;
        titleView.setLayoutParams(layoutParams);
        showLoadingWithTitle(needadapt);
    }

    /**
     * permissionLayout becomes VISIBLE here, and no method in this class sets it back to GONE; the
     * state is recorded as empty.
     */
    public void showPermissionMessage(String msg) {
        permissionLayout.setVisibility(View.VISIBLE);
        msgText.setText(msg);
        titleView.setVisibility(View.GONE);
        if (frameAnimation != null && !frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
        progressLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        emptyTopLayout.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
        empty = true;
    }

    /**
     * Shared body for most empty variants: it sets the text (falling back to loading_empty when
     * empty) but keeps whatever image and text colour the caller set.
     */
    public void showEmptyText(String msg, boolean needadapt) {
        if (needadapt) {
            adjustContentHeight();
        } else {
            titleView.setVisibility(View.GONE);
            resetContentHeight();
        }
        if (StringUtils.isEmpty(msg)) {
            msg = context.getString(R.string.loading_empty);
        }
        if (frameAnimation != null && !frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
        emptyText.setText(msg + "");
        progressLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        empty = true;
    }

    //头顶空提示文案
    public void showEmptyTopText(String msg, boolean needBackBtn) {
        if (needBackBtn) {
            adjustContentHeight();

        } else {
            titleView.setVisibility(View.GONE);
            resetContentHeight();
        }
        if (StringUtils.isEmpty(msg)) {
            msg = context.getString(R.string.loading_empty);
        }
        if (frameAnimation != null && !frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
        emptyTopText.setText(msg + "");
        progressLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        emptyTopLayout.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        empty = true;
    }

    public void showProgressLoading(boolean needadapt) {
        if (needadapt) {
            adjustContentHeight();
        } else {
            titleView.setVisibility(View.GONE);
            resetContentHeight();
        }
        // selector_loading must be an animation-list for this cast. A running animation is stopped
        // and none is started here, so the progress image is not animated by this call.
        progressImage.setBackgroundResource(R.drawable.selector_loading);
        frameAnimation = (AnimationDrawable) progressImage.getBackground();
        if (frameAnimation != null && frameAnimation.isRunning()) {
            frameAnimation.stop();
        }

        progressLayout.setVisibility(View.VISIBLE);
        failedLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        emptyTopLayout.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
        loading = true;
        failed = false;
    }

    public void showEmptyCentered(boolean needadapt) {
        if (needadapt) {
            adjustContentHeight();
        } else {
            titleView.setVisibility(View.GONE);
            resetContentHeight();
        }
        if (frameAnimation != null && !frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
        emptyText.setText(context.getString(R.string.loading_empty));
        progressLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        empty = true;
    }

    /**
     * Unlike showEmptyText, msg is shown as given with no fallback text.
     */
    public void showEmptyMessage(boolean needadapt, String msg) {
        if (needadapt) {
            adjustContentHeight();
        } else {
            titleView.setVisibility(View.GONE);
            resetContentHeight();
        }
        if (frameAnimation != null && !frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
        emptyText.setText(msg);
        progressLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        empty = true;
    }

    public void showEmptyWithDrawable(Drawable drawable, String msg, boolean needadapt) {
        emptyImage.setImageDrawable(drawable);
        emptyText.setTextColor(Color.parseColor("#999999"));
        showEmptyText(msg, needadapt);
    }

    /**
     * Shows the empty state without changing the title bar or the content height.
     */
    public void showEmptyDrawableText(Drawable drawable, String msg) {
        emptyImage.setImageDrawable(drawable);
        emptyText.setTextColor(Color.parseColor("#999999"));
        if (StringUtils.isEmpty(msg)) {
            msg = context.getString(R.string.loading_empty);
        }
        if (frameAnimation != null && !frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
        emptyText.setText(msg + "");
        progressLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        empty = true;
    }

    /**
     * msg is not replaced when empty, and a null msg appears as the text null because of the
     * string concatenation.
     */
    public void showFailedText(boolean needadapt, String msg) {
        if (needadapt) {
            adjustContentHeight();
        } else {
            titleView.setVisibility(View.GONE);
            resetContentHeight();
        }
        if (frameAnimation != null && !frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
        progressLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.VISIBLE);
        failedText.setText(msg + "");
        emptyTopLayout.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
        failed = true;
    }

    public void showEmptyResource(int resourceId, String msg) {
        emptyImage.setImageResource(resourceId);
        emptyText.setTextColor(Color.parseColor("#999999"));
        showEmptyText(msg, false);
    }

    public void showEmptyResourceWithFlag(int resourceId, String msg, boolean needadapt) {
        emptyImage.setImageResource(resourceId);
        emptyText.setTextColor(Color.parseColor("#999999"));
        showEmptyText(msg, needadapt);
    }

    /**
     * Replaces titleHeight and the title's params before showEmptyText, so adjustContentHeight
     * offsets the content by the new height. The resourceId argument is not read; the image comes
     * from skin configuration.
     */
    public void showEmptyWithHeight(int resourceId, String msg, int height) {
        titleHeight = height;
        titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        emptyImage.setImageDrawable(ConfigHelper.getEmptyDrawable(context));
        emptyText.setTextColor(Color.parseColor("#999999"));
        showEmptyText(msg, true);
    }

    /**
     * Adds a top margin to the title bar, but the content offset still uses titleHeight only.
     */
    public void showEmptyWithTopMargin(String msg, int height) {
        LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
        layoutParams.topMargin = height;
        titleView.setLayoutParams(layoutParams);
        emptyImage.setImageDrawable(ConfigHelper.getEmptyDrawable(context));
        emptyText.setTextColor(Color.parseColor("#999999"));
        showEmptyText(msg, true);
    }

    /**
     * Always hides the title and uses full size, since needBackBtn is passed as false.
     */
    public void showEmptyTopDrawable(Drawable drawable, String msg) {
        ((ImageView) inflatedView.findViewById(R.id.imv_empty_top)).setImageDrawable(drawable);
        emptyTopText.setTextColor(Color.parseColor("#999999"));
        showEmptyTopText(msg, false);
    }

    public void showEmptyDrawableWithFlag(Drawable drawable, String msg, boolean needadapt) {
        emptyImage.setImageDrawable(drawable);
        emptyText.setTextColor(Color.parseColor("#999999"));
        showEmptyText(msg, needadapt);
    }

    /**
     * No title or height adjustment happens here; callers that need it go through
     * showFailedWithTopOffset. Unlisted codes show the generic message with the code appended; for
     * example 500 gives the message followed by (500).
     */
    public void showFailedByCode(int code) {
        if (frameAnimation != null && !frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
        progressLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        switch (code) {
            case 1602://不存在或已删除
                failedText.setText("一定是我打开的方式不对，内容不存在或已删除");
                break;
            case 1122://未登录
                failedText.setText("请先登录");
                break;
            case 9999://断网
                failedText.setText("网络不给力，点击屏幕重新加载");
                break;
            case 9998://请求失败
                failedText.setText("无法请求到数据，休息一会再试试");
                break;
            case 6666:
                failedText.setText("没有权限无法进行操作哦！");
                break;
            case 888:
                failedText.setText("服务器解析异常，休息一会再试试");
                break;

            default:
                failedText.setText("无法请求到数据，休息一会再试试" + "("
                        + code + ")");
                break;
        }
        failedLayout.setVisibility(View.VISIBLE);
        emptyTopLayout.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
        failed = true;
    }


    public void showFailedWithTopOffset(boolean needadapt, int code) {
        if (needadapt) {
            adjustContentHeight();
        } else {
            titleView.setVisibility(View.GONE);
            resetContentHeight();
        }
        showFailedByCode(code);
    }

    /**
     * The only method that clears all three flags; the alias methods below all route here.
     */
    public void hideAll() {
        if (frameAnimation != null && frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
        setVisibility(View.GONE);
        loading = false;
        empty = false;
        failed = false;
    }


    // The names other screens call these states by.

    public void dismissLoadingView() {
        hideAll();
    }

    public void dismissLoading() {
        hideAll();
    }

    public void dismiss() {
        hideAll();
    }

    public void hide() {
        hideAll();
    }

    public void hideLoading() {
        hideAll();
    }

    public void showContent() {
        hideAll();
    }

    public void reset() {
        hideAll();
    }

    /**
     * Reads visibility rather than the flags, so it also reports true for empty, failed and
     * permission states.
     */
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public boolean isLoadingShowing() {
        return isLoadingShown();
    }

    /**
     * false hides the whole overlay, whatever state it was in, not just the loading panel.
     */
    public void setLoading(boolean show) {
        if (show) {
            showLoading();
        } else {
            hideAll();
        }
    }

    public void showLoadingWithTopOffset(boolean needadapt) {
        showLoadingWithTitle(needadapt);
    }

    public void showFailed(int code) {
        showFailedByCode(code);
    }

    public void showError(int code) {
        showFailedByCode(code);
    }

    public void showFailed(boolean needadapt, int code) {
        showFailedWithTopOffset(needadapt, code);
    }

    public void showError(boolean needadapt, int code) {
        showFailedWithTopOffset(needadapt, code);
    }

    public void showFailedRet(boolean needadapt, int code) {
        showFailedWithTopOffset(needadapt, code);
    }

    public void showFailedWithCode(boolean needadapt, int code) {
        showFailedWithTopOffset(needadapt, code);
    }

    public void showFailed(boolean needadapt, String msg) {
        showFailedText(needadapt, msg);
    }

    public void showEmptyWithImage(Drawable drawable, String msg, boolean needadapt) {
        showEmptyWithDrawable(drawable, msg, needadapt);
    }

    public void showEmptyWithTip(String msg, String hintText, boolean needadapt) {
        showEmptyWithHint(msg, hintText, needadapt);
    }

    /** Shows the failed state for a screen that can't be used (code 6666, no permission). */
    public void showUnavailable(boolean needadapt) {
        showFailedWithTopOffset(needadapt, 6666);
    }
}
