/*
 * Binds the views of the selected-photo screen's layout into the fields of a
 * SeeSelectedPhotoActivity, then clears them again. The constructor looks up each view by id in
 * the given source view and stores it on the target. unbind() must be called at most once after
 * construction, and it nulls the same five fields.
 */
package net.duohuo.magapp.binyangba.activity.photo;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.photo.photodraweeview.MultiTouchViewPager;

public class SeeSelectedPhotoActivity_ViewBinding implements Unbinder {
  public SeeSelectedPhotoActivity target;

  @UiThread
  public SeeSelectedPhotoActivity_ViewBinding(SeeSelectedPhotoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // a layout change shows up at bind time. The quoted string only names the field in that error
    // message.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.btn_del = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btn_del'", Button.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MultiTouchViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeSelectedPhotoActivity target = this.target;
    // A second unbind() finds the target already nulled and fails fast instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTop = null;
    target.tv_select = null;
    target.rl_finish = null;
    target.btn_del = null;
    target.viewpager = null;
  }
}
