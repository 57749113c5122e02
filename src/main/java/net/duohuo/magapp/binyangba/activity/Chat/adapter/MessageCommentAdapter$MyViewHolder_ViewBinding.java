/*
 * Connects the seven row views of the comment adapter's message holder to the inflated row, and
 * detaches them on unbind. Lookups go by id with a type check, and they fail with the quoted field
 * name when an id is missing or has another type. The name and reply fields use comment ids, while
 * the time, side text and image share their ids with the at-list row.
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

public class MessageCommentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public MessageCommentAdapter.MyViewHolder target;

  @UiThread
  public MessageCommentAdapter$MyViewHolder_ViewBinding(MessageCommentAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.customAvatar = Utils.findRequiredViewAsType(source, R.id.ca_avatar, "field 'customAvatar'", LayerIconsAvatar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.message_comment_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.message_like_time, "field 'time'", TextView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.message_like_txt, "field 'txt'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.message_like_img, "field 'img'", SimpleDraweeView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.replay = Utils.findRequiredViewAsType(source, R.id.message_comment_replay, "field 'replay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCommentAdapter.MyViewHolder target = this.target;
    // unbind works only once: the target is cleared before the fields, so a repeat call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customAvatar = null;
    target.name = null;
    target.time = null;
    target.txt = null;
    target.img = null;
    target.container = null;
    target.replay = null;
  }
}
