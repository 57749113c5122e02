/*
 * Looks up the five views every draft row shares (title, type, time, resend button and root
 * layout) and stores them in a MyViewHolder. The image and video bindings extend this class and
 * call its constructor first. The views are found once, when the binding is built, and unbind
 * releases them.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class MyDraftAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public MyDraftAdapter.MyViewHolder target;

  @UiThread
  public MyDraftAdapter$MyViewHolder_ViewBinding(MyDraftAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.draft_title = Utils.findRequiredViewAsType(source, R.id.draft_title, "field 'draft_title'", TextView.class);
    target.draft_type = Utils.findRequiredViewAsType(source, R.id.draft_type, "field 'draft_type'", TextView.class);
    target.draft_time = Utils.findRequiredViewAsType(source, R.id.draft_time, "field 'draft_time'", TextView.class);
    target.btn_draft_resend = Utils.findRequiredViewAsType(source, R.id.draft_resend, "field 'btn_draft_resend'", Button.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
  }

  /**
   * Subclasses clear only their own fields, so they must call this to clear the hidden base
   * fields; nulling target first makes any second call throw.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyDraftAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draft_title = null;
    target.draft_type = null;
    target.draft_time = null;
    target.btn_draft_resend = null;
    target.root_view = null;
  }
}
