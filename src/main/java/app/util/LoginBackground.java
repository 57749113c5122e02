/*
 * Shows the skin's login background in a GifImageView. It uses a GifDrawable when the configured
 * background resource is a GIF, and otherwise the mipmap that the skin's login config names.
 * getLoginBgResId returns a resource id instead, and swaps in the PNG variant when the configured
 * background is a GIF.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Login;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.qianfanyun.skinlibrary.resource.ResourcesHelper;
import com.qianfanyun.skinlibrary.resource.ResourcesProvider;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LoginBackground {

    /**
     * 加载登录背景图片
     */
    public static void loadLoginBackground(GifImageView gifImageView) {
        try {
            Context context = gifImageView.getContext();
            Resources skinResources = ResourcesProvider.getInstance(context).getResources();
            int bgId = ConfigHelper.getLoginBgId(context);
            Drawable drawable = null;
            // A GIF resource is decoded directly into an animated drawable from the skin
            // resources.
            if (ImageUtils.isGifResource(skinResources, bgId)) {
                drawable = new GifDrawable(skinResources, bgId);
            } else {
                Login login = ConfigProvider.getInstance(context).getConfig().getBase_setting().getLogin();
                // A config with no login section leaves drawable null.
                if (login != null) {
                    drawable = ResourcesHelper.getMipmapDrawableByEntryName(context, login.getBg_img());
                }
            }
            // When no drawable was built, the view keeps whatever image it already shows.
            if (drawable != null) {
                gifImageView.setImageDrawable(drawable);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取登录背景图片的资源id
     */
    public static int getLoginBgResId(Context context) {
        int resId;
        Resources skinResources = ResourcesProvider.getInstance(context).getResources();
        int bgId = ConfigHelper.getLoginBgId(context);
        // For a GIF background, callers of this method get the PNG resource id from ConfigHelper
        // instead.
        if (ImageUtils.isGifResource(skinResources, bgId)) {
            resId = ConfigHelper.getLoginBgId_PNG(context);
        } else {
            resId = ConfigHelper.getLoginBgId(context);
        }
        return resId;
    }


}
