package net.duohuo.magapp.binyangba.base;

import android.os.Bundle;

import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;

/**
 * 栏目的 基类
 */
public abstract class BaseColumnFragment extends BaseScrollFragment {
    /**
     * This is set by subclasses, and getFloatEntrance supplies the entry each column uses.
     */
    public FloatEntrance floatEntrance;

    /** Set when the column is created again to reload (see ClassifyHomeFragment.newInstanceWithFlag). */
    public boolean isReload;

    public void setReload(boolean reload) {
        this.isReload = reload;
    }

    /**
     * 布局
     */
    public abstract int getLayoutResId();

    /**
     * 获取浮动窗实体
     */
    public abstract FloatEntrance getFloatEntrance();

    /** The column's id, which the column's newInstance stores under "tab_id" (or "colId"). */
    public int getColumnId() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return 0;
        }
        return arguments.getInt("tab_id", arguments.getInt("colId"));
    }

    /** Drops the column's cached data. */
    public void removeCache() {
        clearCache();
    }

    public void clearCache() {
    }

}
