/*
 * Connects the detail activity's annotated fields and click handler to its layout;
 * ButterKnife.bind(this) creates it from the activity's content view. The constructor looks up
 * each required view, casts it to the field's type and assigns it into the activity. The four
 * clickable views also get debouncing listeners that forward to onViewClicked. It keeps those four
 * views so unbind can detach their listeners and clear every field.
 */
package net.duohuo.magapp.binyangba.activity.baiduinfoflowmodule;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class BaiduInfoFlowDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null value is how a second unbind call is detected.
   */
  public BaiduInfoFlowDetailActivity target;

  /**
   * These four keep the clickable views so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  public View writeCommentView;

  public View shareView;

  public View likeView;

  public View commentView;

  @UiThread
  public BaiduInfoFlowDetailActivity_ViewBinding(final BaiduInfoFlowDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.paiWriteComment = Utils.findRequiredViewAsType(source, R.id.pai_write_comment, "field 'paiWriteComment'", ImageView.class);
    // Views that are both fields and click targets are looked up once, cast, stored for unbinding
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_write_comment, "field 'llWriteComment' and method 'onViewClicked'");
    target.llWriteComment = Utils.castView(view, R.id.ll_write_comment, "field 'llWriteComment'", LinearLayout.class);
    writeCommentView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imvComment = Utils.findRequiredViewAsType(source, R.id.imv_comment, "field 'imvComment'", ImageView.class);
    target.paiCommentNum = Utils.findRequiredViewAsType(source, R.id.pai_comment_num, "field 'paiCommentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pai_comment, "field 'paiComment' and method 'onViewClicked'");
    target.paiComment = Utils.castView(view, R.id.pai_comment, "field 'paiComment'", RelativeLayout.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imvLike = Utils.findRequiredViewAsType(source, R.id.imv_like, "field 'imvLike'", ImageView.class);
    target.paiZanNum = Utils.findRequiredViewAsType(source, R.id.pai_zan_num, "field 'paiZanNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pai_detail_like, "field 'rlPaiDetailLike' and method 'onViewClicked'");
    target.rlPaiDetailLike = Utils.castView(view, R.id.rl_pai_detail_like, "field 'rlPaiDetailLike'", RelativeLayout.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.paiImageShare = Utils.findRequiredViewAsType(source, R.id.pai_image_share, "field 'paiImageShare'", ImageView.class);
    target.imvRedPacket = Utils.findRequiredViewAsType(source, R.id.imv_red_packet, "field 'imvRedPacket'", ImageView.class);
    target.rlRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_red_packet, "field 'rlRedPacket'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.pai_share, "field 'paiShare' and method 'onViewClicked'");
    target.paiShare = Utils.castView(view, R.id.pai_share, "field 'paiShare'", RelativeLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linPoiDetailBottom = Utils.findRequiredViewAsType(source, R.id.lin_poi_detail_bottom, "field 'linPoiDetailBottom'", LinearLayout.class);
  }

  /**
   * May run only once; a second call throws IllegalStateException. It clears the activity's view
   * fields first, then detaches and drops the four listener references.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaiduInfoFlowDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.paiWriteComment = null;
    target.llWriteComment = null;
    target.imvComment = null;
    target.paiCommentNum = null;
    target.paiComment = null;
    target.imvLike = null;
    target.paiZanNum = null;
    target.rlPaiDetailLike = null;
    target.paiImageShare = null;
    target.imvRedPacket = null;
    target.rlRedPacket = null;
    target.paiShare = null;
    target.linPoiDetailBottom = null;

    writeCommentView.setOnClickListener(null);
    writeCommentView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
