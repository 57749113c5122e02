/*
 * Binds a VideoViewHolder the same way the image holder is bound. The base MyViewHolder binding
 * runs first and fills the base fields, then this constructor finds the cover image plus the five
 * shared views again for the video holder's own fields, which hide the base ones. Both sets refer
 * to the same views, so code reading through either a MyViewHolder or a VideoViewHolder reference
 * sees them.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class MyDraftAdapter$VideoViewHolder_ViewBinding extends MyDraftAdapter$MyViewHolder_ViewBinding {
  public MyDraftAdapter.VideoViewHolder target;

  @UiThread
  public MyDraftAdapter$VideoViewHolder_ViewBinding(MyDraftAdapter.VideoViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.draft_image = Utils.findRequiredViewAsType(source, R.id.draft_image, "field 'draft_image'", SimpleDraweeView.class);
    target.draft_title = Utils.findRequiredViewAsType(source, R.id.draft_title, "field 'draft_title'", TextView.class);
    target.draft_type = Utils.findRequiredViewAsType(source, R.id.draft_type, "field 'draft_type'", TextView.class);
    target.draft_time = Utils.findRequiredViewAsType(source, R.id.draft_time, "field 'draft_time'", TextView.class);
    target.btn_draft_resend = Utils.findRequiredViewAsType(source, R.id.draft_resend, "field 'btn_draft_resend'", Button.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyDraftAdapter.VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draft_image = null;
    target.draft_title = null;
    target.draft_type = null;
    target.draft_time = null;
    target.btn_draft_resend = null;
    target.root_view = null;

    // Runs last so the base binding clears the hidden MyViewHolder fields after this level's
    // fields are gone; a repeated unbind throws at the null check above.
    super.unbind();
  }
}
