/*
 * Binds seven views from a PaiDetailVideoFragment layout into the fragment's fields and clears
 * them again on unbind. No click handlers are wired here, so the binding holds only the fragment
 * reference. The constructor fills the fields and unbind() nulls them, and unbind is valid only
 * once per constructed binding.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.DragOutLayout;

public class PaiDetailVideoFragment_ViewBinding implements Unbinder {
  public PaiDetailVideoFragment target;

  /**
   * Each findRequiredViewAsType call throws if the id is absent or the view has the wrong type. A
   * layout mismatch fails here, not later as a null field in the fragment.
   */
  @UiThread
  public PaiDetailVideoFragment_ViewBinding(PaiDetailVideoFragment target, View source) {
    this.target = target;

    // The RecyclerView is bound under R.id.recyclerView, the same id name the image fragment's
    // binding uses for its own list.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.flShare = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'flShare'", FrameLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.dragOutLayout = Utils.findRequiredViewAsType(source, R.id.dragOutLayout, "field 'dragOutLayout'", DragOutLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiDetailVideoFragment target = this.target;
    // A repeated unbind throws IllegalStateException because target was set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from holding the destroyed view tree; the fragment
    // must not touch them until a new binding is created.
    target.recyclerView = null;
    target.flBack = null;
    target.flShare = null;
    target.llTop = null;
    target.flContent = null;
    target.progressBar = null;
    target.dragOutLayout = null;
  }
}
