/*
 * Wires the person-home screen's views into PersonHomeActivity and routes their clicks to it,
 * using ButterKnife's runtime helpers. The constructor looks up each required view in the source
 * view by id, casts it to the field's type and stores it on the activity. Clickable views also get
 * a debouncing listener that forwards to the activity's single onClick, and the binding keeps its
 * own reference to each of them. unbind undoes both halves: it clears the activity's view fields,
 * then detaches every listener. It may run only once per binding.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.myscrolllayout.ScrollableLayout;
import net.duohuo.magapp.binyangba.wedgit.PagerSlidingTabStrip;

public class PersonHomeActivity_ViewBinding implements Unbinder {
  public PersonHomeActivity target;

  /**
   * Each view* field holds a view that was given a click listener, so unbind can remove that
   * listener later. For rl_finish, ll_like and tv_chat_operation the activity has no matching
   * field, so these binding fields are the only references to them.
   */
  public View viewSayhi;

  public View viewUserinfoEdit;

  public View viewFollowOperation;

  public View viewUnfollowOperation;

  public View viewShare;

  public View viewFinish;

  public View viewLike;

  public View viewChatOperation;

  /**
   * Must run on the main thread because it reads the view tree and installs listeners. It fails as
   * soon as any listed id is missing from source, so the layout must contain every one of them.
   */
  @UiThread
  public PersonHomeActivity_ViewBinding(final PersonHomeActivity target, View source) {
    this.target = target;

    // One scratch variable is reused for each view that needs both a field and a listener; the
    // value is copied into the matching view* field before it is overwritten.
    View view;
    target.rv_header = Utils.findRequiredViewAsType(source, R.id.rv_header, "field 'rv_header'", RecyclerView.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    // The description names both the field and the method, so a lookup failure tells which binding
    // needed the view.
    view = Utils.findRequiredView(source, R.id.ll_sayhi, "field 'll_sayhi' and method 'onClick'");
    target.ll_sayhi = Utils.castView(view, R.id.ll_sayhi, "field 'll_sayhi'", LinearLayout.class);
    viewSayhi = view;
    // The debouncing listener drops clicks that arrive in quick succession. Every listener here
    // forwards to the same target.onClick, which has to tell the views apart itself, for example
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.iv_sayhi = Utils.findRequiredViewAsType(source, R.id.iv_sayhi, "field 'iv_sayhi'", ImageView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_userinfo_edit, "field 'll_userinfo_edit' and method 'onClick'");
    target.ll_userinfo_edit = Utils.castView(view, R.id.ll_userinfo_edit, "field 'll_userinfo_edit'", LinearLayout.class);
    viewUserinfoEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.ll_userinfo_operation = Utils.findRequiredViewAsType(source, R.id.ll_userinfo_operation, "field 'll_userinfo_operation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_follow_operation, "field 'll_follow_operation' and method 'onClick'");
    target.ll_follow_operation = Utils.castView(view, R.id.ll_follow_operation, "field 'll_follow_operation'", LinearLayout.class);
    viewFollowOperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unfollow_operation, "field 'll_unfollow_operation' and method 'onClick'");
    target.ll_unfollow_operation = Utils.castView(view, R.id.ll_unfollow_operation, "field 'll_unfollow_operation'", LinearLayout.class);
    viewUnfollowOperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.cl_root = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'cl_root'", RelativeLayout.class);
    // divider_bottom is stored as a plain View with no cast, so any view type with that id is
    // accepted.
    target.divider_bottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'divider_bottom'");
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'onClick'");
    target.rl_share = Utils.castView(view, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.ll_blacklist = Utils.findRequiredViewAsType(source, R.id.ll_blacklist, "field 'll_blacklist'", LinearLayout.class);
    target.tv_black_msg = Utils.findRequiredViewAsType(source, R.id.tv_black_msg, "field 'tv_black_msg'", TextView.class);
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.icon_arrow_left = Utils.findRequiredViewAsType(source, R.id.icon_arrow_left, "field 'icon_arrow_left'", ImageView.class);
    target.icon_more = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'icon_more'", ImageView.class);
    target.tv_title_username = Utils.findRequiredViewAsType(source, R.id.tv_title_username, "field 'tv_title_username'", TextView.class);
    target.tv_title_bakname = Utils.findRequiredViewAsType(source, R.id.tv_title_bakname, "field 'tv_title_bakname'", TextView.class);
    target.flShopContainer = Utils.findRequiredViewAsType(source, R.id.fl_shop_container, "field 'flShopContainer'", FrameLayout.class);
    // This view is bound only for its click and is never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'onClick'");
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat_operation, "method 'onClick'");
    viewChatOperation = view;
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
    PersonHomeActivity target = this.target;
    // A second call finds target already null and throws instead of silently clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The field is cleared before any work is done, so even a call that fails partway cannot be
    // repeated.
    this.target = null;

    target.rv_header = null;
    target.scrollableLayout = null;
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.rl_title = null;
    target.ll_sayhi = null;
    target.iv_sayhi = null;
    target.tv_distance = null;
    target.ll_userinfo_edit = null;
    target.ll_userinfo_operation = null;
    target.ll_follow_operation = null;
    target.ll_unfollow_operation = null;
    target.tvChat = null;
    target.cl_root = null;
    target.divider_bottom = null;
    target.rl_share = null;
    target.ll_blacklist = null;
    target.tv_black_msg = null;
    target.iv_edit = null;
    target.tv_edit = null;
    target.icon_arrow_left = null;
    target.icon_more = null;
    target.tv_title_username = null;
    target.tv_title_bakname = null;
    target.flShopContainer = null;

    // The anonymous listeners captured the constructor's target parameter, not this.target.
    // Removing them is therefore what stops clicks from reaching the activity after unbind. These
    // fields cannot be null at this point, because the constructor fails if any of the views is
    // missing.
    viewSayhi.setOnClickListener(null);
    viewSayhi = null;
    viewUserinfoEdit.setOnClickListener(null);
    viewUserinfoEdit = null;
    viewFollowOperation.setOnClickListener(null);
    viewFollowOperation = null;
    viewUnfollowOperation.setOnClickListener(null);
    viewUnfollowOperation = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewChatOperation.setOnClickListener(null);
    viewChatOperation = null;
  }
}
