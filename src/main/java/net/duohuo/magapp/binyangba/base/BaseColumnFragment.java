package net.duohuo.magapp.binyangba.base;

import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;

/**
 * 栏目的 基类
 */
public abstract class BaseColumnFragment extends BaseScrollFragment {
    /**
     * This is set by subclasses, and getFloatEntrance supplies the entry each column uses.
     */
    public FloatEntrance floatEntrance;

    /**
     * 布局
     */
    public abstract int getLayoutResId();

    /**
     * 获取浮动窗实体
     */
    public abstract FloatEntrance getFloatEntrance();

}
