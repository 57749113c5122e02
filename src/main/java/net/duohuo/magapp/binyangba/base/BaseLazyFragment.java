/*
 * Tracks when a page is shown. onViewCreated marks the views ready and dispatches if the page is
 * already visible; after that, setUserVisibleHint dispatches each change. dispatchVisible runs
 * lazyLoad the first time and onUserVisible afterwards, and hidden hints go to onUserInvisible.
 * The flags are public or protected so that subclasses can read or set them.
 */
package net.duohuo.magapp.binyangba.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A fragment that loads its data the first time it becomes visible to the user (lazyLoad), and
 * tells onUserVisible / onUserInvisible about later changes.
 */
public abstract class BaseLazyFragment extends BaseFragment {
    public boolean isPrepared;
    /**
     * Stays true until the first load has run, including while autoLoad is false.
     */
    public boolean isFirstVisible = true;
    /** Set once the lazy load has run. */
    protected boolean hasLoaded;

    public boolean autoLoad = true;

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /**
     * Called once, the first time the fragment is visible with its views made. Screens name this
     * hook in several ways; each default passes on to the next name.
     */
    public void lazyLoad() {
        onLazyLoad();
    }

    public void onLazyLoad() {
        onLazyInit();
    }

    public void onLazyInit() {
        onFirstUserVisible();
    }

    public void onFirstUserVisible() {
        onFirstVisible();
    }

    public void onFirstVisible() {
        onFirstShow();
    }

    public void onFirstShow() {
    }

    /** Called each later time the fragment becomes visible. */
    public void onUserVisible() {
        onVisible();
    }

    public void onVisible() {
    }

    public void onUserInvisible() {
        onInvisible();
    }

    public void onInvisible() {
    }

    /** Registers the page on the app's event bus; called once, when the page is created. */
    public void registerBus() {
    }

    /** The page reloads its data (its host's pull to refresh). */
    public void onRefresh() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBus();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        // getUserVisibleHint stays true unless a pager sets it false, so a page outside a pager
        // loads here as soon as its views exist.
        if (getUserVisibleHint()) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the views exist are dropped; onViewCreated reads the current
        // hint instead.
        if (!isPrepared) {
            return;
        }
        if (isVisibleToUser) {
            dispatchVisible();
        } else {
            // Sent on every hide once the views exist, even before the first load has run.
            onUserInvisible();
        }
    }

    private void dispatchVisible() {
        if (isFirstVisible) {
            if (!autoLoad) {
                // With autoLoad false the first load is held back and isFirstVisible stays true.
                // The first visible dispatch after autoLoad turns true then loads, and until then
                // onUserVisible is never called.
                return;
            }
            isFirstVisible = false;
            lazyLoad();
            // Set after lazyLoad returns, so it is still false while the load hooks run.
            hasLoaded = true;
        } else {
            onUserVisible();
        }
    }
}
