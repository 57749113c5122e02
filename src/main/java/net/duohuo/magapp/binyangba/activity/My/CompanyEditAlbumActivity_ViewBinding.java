/*
 * Connects a CompanyEditAlbumActivity to its layout: each view id found under source is cast into
 * the matching target field, and the save button, add row, right-hand text and finish row get
 * listeners that forward every click to target.onClick. The clickable views are also kept in this
 * object's own fields, because unbind needs them to detach listeners after the target's fields are
 * nulled. The constructor runs on the UI thread before the activity uses its views, and unbind may
 * run only once.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class CompanyEditAlbumActivity_ViewBinding implements Unbinder {
  public CompanyEditAlbumActivity target;

  public View btnSaveView;

  public View llAddView;

  public View rlFinishView;

  public View tvRightView;

  @UiThread
  public CompanyEditAlbumActivity_ViewBinding(final CompanyEditAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    target.rv_album = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rv_album'", RecyclerView.class);
    // findRequiredView throws with a message naming both the field and the method when the id is
    // missing, so a layout without btn_save stops binding here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    btnSaveView = view;
    // The debouncing listener suppresses rapid repeated taps, so a quick double tap on save
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'll_add' and method 'onClick'");
    target.ll_add = Utils.castView(view, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    llAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // rl_finish has no field on the target; it is bound only for its click, so rlFinishView is the
    // only reference kept.
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    rlFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyEditAlbumActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching the released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_toolbar_title = null;
    target.rv_album = null;
    target.btn_save = null;
    target.ll_add = null;
    target.tool_bar = null;
    target.tv_right = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    llAddView.setOnClickListener(null);
    llAddView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    rlFinishView.setOnClickListener(null);
    rlFinishView = null;
  }
}
