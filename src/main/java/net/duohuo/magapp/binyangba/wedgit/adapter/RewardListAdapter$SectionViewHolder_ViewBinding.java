/*
 * Binds the title text and the close icon of RewardListAdapter.SectionViewHolder from a section
 * header layout, and releases both on unbind.
 */
package net.duohuo.magapp.binyangba.wedgit.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class RewardListAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  public RewardListAdapter.SectionViewHolder target;

  @UiThread
  public RewardListAdapter$SectionViewHolder_ViewBinding(RewardListAdapter.SectionViewHolder target,
      View source) {
    this.target = target;

    target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
    target.imvClose = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imvClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardListAdapter.SectionViewHolder target = this.target;
    // Guards against a repeated unbind, which would otherwise write nulls into a holder that is
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSection = null;
    target.imvClose = null;
  }
}
