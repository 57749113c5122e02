/*
 * Connects the seven row views of the at-list adapter's message holder to the inflated row, and
 * detaches them on unbind. Each lookup goes by id with a type check. It fails when the id is
 * missing or the view has another type, and the error names the quoted field. unbind can run only
 * once: it clears the target first, and any later call throws.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.LayerIconsAvatar;

public class MessageAtAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public MessageAtAdapter.MyViewHolder target;

  @UiThread
  public MessageAtAdapter$MyViewHolder_ViewBinding(MessageAtAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.customAvatar = Utils.findRequiredViewAsType(source, R.id.ca_avatar, "field 'customAvatar'", LayerIconsAvatar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.message_at_name, "field 'name'", TextView.class);
    target.replay = Utils.findRequiredViewAsType(source, R.id.message_at_replay, "field 'replay'", TextView.class);
    // The time, side text and image ids carry a like-message prefix. Lookup is by id only, so the
    // item layout must declare exactly these ids.
    target.time = Utils.findRequiredViewAsType(source, R.id.message_like_time, "field 'time'", TextView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.message_like_txt, "field 'txt'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.message_like_img, "field 'img'", SimpleDraweeView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAtAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customAvatar = null;
    target.name = null;
    target.replay = null;
    target.time = null;
    target.txt = null;
    target.img = null;
    target.container = null;
  }
}
