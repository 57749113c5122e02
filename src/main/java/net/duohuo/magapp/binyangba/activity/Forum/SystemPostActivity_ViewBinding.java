/*
 * Wires the views of a SystemPostActivity's post detail screen. The constructor looks up
 * twenty-five required views by id and stores each one in a public field of the target. It then
 * finds the rl_finish view and forwards its clicks to target.onClick. That view is kept in
 * finishView so that unbind, which must run once after the constructor, can detach the listener
 * after nulling every bound field. A missing id or a wrong widget type makes the constructor throw
 * before any later field is set.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import net.duohuo.magapp.binyangba.R;

public class SystemPostActivity_ViewBinding implements Unbinder {
    public SystemPostActivity target;

    /**
     * Held only so unbind can remove the listener set on rl_finish; it is not written into the
     * activity.
     */
    public View finishView;

    @UiThread
    public SystemPostActivity_ViewBinding(SystemPostActivity target, View source) {
        this.target = target;

        // Several field names differ from their ids, such as linBottom reading
        // lin_poi_detail_bottom and toolbar reading tool_bar, so a layout id change has to be
        // matched against these lookups and not against the field names.
        target.rl_forum_detail_like = Utils.findRequiredViewAsType(source, R.id.rl_forum_detail_like, "field 'rl_forum_detail_like'", RelativeLayout.class);
        target.imgWriteComment = Utils.findRequiredViewAsType(source, R.id.img_write_comment, "field 'imgWriteComment'", ImageView.class);
        target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_poi_detail_bottom, "field 'linBottom'", LinearLayout.class);
        target.post_share = Utils.findRequiredViewAsType(source, R.id.post_share, "field 'post_share'", RelativeLayout.class);
        target.post_comment = Utils.findRequiredViewAsType(source, R.id.post_comment, "field 'post_comment'", RelativeLayout.class);
        target.post_zan_num = Utils.findRequiredViewAsType(source, R.id.post_zan_num, "field 'post_zan_num'", TextView.class);
        target.imvComment = Utils.findRequiredViewAsType(source, R.id.imv_comment, "field 'imvComment'", ImageView.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.tv_reply_num = Utils.findRequiredViewAsType(source, R.id.tv_reply_num, "field 'tv_reply_num'", TextView.class);
        target.imvLike = Utils.findRequiredViewAsType(source, R.id.imv_like, "field 'imvLike'", ImageView.class);
        // rel_root is typed LinearLayout here, so the layout element with that id must be a
        // LinearLayout despite its name.
        target.rel_root = Utils.findRequiredViewAsType(source, R.id.rel_root, "field 'rel_root'", LinearLayout.class);
        target.icon_share = Utils.findRequiredViewAsType(source, R.id.icon_share, "field 'icon_share'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
        // cover is fetched as a plain View with no cast, so any widget type with that id satisfies
        // it.
        target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
        target.rotate_header_web_view_frame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'rotate_header_web_view_frame'", PtrClassicFrameLayout.class);
        target.imvCollect = Utils.findRequiredViewAsType(source, R.id.imv_collect, "field 'imvCollect'", ImageView.class);
        target.rlCollect = Utils.findRequiredViewAsType(source, R.id.rl_collect, "field 'rlCollect'", RelativeLayout.class);
        target.video_fullView = Utils.findRequiredViewAsType(source, R.id.video_fullView, "field 'video_fullView'", FrameLayout.class);
        target.ll_novideo = Utils.findRequiredViewAsType(source, R.id.ll_novideo, "field 'll_novideo'", LinearLayout.class);
        target.imvShareNew = Utils.findRequiredViewAsType(source, R.id.imv_share_new, "field 'imvShareNew'", ImageView.class);
        target.rlRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_red_packet, "field 'rlRedPacket'", RelativeLayout.class);
        target.imvRedPacket = Utils.findRequiredViewAsType(source, R.id.imv_red_packet, "field 'imvRedPacket'", ImageView.class);
        target.rlRedPacketHint = Utils.findRequiredViewAsType(source, R.id.rl_red_packet_hint, "field 'rlRedPacketHint'", RelativeLayout.class);
        // The description string names the bound method in the exception message if rl_finish is
        // missing.
        View view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        finishView = view;
        // ButterKnife's debouncing listener drops further clicks until a re-enable posted to the
        // main thread runs, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // This uses the constructor parameter, not this.target, so the callback would
                // still reach the activity after unbind; unbind removes the listener to stop that.
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemPostActivity target = this.target;
        // Calling unbind twice throws, since the first call nulls this.target before clearing
        // anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_forum_detail_like = null;
        target.imgWriteComment = null;
        target.linBottom = null;
        target.post_share = null;
        target.post_comment = null;
        target.post_zan_num = null;
        target.imvComment = null;
        target.ll_bottom = null;
        target.tv_reply_num = null;
        target.imvLike = null;
        target.rel_root = null;
        target.icon_share = null;
        target.toolbar = null;
        target.progressbar = null;
        target.tvPage = null;
        target.cover = null;
        target.rotate_header_web_view_frame = null;
        target.imvCollect = null;
        target.rlCollect = null;
        target.video_fullView = null;
        target.ll_novideo = null;
        target.imvShareNew = null;
        target.rlRedPacket = null;
        target.imvRedPacket = null;
        target.rlRedPacketHint = null;

        // Detaching the listener drops the anonymous listener's reference to the activity, and
        // nulling finishView stops this binding from holding the view.
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
