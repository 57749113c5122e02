/*
 * Shows a user avatar with a set of badge icons drawn as one layered image. Construction inflates
 * a layout that holds a Fresco SimpleDraweeView for the avatar and an ImageView whose background
 * receives the icons, then applies the XML attributes to the avatar's hierarchy. setAvatarAndIcons
 * loads the avatar through ImageUtils, then starts one asynchronous bitmap load per icon URL. Each
 * result arrives on a Handler and is stacked into a LayerDrawable. clearIcons and loadLayerIcons
 * share the iconsGeneration counter, so only the latest request can change the icon background.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import app.util.Logger;
import app.util.StringUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import java.util.ArrayList;
import java.util.List;

import app.floatbutton.FloatButtonHelper;
import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;

/**
 * 图层标签式头像
 */
public class LayerIconsAvatar extends RelativeLayout {
    public SimpleDraweeView avatarView;
    public ImageView layerIconsView;
    public GenericDraweeHierarchy hierarchy;
    public Context context;
    /**
     * Request counter: clearIcons and each non-empty loadLayerIcons call increment it, and every
     * pending handler compares the value it captured against it before touching the background.
     */
    private int iconsGeneration;

    public LayerIconsAvatar(Context context) {
        this(context, null);
    }

    public LayerIconsAvatar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerIconsAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        // Attributes are read by position in the CustomAvatar styleable: 0 sets circular rounding
        // (default true), 2 the failure image and 3 the placeholder, both defaulting to
        // icon_default_avatar.
        TypedArray atArray = context.obtainStyledAttributes(attrs, R.styleable.CustomAvatar);
        atArray.getInt(1, 500);
        int showImageId = atArray.getResourceId(2, R.mipmap.icon_default_avatar);
        int placeholderImageId = atArray.getResourceId(3, R.mipmap.icon_default_avatar);
        boolean isRound = atArray.getBoolean(0, true);
        atArray.recycle();

        // Inflating with attachToRoot true adds the layout's children to this RelativeLayout, and
        // the returned view is this layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_layer_icon_avatar, this, true);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.sd_avatar);
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
        hierarchy = avatarView.getHierarchy();
        hierarchy.setFailureImage(showImageId);
        hierarchy.setPlaceholderImage(placeholderImageId);
        // With isRound false the RoundingParams keep no circle flag, so the avatar is drawn
        // unrounded.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(isRound);
        hierarchy.setRoundingParams(roundingParams);
        hierarchy.setFadeDuration(500);
        avatarView.setHierarchy(hierarchy);

        layerIconsView = (ImageView) view.findViewById(R.id.iv_layer_icons);

        // Lets the children draw outside their own bounds instead of being cut at the edge.
        setClipChildren(false);
    }

    /**
     * 设置头像图片和标签
     */
    public void setAvatarAndIcons(String avatarUrl, List<String> icons) {
        // Avatar first, then icons; each half is independent, so an empty URL still lets the icons
        // update.
        setUserAvatar(avatarUrl);
        setIcons(icons);
    }

    /**
     * 设置头像
     */
    public void setUserAvatar(String avatarUrl) {
        // An empty or null string returns without touching the view, so the previously shown image
        // stays.
        if (StringUtils.isEmpty(avatarUrl)) {
            return;
        }
        Uri uri = Uri.parse(avatarUrl);
        setUserAvatar(uri);
    }

    /**
     * 设置头像
     */
    public void setUserAvatar(Uri avatarUri) {
        // Null or blank URIs only log; the current image is kept.
        if (avatarUri != null && !StringUtils.isEmpty(avatarUri.toString())) {
            ImageUtils.loadUri(avatarView, avatarUri);
        } else {
            Logger.debug("LayerIconsAvatar", "头像地址为空");
        }
    }

    /**
     * 设置头像为默认头像
     */
    public void setUserAvatar(int resId) {
        // Bypasses Fresco's URI loading and sets a local resource directly.
        avatarView.setImageResource(resId);
    }

    /**
     * 设置标签数组，顺序从左到右，可能会因为view的层叠有所遮挡
     */
    public void setIcons(List<String> icons) {
        // A null or empty list clears the icons, which also invalidates any loads still in flight.
        if (icons == null || icons.isEmpty()) {
            Logger.debug("LayerIconsAvatar", "badges为空，无头像标签");
            clearIcons();
        } else {
            // 加载图层标签
            loadLayerIcons(layerIconsView, icons);

        }

    }

    /**
     * 设置标签是否可见
     */
    public void setIconsVisible(boolean visible) {
        if (layerIconsView == null) {
            return;
        }
        if (visible) {
            layerIconsView.setVisibility(VISIBLE);
        } else {
            layerIconsView.setVisibility(GONE);
        }
    }

    /**
     * 清除标签
     */
    public void clearIcons() {
        // Bumping the counter makes every handler from an earlier loadLayerIcons call skip its
        // result.
        iconsGeneration++;
        // setBackground only exists from API 16, so older versions use the deprecated setter.
        if (Build.VERSION.SDK_INT < 16) {
            layerIconsView.setBackgroundDrawable(null);
        } else {
            layerIconsView.setBackground(null);
        }
    }

    /**
     * Starts one async load per URL. Each loaded bitmap rebuilds the whole layer stack from the
     * bitmaps loaded so far, so the icons appear one by one. Layer order follows load completion
     * rather than list order. Callbacks from earlier calls, or from before clearIcons, are
     * ignored.
     */
    public final void loadLayerIcons(final View target, List<String> images) {
        // Returning here does not bump the generation, so loads from a previous call may still
        // land.
        if (images == null || images.isEmpty()) {
            return;
        }
        final List<Drawable> bitmapDrawables = new ArrayList<>();
        // Captured once per call; every handler created below compares against this value.
        final int generation = ++iconsGeneration;
        for (String url : images) {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // Looper thread, and the callbacks then mutate bitmapDrawables on that same thread.
            FloatButtonHelper.loadBitmapAsync(new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    // Messages with any other what value, or from a stale generation, are ignored.
                    if (msg.what == 2 && generation == iconsGeneration) {
                        Bitmap tempbitmap = (Bitmap) msg.obj;

                        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), tempbitmap);
                        bitmapDrawables.add(bitmapDrawable);
                        if (bitmapDrawables != null && bitmapDrawables.size() != 0) {
                            Drawable[] drawablesNew = new Drawable[bitmapDrawables.size()];
                            for (int index = 0; index < bitmapDrawables.size(); ++index) {
                                drawablesNew[index] = bitmapDrawables.get(index);
                            }

                            // Example: with icons [a, b, c], if b arrives first and then a, the
                            // stack is [b, a]. Only layer index 1 gets an inset: 0 left and top, 1
                            // pixel right and bottom.
                            LayerDrawable layerDrawable = new LayerDrawable(drawablesNew);
                            if (bitmapDrawables.size() > 1) {
                                layerDrawable.setLayerInset(1, 0, 0, 1, 1);//偏移量
                            }
                            target.setBackground(layerDrawable);
                        }
                    }
                }
            }, url);
        }
    }

    /**
     * Only delegates to super, so icon loads started earlier still deliver and still set the
     * background if their generation is current.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
