/*
 * Connects the fragment's three annotated view fields to views in the inflated layout and clears
 * them again on unbind.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog.gift;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.CircleIndicator;

public class VipGiftDialogFragment_ViewBinding implements Unbinder {
  public VipGiftDialogFragment target;

  @UiThread
  public VipGiftDialogFragment_ViewBinding(VipGiftDialogFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails here at bind time.
    target.llVipGift= Utils.findRequiredViewAsType(source, R.id.ll_vip_gift,"field 'llVipGift'",LinearLayout.class);
    target.vp_vip=Utils.findRequiredViewAsType(source, R.id.vp_vip_gift,"field 'vp_vip'",ViewPager.class);
    target.circleIndicator=Utils.findRequiredViewAsType(source, R.id.circleIndicator_vip,"field 'circleIndicator'",CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipGiftDialogFragment target = this.target;
    // A second unbind is detected because target was set to null by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so the views are no longer reachable through
    // this binding.
    this.target = null;
    target.llVipGift=null;
    target.vp_vip=null;
    target.circleIndicator=null;
  }
}
