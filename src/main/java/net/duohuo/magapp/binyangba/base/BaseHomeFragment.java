/*
 * Links a tab's Module to its page. setModule stores the module and applies it at once if the
 * views are ready; onViewCreated applies whatever is stored, and update applies it again after a
 * config change. Each apply goes through applyModule's chain down to setupModule. Every refresh
 * request ends in scrollToTopAndRefresh.
 */
package net.duohuo.magapp.binyangba.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qianfanyun.skinlibrary.bean.config.Module;

/**
 * Base of the main tabs' pages: a lazily loaded fragment that takes its tab's Module (top bar,
 * colours) and scrolls back to the top and refreshes when its tab is tapped again.
 */
public abstract class BaseHomeFragment extends BaseLazyFragment {
    public Module module;

    public void setModule(Module module) {
        this.module = module;
        // Before the views exist the module is only stored; onViewCreated applies it later.
        if (isPrepared) {
            applyModule(module);
        }
    }

    /**
     * The module set before the page had views is applied once they are bound; a page of its own
     * (no tab module) is applied null and builds its own bar (back, title).
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Applied before super, whose onViewCreated sets isPrepared and may start the lazy load,
        // so the bar is set up before the first load.
        applyModule(module);
        super.onViewCreated(view, savedInstanceState);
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

    /** The main tab bar's tab was tapped again while shown. */
    public void reloadCurrentPage() {
        // reloadCurrentPage, refreshCurrentPage, refresh and smoothScrollToTopAndRefresh all end
        // here, so overriding scrollToTopAndRefresh covers every name.
        scrollToTopAndRefresh();
    }

    public void refreshCurrentPage() {
        scrollToTopAndRefresh();
    }

    /** A column pager asks its current page to refresh. */
    public void refresh() {
        refreshCurrentPage();
    }

    /** The page is left (for another one in its pager, or the app goes to the background). */
    public void pause() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every onPause reaches pause, so a page overrides pause rather than onPause.
        pause();
    }

    /** The page's list is pulled to refresh. */
    public void onPullRefresh() {
    }

    /** The app's config changed: the page applies its module again. */
    public void update() {
        // Does nothing before the views are bound or for a page without a module.
        if (module != null && isPrepared) {
            applyModule(module);
        }
    }
}
