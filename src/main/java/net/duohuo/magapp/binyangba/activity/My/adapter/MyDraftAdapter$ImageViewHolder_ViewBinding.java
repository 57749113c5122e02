/*
 * Fills an ImageViewHolder's view fields from its row view through ButterKnife. The constructor
 * first runs the MyViewHolder binding, which sets the base class's fields, then looks up the same
 * ids again for the image holder's own fields. Those fields hide the base ones of the same names,
 * so both sets end up pointing at the same views. unbind clears this level's fields first and then
 * hands over to the base unbind for the rest.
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

public class MyDraftAdapter$ImageViewHolder_ViewBinding extends MyDraftAdapter$MyViewHolder_ViewBinding {
  public MyDraftAdapter.ImageViewHolder target;

  @UiThread
  public MyDraftAdapter$ImageViewHolder_ViewBinding(MyDraftAdapter.ImageViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the named
    // class.
    target.draft_image = Utils.findRequiredViewAsType(source, R.id.draft_image, "field 'draft_image'", SimpleDraweeView.class);
    target.draft_title = Utils.findRequiredViewAsType(source, R.id.draft_title, "field 'draft_title'", TextView.class);
    target.draft_type = Utils.findRequiredViewAsType(source, R.id.draft_type, "field 'draft_type'", TextView.class);
    target.draft_time = Utils.findRequiredViewAsType(source, R.id.draft_time, "field 'draft_time'", TextView.class);
    target.btn_draft_resend = Utils.findRequiredViewAsType(source, R.id.draft_resend, "field 'btn_draft_resend'", Button.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyDraftAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draft_image = null;
    target.draft_title = null;
    target.draft_type = null;
    target.draft_time = null;
    target.btn_draft_resend = null;
    target.root_view = null;

    super.unbind();
  }
}
