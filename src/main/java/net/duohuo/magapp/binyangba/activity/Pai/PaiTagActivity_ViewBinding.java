/*
 * Connects the view fields of a PaiTagActivity to the views of its layout and clears them again,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by resource id
 * under the given root view and writes it straight into the activity's public fields. unbind()
 * then sets each of those same fields back to null. The calls must come in that order, once each:
 * the constructor stores the target, and unbind() reads and clears it, so a second unbind()
 * throws.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.TouchWebView;
import net.duohuo.magapp.binyangba.wedgit.doubleclick.DoubleTapRelativeLayout;

/**
 * Any field added to the activity and bound in the constructor must also be nulled in unbind(), or
 * the activity keeps holding that view after unbinding.
 */
public class PaiTagActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); null means the bindings are already
     * released.
     */
    public PaiTagActivity target;

    /**
     * Must run on the UI thread, with a source view that already contains every id listed below.
     * Each findRequiredViewAsType call finds the id under source and casts the view to the given
     * class. A missing id or a view of another type makes it throw, and fields bound before the
     * failing line stay set.
     */
    @UiThread
    public PaiTagActivity_ViewBinding(PaiTagActivity target, View source) {
        this.target = target;

        // The quoted string only names the field in the error message thrown on a failed lookup,
        // so it should match the field on the left for that message to point at the right place.
        target.pai_topic_detail = Utils.findRequiredViewAsType(source, R.id.pai_topic_detail, "field 'pai_topic_detail'", LinearLayout.class);
        target.ll_view_topic_detail = Utils.findRequiredViewAsType(source, R.id.ll_view_topic_detail, "field 'll_view_topic_detail'", LinearLayout.class);
        target.ll_topic_detail = Utils.findRequiredViewAsType(source, R.id.ll_topic_detail, "field 'll_topic_detail'", LinearLayout.class);
        // Field name and id differ here: tip_arrow is looked up under R.id.img_arrow, so renaming
        // either side means editing this line.
        target.tip_arrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'tip_arrow'", SimpleDraweeView.class);
        target.tv_view_operate = Utils.findRequiredViewAsType(source, R.id.tv_view_operate, "field 'tv_view_operate'", TextView.class);
        target.tv_topic_title = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tv_topic_title'", TextView.class);
        target.tv_topic_participate_num = Utils.findRequiredViewAsType(source, R.id.tv_topic_participate_num, "field 'tv_topic_participate_num'", TextView.class);
        target.topic_image_bg = Utils.findRequiredViewAsType(source, R.id.topic_image_bg, "field 'topic_image_bg'", SimpleDraweeView.class);
        target.img_author = Utils.findRequiredViewAsType(source, R.id.img_author, "field 'img_author'", SimpleDraweeView.class);
        target.tv_participants_num = Utils.findRequiredViewAsType(source, R.id.tv_participants_num, "field 'tv_participants_num'", TextView.class);
        target.ll_participants = Utils.findRequiredViewAsType(source, R.id.ll_participants, "field 'll_participants'", LinearLayout.class);
        target.sdv_head_one = Utils.findRequiredViewAsType(source, R.id.sdv_head_one, "field 'sdv_head_one'", SimpleDraweeView.class);
        target.sdv_head_two = Utils.findRequiredViewAsType(source, R.id.sdv_head_two, "field 'sdv_head_two'", SimpleDraweeView.class);
        // sdv_head_thress is bound from R.id.sdv_head_three; the field keeps its own spelling, and
        // unbind() uses that same spelling.
        target.sdv_head_thress = Utils.findRequiredViewAsType(source, R.id.sdv_head_three, "field 'sdv_head_thress'", SimpleDraweeView.class);
        target.sdv_head_four = Utils.findRequiredViewAsType(source, R.id.sdv_head_four, "field 'sdv_head_four'", SimpleDraweeView.class);
        target.sdv_head_five = Utils.findRequiredViewAsType(source, R.id.sdv_head_five, "field 'sdv_head_five'", SimpleDraweeView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        // webview comes from R.id.touch_webview and is cast to TouchWebView, so the layout must
        // declare that class at this id, not a plain WebView.
        target.webview = Utils.findRequiredViewAsType(source, R.id.touch_webview, "field 'webview'", TouchWebView.class);
        // Uses findRequiredView with no type argument, so view_webview_top is stored as a plain
        // View and any view class in the layout is accepted.
        target.view_webview_top = Utils.findRequiredView(source, R.id.view_webview_top, "field 'view_webview_top'");
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", LinearLayout.class);
        target.rl_top_doubletap = Utils.findRequiredViewAsType(source, R.id.rl_top_doubletap, "field 'rl_top_doubletap'", DoubleTapRelativeLayout.class);
        target.icon_pai_photo = Utils.findRequiredViewAsType(source, R.id.icon_pai_photo, "field 'icon_pai_photo'", FloatingActionButton.class);
        // From here on the fields use camelCase names while the ids stay snake_case, e.g. llChat
        // from R.id.ll_chat.
        target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
        target.smvGroupHead = Utils.findRequiredViewAsType(source, R.id.smv_group_head, "field 'smvGroupHead'", SimpleDraweeView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.tvGroupDesc = Utils.findRequiredViewAsType(source, R.id.tv_group_desc, "field 'tvGroupDesc'", TextView.class);
        target.ivJoinGroup = Utils.findRequiredViewAsType(source, R.id.iv_join_group, "field 'ivJoinGroup'", ImageView.class);
        target.tvFill = Utils.findRequiredViewAsType(source, R.id.tv_fill, "field 'tvFill'", TextView.class);
        target.ivTopicLike = Utils.findRequiredViewAsType(source, R.id.iv_topic_like, "field 'ivTopicLike'", ImageView.class);
        target.flPaiLike = Utils.findRequiredViewAsType(source, R.id.fl_pai_like, "field 'flPaiLike'", FrameLayout.class);
        // appBarLayout is looked up under R.id.appBar, another place where id and field name
        // differ.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaiTagActivity target = this.target;
        // A second call finds target already null and throws, so each binding may be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared first, so any later call fails at the check above; the local copy
        // is still used for the nulling below.
        this.target = null;

        // Every field set in the constructor is nulled here, in the same order. Activity code that
        // runs after this must expect null views.
        target.pai_topic_detail = null;
        target.ll_view_topic_detail = null;
        target.ll_topic_detail = null;
        target.tip_arrow = null;
        target.tv_view_operate = null;
        target.tv_topic_title = null;
        target.tv_topic_participate_num = null;
        target.topic_image_bg = null;
        target.img_author = null;
        target.tv_participants_num = null;
        target.ll_participants = null;
        target.sdv_head_one = null;
        target.sdv_head_two = null;
        target.sdv_head_thress = null;
        target.sdv_head_four = null;
        target.sdv_head_five = null;
        target.toolbar = null;
        target.rl_finish = null;
        target.rl_share = null;
        target.viewpager = null;
        target.tabLayout = null;
        target.webview = null;
        target.view_webview_top = null;
        target.swiperefreshlayout = null;
        target.top_view = null;
        target.rl_top_doubletap = null;
        target.icon_pai_photo = null;
        target.llChat = null;
        target.smvGroupHead = null;
        target.tvGroupName = null;
        target.tvGroupDesc = null;
        target.ivJoinGroup = null;
        target.tvFill = null;
        target.ivTopicLike = null;
        target.flPaiLike = null;
        target.appBarLayout = null;
    }
}
