/*
 * Wires the help screen's views into HelpActivity's fields and routes clicks on its three rows to
 * onViewClicked, which switches on the view id. The clickable views are kept in fields so unbind
 * can remove their listeners and release the target.
 */
package net.duohuo.magapp.binyangba.activity.Setting.help;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.ToggleButton;

public class HelpActivity_ViewBinding implements Unbinder {
  public HelpActivity target;

  public View finishView;

  public View networkView;

  public View uploadErrorView;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    // Required lookups throw when the id is absent or the view is of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    View view;
    // One lookup serves both the field and the click listener; the failure message names both, so
    // a missing id is easy to trace.
    view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rlFinish' and method 'onViewClicked'");
    target.rlFinish = Utils.castView(view, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
    finishView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start two
    // uploads or open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_network, "field 'rlNetwork' and method 'onViewClicked'");
    target.rlNetwork = Utils.castView(view, R.id.rl_network, "field 'rlNetwork'", RelativeLayout.class);
    networkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upload_error, "field 'rlUploadError' and method 'onViewClicked'");
    target.rlUploadError = Utils.castView(view, R.id.rl_upload_error, "field 'rlUploadError'", RelativeLayout.class);
    uploadErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tbNetwork = Utils.findRequiredViewAsType(source, R.id.tb_network, "field 'tbNetwork'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    // Unbinding twice fails here because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rlFinish = null;
    target.tvSetting = null;
    target.rlNetwork = null;
    target.rlUploadError = null;
    target.tbNetwork = null;

    // Listeners are removed before the stored views are dropped, so the rows stop calling into the
    // unbound activity.
    finishView.setOnClickListener(null);
    finishView = null;
    networkView.setOnClickListener(null);
    networkView = null;
    uploadErrorView.setOnClickListener(null);
    uploadErrorView = null;
  }
}
