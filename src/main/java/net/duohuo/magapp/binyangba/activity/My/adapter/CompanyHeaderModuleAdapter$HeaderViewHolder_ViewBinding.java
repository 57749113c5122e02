/*
 * Binds the header holder's eleven view fields to child views of the inflated header row, and
 * later clears them. The constructor looks up each view by id inside the given source view and
 * casts it to the expected type where a class is named. unbind nulls the stored target and then
 * every one of those fields, so the holder no longer points at the views. Each binding may be
 * unbound only once.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wangjing.expandablelayout.ExpandableTextview;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

public class CompanyHeaderModuleAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public CompanyHeaderModuleAdapter.HeaderViewHolder target;

  @UiThread
  public CompanyHeaderModuleAdapter$HeaderViewHolder_ViewBinding(
      CompanyHeaderModuleAdapter.HeaderViewHolder target, View source) {
    // The target is kept so that unbind can later clear the same holder's fields.
    this.target = target;

    // This lookup fails with an error that names the quoted field if the id is missing from source
    // or the view is not of the given class.
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.imv_navigation = Utils.findRequiredViewAsType(source, R.id.imv_navigation, "field 'imv_navigation'", ImageView.class);
    // The divider lines are bound as plain View, so no cast or type check is done for them.
    target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_edit_album = Utils.findRequiredViewAsType(source, R.id.tv_edit_album, "field 'tv_edit_album'", TextView.class);
    target.rv_album = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rv_album'", RecyclerView.class);
    target.fl_album = Utils.findRequiredViewAsType(source, R.id.fl_album, "field 'fl_album'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.expandtextview = Utils.findRequiredViewAsType(source, R.id.expandtextview, "field 'expandtextview'", ExpandableTextview.class);
    target.ull_tags = Utils.findRequiredViewAsType(source, R.id.ull_tags, "field 'ull_tags'", UserLevelLayout.class);
    target.view_line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyHeaderModuleAdapter.HeaderViewHolder target = this.target;
    // A second unbind call lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the holder's fields, so any later unbind call fails fast at the
    // check above.
    this.target = null;

    target.tv_address = null;
    target.imv_navigation = null;
    target.view_line2 = null;
    target.tv_phone = null;
    target.tv_edit_album = null;
    target.rv_album = null;
    target.fl_album = null;
    target.tv_name = null;
    target.expandtextview = null;
    target.ull_tags = null;
    target.view_line1 = null;
  }
}
