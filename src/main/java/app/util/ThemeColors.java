/*
 * Holds static colour configuration: an HTTP log tag, five opacity levels, a map from indexes 0–7
 * to colour resource ids, seven colour drawables and five gradient drawable ids. Everything is
 * initialised when the class loads. The drawables are fetched through AppContext.getContext() at
 * that moment, so that context must be ready before the class is first used.
 */
package app.util;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import app.util.AppContext;
import net.duohuo.magapp.binyangba.R;

/**
 * 主题色相关配置类
 * HTTP 日志配置、主题色列表、透明度级别、序号与颜色资源ID的映射、渐变背景资源
 */
public class ThemeColors {

    public static class HttpLogConfig {
        /**
         * 日志打印标签
         */
        public static String logTag = "http_log";
    }

    public static class OpacityLevels {
        /**
         * 透明度颜色级别
         */
        public static final float[] opacityLevels = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
    }

    /**
     * 序号与颜色资源ID的映射表
     * key为序号，value为对应的颜色资源ID
     */
    public static final HashMap<Integer, Integer> colorResMap = new HashMap<>();

    /**
     * 颜色 Drawable 数组
     */
    public static final Drawable[] colorDrawables = {
            ContextCompat.getDrawable(AppContext.getContext(), R.color.color_1),
            ContextCompat.getDrawable(AppContext.getContext(), R.color.color_2),
            ContextCompat.getDrawable(AppContext.getContext(), R.color.color_3),
            ContextCompat.getDrawable(AppContext.getContext(), R.color.color_4),
            ContextCompat.getDrawable(AppContext.getContext(), R.color.color_5),
            ContextCompat.getDrawable(AppContext.getContext(), R.color.color_6),
            ContextCompat.getDrawable(AppContext.getContext(), R.color.color_7)};

    /**
     * Valid indexes are 0–4. With five gradients, seven drawables and eight map entries, an index
     * valid in one table is not always valid in the others.
     */
    public static final int[] gradientResIds = {R.drawable.color_gradient_1, R.drawable.color_gradient_2, R.drawable.color_gradient_3, R.drawable.color_gradient_4, R.drawable.color_gradient_5};

    static {
        // Keys 0–7 are filled once here. A lookup outside that range returns null, which throws if
        // unboxed to an int.
        colorResMap.put(0, R.color.color_FBFAE8);
        colorResMap.put(1, R.color.color_F9EEF1);
        colorResMap.put(2, R.color.color_EEF5F9);
        colorResMap.put(3, R.color.color_EEF9F8);
        colorResMap.put(4, R.color.color_EDFBEA);
        colorResMap.put(5, R.color.color_E1F6E5);
        colorResMap.put(6, R.color.color_E0F8F3);
        colorResMap.put(7, R.color.color_FBE8F9);
    }
}
