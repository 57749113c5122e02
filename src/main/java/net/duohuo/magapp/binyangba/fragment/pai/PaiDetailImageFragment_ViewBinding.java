/*
 * Binds views from a PaiDetailImageFragment layout into the fragment's fields and routes clicks
 * from six views to the fragment's single onClick method. The constructor looks up each view by
 * id, casts it where a typed field is needed, and keeps its own references to the clickable views.
 * unbind() later nulls the fragment's fields, then uses those kept references to detach the click
 * listeners. The constructor must run once on the UI thread before unbind, and unbind may run only
 * once.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class PaiDetailImageFragment_ViewBinding implements Unbinder {
  public PaiDetailImageFragment target;

  /**
   * Each of the six View fields below holds a clickable view only so that unbind can clear its
   * listener; the fragment's own fields are already null by then.
   */
  public View rlShareView;

  public View btnFinishView;

  public View rlPaiDetailLikeView;

  public View relativeShareView;

  public View paiCommentView;

  public View writeCommentView;

  /**
   * Each lookup goes through findRequiredView, which throws if the id is not present in the source
   * hierarchy. A layout without one of these ids therefore fails at bind time, not later with a
   * null field.
   */
  @UiThread
  public PaiDetailImageFragment_ViewBinding(final PaiDetailImageFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // One lookup serves both the typed fragment field and the click listener, so the same view
    // object is cast, stored in the binding and wired.
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onClick'");
    target.rlShare = Utils.castView(view,
        R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    rlShareView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier debounced
    // click is still pending. Quick double taps on any of these views reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click handler forwards to the same target.onClick, so that method must tell the
        // sources apart by the view passed in, such as by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = Utils.castView(view,
        R.id.btn_finish, "field 'btnFinish'", RelativeLayout.class);
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rv_content is bound to R.id.recyclerView; the field name and the id differ, so a layout
    // change must keep the id, not the field name.
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv_content'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_pai_detail_like, "field 'rlPaiDetailLike' and method 'onClick'");
    target.rlPaiDetailLike = Utils.castView(view,
        R.id.rl_pai_detail_like, "field 'rlPaiDetailLike'", RelativeLayout.class);
    rlPaiDetailLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_poi_detail_bottom, "field 'linBottom'", LinearLayout.class);
    // relativeShare uses R.id.pai_share while rlShare uses R.id.rl_share; two separate views share
    // the same onClick target.
    view = Utils.findRequiredView(source, R.id.pai_share, "field 'relativeShare' and method 'onClick'");
    target.relativeShare = Utils.castView(view,
        R.id.pai_share, "field 'relativeShare'", RelativeLayout.class);
    relativeShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.paiCommentNum = Utils.findRequiredViewAsType(source, R.id.pai_comment_num, "field 'paiCommentNum'", TextView.class);
    target.paiZanNum = Utils.findRequiredViewAsType(source, R.id.pai_zan_num, "field 'paiZanNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pai_comment, "field 'paiComment' and method 'onClick'");
    target.paiComment = Utils.castView(view,
        R.id.pai_comment, "field 'paiComment'", RelativeLayout.class);
    paiCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imvComment = Utils.findRequiredViewAsType(source, R.id.imv_comment, "field 'imvComment'", ImageView.class);
    target.imvLike = Utils.findRequiredViewAsType(source, R.id.imv_like, "field 'imvLike'", ImageView.class);
    target.rlRedPacketHint = Utils.findRequiredViewAsType(source, R.id.rl_red_packet_hint, "field 'rlRedPacketHint'", RelativeLayout.class);
    target.rlRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_red_packet, "field 'rlRedPacket'", RelativeLayout.class);
    target.imvRedPacket = Utils.findRequiredViewAsType(source, R.id.imv_red_packet, "field 'imvRedPacket'", ImageView.class);
    target.imvShareNew = Utils.findRequiredViewAsType(source, R.id.imv_share_new, "field 'imvShareNew'", ImageView.class);
    // v_status_bar is bound as a plain View with no cast, so any view type under that id is
    // accepted.
    target.v_status_bar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'v_status_bar'");
    target.tv_publish_status = Utils.findRequiredViewAsType(source, R.id.tv_publish_status, "field 'tv_publish_status'", TextView.class);
    // The ViewStub is only bound here, not inflated; inflation is left to the fragment.
    target.vb_transparent = Utils.findRequiredViewAsType(source, R.id.vb_transparent, "field 'vb_transparent'", ViewStub.class);
    // ll_write_comment has no fragment field; it is looked up only to receive clicks, so
    // writeCommentView is the sole reference used to release it.
    view = Utils.findRequiredView(source, R.id.ll_write_comment, "method 'onClick'");
    writeCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before clearing the field lets the rest of the method null the
    // fragment's fields after the binding has let go of it.
    PaiDetailImageFragment target = this.target;
    // A second unbind call finds target null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old view hierarchy.
    target.toolbar = null;
    target.rlShare = null;
    target.btnFinish = null;
    target.swiperefreshlayout = null;
    target.rv_content = null;
    target.rlPaiDetailLike = null;
    target.linBottom = null;
    target.relativeShare = null;
    target.paiCommentNum = null;
    target.paiZanNum = null;
    target.paiComment = null;
    target.imvComment = null;
    target.imvLike = null;
    target.rlRedPacketHint = null;
    target.rlRedPacket = null;
    target.imvRedPacket = null;
    target.imvShareNew = null;
    target.v_status_bar = null;
    target.tv_publish_status = null;
    target.vb_transparent = null;

    // Listeners are cleared on the saved views, not the fragment fields, because those fields were
    // nulled above. Then each saved reference is dropped as well.
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    rlPaiDetailLikeView.setOnClickListener(null);
    rlPaiDetailLikeView = null;
    relativeShareView.setOnClickListener(null);
    relativeShareView = null;
    paiCommentView.setOnClickListener(null);
    paiCommentView = null;
    writeCommentView.setOnClickListener(null);
    writeCommentView = null;
  }
}
