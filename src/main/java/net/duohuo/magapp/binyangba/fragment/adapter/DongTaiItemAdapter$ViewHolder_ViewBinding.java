/*
 * Connects each view field of DongTaiItemAdapter.ViewHolder to its widget in an inflated row, and
 * later drops those references. The constructor looks up twenty views by id in the given source
 * view and casts each one to the field's declared type. unbind nulls the same fields. Binding must
 * happen before any holder field is read. unbind may run only once, because a second call finds
 * target already null and throws.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wangjing.expandablelayout.ExpandableTextview;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.YcNineImageLayout.YcNineGridView;

public class DongTaiItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. It is kept so that unbind can clear them, and unbind sets
   * it to null to mark the binding as released.
   */
  public DongTaiItemAdapter.ViewHolder target;

  /**
   * Every lookup is required. If source lacks one of the ids, or the view found is not of the
   * expected class, the lookup fails with an exception that names the field. The row layout must
   * therefore contain all twenty ids with matching widget types.
   */
  @UiThread
  public DongTaiItemAdapter$ViewHolder_ViewBinding(DongTaiItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ll_old_year = Utils.findRequiredViewAsType(source, R.id.ll_old_year, "field 'll_old_year'", LinearLayout.class);
    target.tv_old_year = Utils.findRequiredViewAsType(source, R.id.tv_old_year, "field 'tv_old_year'", TextView.class);
    target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'", TextView.class);
    target.ll_all_time = Utils.findRequiredViewAsType(source, R.id.ll_all_time, "field 'll_all_time'", LinearLayout.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.ll_month_day = Utils.findRequiredViewAsType(source, R.id.ll_month_day, "field 'll_month_day'", LinearLayout.class);
    target.tv_day_1 = Utils.findRequiredViewAsType(source, R.id.tv_day_1, "field 'tv_day_1'", TextView.class);
    target.tv_month_1 = Utils.findRequiredViewAsType(source, R.id.tv_month_1, "field 'tv_month_1'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", ExpandableTextview.class);
    target.fl_display = Utils.findRequiredViewAsType(source, R.id.fl_display, "field 'fl_display'", FrameLayout.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", YcNineGridView.class);
    target.tv_read_num = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'tv_read_num'", TextView.class);
    target.ll_zan_operation = Utils.findRequiredViewAsType(source, R.id.ll_zan_operation, "field 'll_zan_operation'", LinearLayout.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.tv_like_name = Utils.findRequiredViewAsType(source, R.id.tv_like_name, "field 'tv_like_name'", TextView.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.sdv_cover = Utils.findRequiredViewAsType(source, R.id.sdv_cover, "field 'sdv_cover'", SimpleDraweeView.class);
    target.expandable_text = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'expandable_text'", TextView.class);
  }

  /**
   * Clears target first and then every bound field, so the holder keeps no view references
   * afterwards. Subclasses that override this must call it, as the CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    DongTaiItemAdapter.ViewHolder target = this.target;
    // A repeated unbind fails with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_old_year = null;
    target.tv_old_year = null;
    target.tv_today = null;
    target.ll_all_time = null;
    target.tv_year = null;
    target.tv_day = null;
    target.tv_month = null;
    target.ll_month_day = null;
    target.tv_day_1 = null;
    target.tv_month_1 = null;
    target.tv_content = null;
    target.fl_display = null;
    target.imageLayout = null;
    target.tv_read_num = null;
    target.ll_zan_operation = null;
    target.iv_like = null;
    target.tv_like_name = null;
    target.rl_video = null;
    target.sdv_cover = null;
    target.expandable_text = null;
  }
}
