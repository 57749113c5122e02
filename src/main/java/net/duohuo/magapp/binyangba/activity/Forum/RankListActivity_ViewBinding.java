/*
 * Binds views from a RankListActivity layout into the activity's fields, sends clicks on three
 * views to its onClick, and undoes all of this in unbind. The constructor looks up each view by id
 * inside the source view and casts it to the field's type. It keeps the three clickable views in
 * its own fields so that unbind can detach their listeners later. unbind clears target first, so
 * it can run only once; a second call throws.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.CustomRecyclerView;
import net.duohuo.magapp.binyangba.wedgit.CustomScrollView;

public class RankListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the bindings as already
   * released, and that is how unbind detects a repeat call.
   */
  public RankListActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the activity gets no field
   * for it.
   */
  public View llNo2View;

  public View llNo3View;

  public View flNo1View;

  @UiThread
  public RankListActivity_ViewBinding(final RankListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup uses ButterKnife's required variant. A layout that lacks any of these ids fails
    // here with an exception that names the field, instead of leaving the field null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.publish_forum_toolbar, "field 'toolbar'", Toolbar.class);
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SwipeRefreshLayout.class);
    target.rv_rank_content = Utils.findRequiredViewAsType(source, R.id.rv_rank_content, "field 'rv_rank_content'", CustomRecyclerView.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", CustomScrollView.class);
    target.sdv_no1 = Utils.findRequiredViewAsType(source, R.id.sdv_no1, "field 'sdv_no1'", SimpleDraweeView.class);
    target.sdv_no2 = Utils.findRequiredViewAsType(source, R.id.sdv_no2, "field 'sdv_no2'", SimpleDraweeView.class);
    target.sdv_no3 = Utils.findRequiredViewAsType(source, R.id.sdv_no3, "field 'sdv_no3'", SimpleDraweeView.class);
    target.tv_no2_title = Utils.findRequiredViewAsType(source, R.id.tv_no2_title, "field 'tv_no2_title'", TextView.class);
    target.tv_no1_title = Utils.findRequiredViewAsType(source, R.id.tv_no1_title, "field 'tv_no1_title'", TextView.class);
    target.tv_no3_title = Utils.findRequiredViewAsType(source, R.id.tv_no3_title, "field 'tv_no3_title'", TextView.class);
    target.tv_no2_follow = Utils.findRequiredViewAsType(source, R.id.tv_no2_follow, "field 'tv_no2_follow'", TextView.class);
    target.tv_no1_follow = Utils.findRequiredViewAsType(source, R.id.tv_no1_follow, "field 'tv_no1_follow'", TextView.class);
    target.tv_no3_follow = Utils.findRequiredViewAsType(source, R.id.tv_no3_follow, "field 'tv_no3_follow'", TextView.class);
    target.ll_no_reward = Utils.findRequiredViewAsType(source, R.id.ll_no_reward, "field 'll_no_reward'", LinearLayout.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.sdv_image = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdv_image'", SimpleDraweeView.class);
    target.tv_reward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tv_reward'", TextView.class);
    target.fl_user_head2 = Utils.findRequiredViewAsType(source, R.id.fl_user_head2, "field 'fl_user_head2'", FrameLayout.class);
    // All three click targets call the same target.onClick, so the activity tells them apart by
    // the clicked view's id. DebouncingOnClickListener filters out rapid repeat clicks, so a
    // double tap triggers one action.
    view = Utils.findRequiredView(source, R.id.ll_no2, "method 'onClick'");
    llNo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_no3, "method 'onClick'");
    llNo3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_no1, "method 'onClick'");
    flNo1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankListActivity target = this.target;
    // Copying to a local before nulling the field lets the rest of the method clear the activity's
    // fields. A second call finds null here and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.srf_refresh = null;
    target.rv_rank_content = null;
    target.sv_content = null;
    target.sdv_no1 = null;
    target.sdv_no2 = null;
    target.sdv_no3 = null;
    target.tv_no2_title = null;
    target.tv_no1_title = null;
    target.tv_no3_title = null;
    target.tv_no2_follow = null;
    target.tv_no1_follow = null;
    target.tv_no3_follow = null;
    target.ll_no_reward = null;
    target.rl_finish = null;
    target.sdv_image = null;
    target.tv_reward = null;
    target.fl_user_head2 = null;

    // Removing each listener drops the reference that the anonymous listener holds back to the
    // activity.
    llNo2View.setOnClickListener(null);
    llNo2View = null;
    llNo3View.setOnClickListener(null);
    llNo3View = null;
    flNo1View.setOnClickListener(null);
    flNo1View = null;
  }
}
