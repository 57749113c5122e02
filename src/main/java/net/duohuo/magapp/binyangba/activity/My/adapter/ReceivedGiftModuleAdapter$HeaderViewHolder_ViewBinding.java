/*
 * Butter Knife binding for the gift header view holder. The constructor looks up each of the nine
 * views by id in the inflated source and assigns it to the holder's matching field, and unbind
 * nulls them all again. Each lookup is a required one, so a layout that lacks an id, or holds a
 * view of another type, fails at construction rather than on first use.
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

import com.wangjing.expandablelayout.ExpandableTextview;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class ReceivedGiftModuleAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public ReceivedGiftModuleAdapter.HeaderViewHolder target;

  @UiThread
  public ReceivedGiftModuleAdapter$HeaderViewHolder_ViewBinding(ReceivedGiftModuleAdapter.HeaderViewHolder target,
      View source) {
    // Kept so unbind can find the holder again; it also marks whether the bindings are still live.
    this.target = target;

    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.imv_navigation = Utils.findRequiredViewAsType(source, R.id.imv_navigation, "field 'imv_navigation'", ImageView.class);
    // view_line2 is only shown or hidden, so it is bound as a plain View with no type check.
    target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_edit_album = Utils.findRequiredViewAsType(source, R.id.tv_edit_album, "field 'tv_edit_album'", TextView.class);
    target.rv_album = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rv_album'", RecyclerView.class);
    target.fl_album = Utils.findRequiredViewAsType(source, R.id.fl_album, "field 'fl_album'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.expandtextview = Utils.findRequiredViewAsType(source, R.id.expandtextview, "field 'expandtextview'", ExpandableTextview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivedGiftModuleAdapter.HeaderViewHolder target = this.target;
    // Unbinding twice fails here, because the stored target is cleared before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
  }
}
