/*
 * Binds the views of a SystemWebViewFragment's layout into the fragment's fields, and later clears
 * them. The constructor looks up each view by id under the given root view and casts it to the
 * field's type. unbind then nulls the same fields and its own reference, so it can run only once
 * per binding.
 */
package net.duohuo.magapp.binyangba.webviewlibrary;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;
import net.duohuo.magapp.binyangba.wedgit.NestedScrollWebView;
import net.duohuo.magapp.binyangba.wedgit.custom.BottomReplayComponent;

public class SystemWebViewFragment_ViewBinding implements Unbinder {
  public SystemWebViewFragment target;

  @UiThread
  public SystemWebViewFragment_ViewBinding(SystemWebViewFragment target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws an exception naming the field when the id is missing
    // under source or the view has another type, so the layout must contain every one of these
    // ids.
    target.webView = Utils.findRequiredViewAsType(source, R.id.wb_live, "field 'webView'", NestedScrollWebView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.rel_root = Utils.findRequiredViewAsType(source, R.id.rel_root, "field 'rel_root'", RelativeLayout.class);
    target.rel_novideo = Utils.findRequiredViewAsType(source, R.id.rel_novideo, "field 'rel_novideo'", RelativeLayout.class);
    target.video_fullView = Utils.findRequiredViewAsType(source, R.id.video_fullView, "field 'video_fullView'", FrameLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mainTabBar = Utils.findRequiredViewAsType(source, R.id.mainTabBar, "field 'mainTabBar'", MainTabBar.class);
    target.bottomReplayComponent = Utils.findRequiredViewAsType(source, R.id.bottom_replay_component, "field 'bottomReplayComponent'", BottomReplayComponent.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemWebViewFragment target = this.target;
    // A second unbind call lands here because the first one cleared target. Target is nulled
    // before the fields so the binding stops holding the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressbar = null;
    target.rel_root = null;
    target.rel_novideo = null;
    target.video_fullView = null;
    target.swipeRefreshLayout = null;
    target.mainTabBar = null;
    target.bottomReplayComponent = null;
  }
}
