/*
 * Binds the views of the friend-meeting screen to fields of its activity and clears them again.
 * The constructor looks up each view by id in the given root and casts it to the field's type.
 * unbind clears the target reference first, then sets every bound field to null, and may be called
 * only once.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.DragCardsView;

/**
 * 交友见面页面的视图绑定
 */
public class PaiFriendMeetActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings were already
     * released.
     */
    public PaiFriendMeetActivity target;

    @UiThread
    public PaiFriendMeetActivity_ViewBinding(PaiFriendMeetActivity target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife's Utils throws if the id is missing or the view has
        // another type. The quoted text names the field in that error.
        target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.mDragCardsView = Utils.findRequiredViewAsType(source, R.id.dragCardsView, "field 'mDragCardsView'", DragCardsView.class);
        target.btn_dislike = Utils.findRequiredViewAsType(source, R.id.btn_dislike, "field 'btn_dislike'", ImageView.class);
        target.btn_like = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btn_like'", ImageView.class);
        target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.btn_open_vip_card = Utils.findRequiredViewAsType(source, R.id.btn_open_vip_card, "field 'btn_open_vip_card'", Button.class);
        target.btn_again = Utils.findRequiredViewAsType(source, R.id.btn_again, "field 'btn_again'", Button.class);
        target.rl_edit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rl_edit'", RelativeLayout.class);
        target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'", Button.class);
        target.smv_pai_friend = Utils.findRequiredViewAsType(source, R.id.smv_pai_friend, "field 'smv_pai_friend'", SimpleDraweeView.class);
        target.rl_tips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rl_tips'", RelativeLayout.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.rl_nodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rl_nodata'", RelativeLayout.class);
        target.iv_magnifying_glass = Utils.findRequiredViewAsType(source, R.id.iv_magnifying_glass, "field 'iv_magnifying_glass'", ImageView.class);
        target.sdw_edit_data = Utils.findRequiredViewAsType(source, R.id.sdw_edit_data, "field 'sdw_edit_data'", ImageView.class);
        // The ViewStub itself is bound here, not a layout it inflates later.
        target.iv_pai_friend_meet = Utils.findRequiredViewAsType(source, R.id.iv_pai_friend_meet, "field 'iv_pai_friend_meet'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaiFriendMeetActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so the binding no longer
        // refers to the activity.
        this.target = null;

        // Every field the constructor set is nulled, so the activity stops referring to these
        // views.
        target.tool_bar = null;
        target.rl_finish = null;
        target.mDragCardsView = null;
        target.btn_dislike = null;
        target.btn_like = null;
        target.rl_time = null;
        target.tv_time = null;
        target.btn_open_vip_card = null;
        target.btn_again = null;
        target.rl_edit = null;
        target.btn_edit = null;
        target.smv_pai_friend = null;
        target.rl_tips = null;
        target.tv_tips = null;
        target.rl_nodata = null;
        target.iv_magnifying_glass = null;
        target.sdw_edit_data = null;
        target.iv_pai_friend_meet = null;

    }
}
