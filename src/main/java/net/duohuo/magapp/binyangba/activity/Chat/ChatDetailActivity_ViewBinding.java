/*
 * Binds each annotated view field of a ChatDetailActivity to its view, looked up by id in a source
 * view, and clears the same fields on unbind.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class ChatDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null and uses that to detect a second call.
   */
  public ChatDetailActivity target;

  @UiThread
  public ChatDetailActivity_ViewBinding(ChatDetailActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the quoted field when the id is absent
    // or the view has another type.
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.tv_chatdetail_title = Utils.findRequiredViewAsType(source, R.id.tv_chatdetail_title, "field 'tv_chatdetail_title'", TextView.class);
    target.civ_headimg = Utils.findRequiredViewAsType(source, R.id.civ_headimg, "field 'civ_headimg'", SimpleDraweeView.class);
    target.rel_home = Utils.findRequiredViewAsType(source, R.id.rel_home, "field 'rel_home'", RelativeLayout.class);
    target.rel_jubao = Utils.findRequiredViewAsType(source, R.id.rel_jubao, "field 'rel_jubao'", RelativeLayout.class);
    target.rel_black = Utils.findRequiredViewAsType(source, R.id.rel_black, "field 'rel_black'", RelativeLayout.class);
    target.rel_clear = Utils.findRequiredViewAsType(source, R.id.rel_clear, "field 'rel_clear'", RelativeLayout.class);
    target.imv_open = Utils.findRequiredViewAsType(source, R.id.imv_open, "field 'imv_open'", ImageView.class);
    target.imv_close = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imv_close'", ImageView.class);
    // Untyped lookup, because the target field is declared as a plain View.
    target.ll_chatdetail = Utils.findRequiredView(source, R.id.ll_chatdetail, "field 'll_chatdetail'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its activity reference as soon as unbinding
    // starts.
    this.target = null;

    target.rl_finish = null;
    target.tv_chatdetail_title = null;
    target.civ_headimg = null;
    target.rel_home = null;
    target.rel_jubao = null;
    target.rel_black = null;
    target.rel_clear = null;
    target.imv_open = null;
    target.imv_close = null;
    target.ll_chatdetail = null;
  }
}
