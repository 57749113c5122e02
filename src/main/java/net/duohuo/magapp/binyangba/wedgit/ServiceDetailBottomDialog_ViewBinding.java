/*
 * Connects a ServiceDetailBottomDialog to its inflated views. The constructor looks up five
 * required views by id, stores them in the dialog's fields and routes clicks on the three text
 * rows to the dialog's onClick. unbind reverses this once, nulling the fields and removing the
 * listeners.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class ServiceDetailBottomDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public ServiceDetailBottomDialog target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  public View viewHomeView;

  public View cancelFollowView;

  public View cancelView;

  @UiThread
  public ServiceDetailBottomDialog_ViewBinding(ServiceDetailBottomDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when source lacks the id, so a layout
    // missing any of these five views breaks binding at once.
    view = Utils.findRequiredView(source, R.id.tv_view_home, "field 'tvViewHome' and method 'onClick'");
    target.tvViewHome = Utils.castView(view, R.id.tv_view_home, "field 'tvViewHome'", TextView.class);
    viewHomeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dividerOne = Utils.findRequiredView(source, R.id.divider_one, "field 'dividerOne'");
    view = Utils.findRequiredView(source, R.id.tv_cancel_follow, "field 'tvCancelFollow' and method 'onClick'");
    target.tvCancelFollow = Utils.castView(view, R.id.tv_cancel_follow, "field 'tvCancelFollow'", TextView.class);
    cancelFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dividerTwo = Utils.findRequiredView(source, R.id.divider_two, "field 'dividerTwo'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceDetailBottomDialog target = this.target;
    // A second call throws because target was already cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViewHome = null;
    target.dividerOne = null;
    target.tvCancelFollow = null;
    target.dividerTwo = null;
    target.tvCancel = null;

    viewHomeView.setOnClickListener(null);
    viewHomeView = null;
    cancelFollowView.setOnClickListener(null);
    cancelFollowView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
