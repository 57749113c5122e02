package net.duohuo.magapp.binyangba.base;

import com.qianfanyun.skinlibrary.bean.config.Module;

/**
 * Base of the main tabs' pages: a lazily loaded fragment that takes its tab's Module (top bar,
 * colours) and scrolls back to the top and refreshes when its tab is tapped again.
 */
public abstract class BaseHomeFragment extends BaseLazyFragment {
    public Module module;

    public void setModule(Module module) {
        this.module = module;
        if (isPrepared) {
            applyModule(module);
        }
    }

    /** Applies the tab's module (top bar, colours); screens name this hook in several ways. */
    public void applyModule(Module module) {
        bindModule(module);
    }

    public void bindModule(Module module) {
        applySkin(module);
    }

    public void applySkin(Module module) {
        setupModule(module);
    }

    public void setupModule(Module module) {
    }

    /** The tab was tapped again: back to the top and refresh. */
    public void scrollToTopAndRefresh() {
    }

    public void smoothScrollToTopAndRefresh() {
        scrollToTopAndRefresh();
    }
}
