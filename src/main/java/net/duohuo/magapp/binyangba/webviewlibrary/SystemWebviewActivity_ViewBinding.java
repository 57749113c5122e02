/*
 * Wires eleven views from a SystemWebviewActivity's layout into the activity's fields, and
 * releases them on unbind. Each field is found by id under source and cast to its declared type.
 * unbind drops the activity reference first, then sets every bound field to null, and throws if it
 * is called again.
 */
package net.duohuo.magapp.binyangba.webviewlibrary;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.custom.BottomReplayComponent;

public class SystemWebviewActivity_ViewBinding implements Unbinder {
  public SystemWebviewActivity target;

  @UiThread
  public SystemWebviewActivity_ViewBinding(SystemWebviewActivity target, View source) {
    // The target is stored before the lookups because unbind reads it to tell whether the bindings
    // are still live.
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.rel_root = Utils.findRequiredViewAsType(source, R.id.rel_root, "field 'rel_root'", RelativeLayout.class);
    // icon_share and rel_top_refresh are bound as RelativeLayout containers, not image views, so
    // those ids must belong to RelativeLayouts or the lookup throws.
    target.icon_share = Utils.findRequiredViewAsType(source, R.id.icon_share, "field 'icon_share'", RelativeLayout.class);
    target.imv_close = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imv_close'", ImageButton.class);
    target.rel_top_refresh = Utils.findRequiredViewAsType(source, R.id.rel_top_refresh, "field 'rel_top_refresh'", RelativeLayout.class);
    target.rel_novideo = Utils.findRequiredViewAsType(source, R.id.rel_novideo, "field 'rel_novideo'", RelativeLayout.class);
    target.video_fullView = Utils.findRequiredViewAsType(source, R.id.video_fullView, "field 'video_fullView'", FrameLayout.class);
    target.imvClearWalletNotice = Utils.findRequiredViewAsType(source, R.id.imv_clear_wallet_notice, "field 'imvClearWalletNotice'", ImageView.class);
    target.bottom_replay_component = Utils.findRequiredViewAsType(source, R.id.bottom_replay_component, "field 'bottom_replay_component'", BottomReplayComponent.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemWebviewActivity target = this.target;
    // Reached on a second unbind, because the first one set target to null at the next step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rl_finish = null;
    target.progressbar = null;
    target.rel_root = null;
    target.icon_share = null;
    target.imv_close = null;
    target.rel_top_refresh = null;
    target.rel_novideo = null;
    target.video_fullView = null;
    target.imvClearWalletNotice = null;
    target.bottom_replay_component = null;
  }
}
