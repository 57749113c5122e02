/*
 * Binds JsFullCommentActivity's views from its layout and clears them again. The constructor looks
 * up each required id under source, casts the view to the field's type and assigns it on the
 * target. Eight of the views also get a debounced click listener that forwards to
 * target.onViewClicked. Those eight are kept here so that unbind can detach their listeners.
 * unbind may run only once: it nulls every target field and listener, and throws if the bindings
 * are already gone.
 */
package net.duohuo.magapp.binyangba.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.CircleIndicator;
import net.duohuo.magapp.binyangba.wedgit.PasteEditText;
import net.duohuo.magapp.binyangba.wedgit.WrapContentHeightViewPager;

public class JsFullCommentActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind. A null value here means the bindings were
     * already cleared.
     */
    public JsFullCommentActivity target;

    /**
     * The click-bound views are held here so unbind can remove their listeners after the target's
     * own fields are nulled.
     */
    public View view_rl_finish;
    public View view_img_face;
    public View view_tv_forum_publish;
    public View view_img_at;
    public View view_iv_niming;
    public View view_rl_tips;
    public View view_tv_address;
    public View view_imv_del_address;

    @UiThread
    public JsFullCommentActivity_ViewBinding(final JsFullCommentActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing under source or the view is not of
        // the given class. The string names the field for that error message.
        target.activityPublish = Utils.findRequiredViewAsType(source, R.id.activity_publish, "field 'activityPublish'", LinearLayout.class);
        target.tvInputContent = Utils.findRequiredViewAsType(source, R.id.tv_input_content, "field 'tvInputContent'", PasteEditText.class);
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        // The field and id names differ here: emoji_viewpager is bound from
        // activity_forum_publish_emoji.
        target.emoji_viewpager = Utils.findRequiredViewAsType(source, R.id.activity_forum_publish_emoji, "field 'emoji_viewpager'", WrapContentHeightViewPager.class);
        target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
        target.linFace = Utils.findRequiredViewAsType(source, R.id.lin_face, "field 'linFace'", LinearLayout.class);
        target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
        target.ll_position = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'll_position'", LinearLayout.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.selectForumsLayout = Utils.findRequiredViewAsType(source, R.id.select_forums_layout, "field 'selectForumsLayout'", RelativeLayout.class);
        // publishEtTitle is bound from et_title, and publishForumTitle from tv_forum_title.
        // Renaming either the field or the id means changing this line.
        target.publishEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'publishEtTitle'", EditText.class);
        target.publishForumTitle = Utils.findRequiredViewAsType(source, R.id.tv_forum_title, "field 'publishForumTitle'", TextView.class);
        // One local is reused for each clickable view. The view is found once, cast for the field,
        // stored for unbind, and then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rlFinish' and method 'onViewClicked'");
        // rlFinish is cast to TextView despite its rl_ prefix. The layout's view with this id must
        // be a TextView, or the cast fails.
        target.rlFinish = Utils.castView(view, R.id.rl_finish, "field 'rlFinish'", TextView.class);
        view_rl_finish = view;
        // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All eight listeners call the same onViewClicked, which must tell them apart by
                // the view it receives.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_face, "field 'imgFace' and method 'onViewClicked'");
        target.imgFace = Utils.castView(view, R.id.img_face, "field 'imgFace'", ImageView.class);
        view_img_face = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forum_publish, "field 'tvForumPublish' and method 'onViewClicked'");
        target.tvForumPublish = Utils.castView(view, R.id.tv_forum_publish, "field 'tvForumPublish'", TextView.class);
        view_tv_forum_publish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_at, "field 'imgAt' and method 'onViewClicked'");
        target.imgAt = Utils.castView(view, R.id.img_at, "field 'imgAt'", ImageView.class);
        view_img_at = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ivNiming, rlTips, tvAddress and imvDelAddress go through the same find, cast, keep and
        // listen steps as the views above.
        view = Utils.findRequiredView(source, R.id.iv_niming, "field 'ivNiming' and method 'onViewClicked'");
        target.ivNiming = Utils.castView(view, R.id.iv_niming, "field 'ivNiming'", ImageView.class);
        view_iv_niming = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tips, "field 'rlTips' and method 'onViewClicked'");
        target.rlTips = Utils.castView(view, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
        view_rl_tips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
        target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
        view_tv_address = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imv_del_address, "field 'imvDelAddress' and method 'onViewClicked'");
        target.imvDelAddress = Utils.castView(view, R.id.imv_del_address, "field 'imvDelAddress'", ImageView.class);
        view_imv_del_address = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        JsFullCommentActivity target = this.target;
        // A second unbind fails here instead of running on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views are released; the remaining steps work through the
        // local copy.
        this.target = null;

        // Nulling the target's fields drops its references to the views, so the layout is not kept
        // alive through the activity's fields.
        target.activityPublish = null;
        target.rlFinish = null;
        target.imgAt = null;
        target.imgFace = null;
        target.ivNiming = null;
        target.tvForumPublish = null;
        target.tvInputContent = null;
        target.rvImage = null;
        target.rlTips = null;
        target.tvTips = null;
        target.emoji_viewpager = null;
        target.circleIndicator = null;
        target.linFace = null;
        target.linBottom = null;
        target.ll_position = null;
        target.tvAddress = null;
        target.imvDelAddress = null;
        target.ivArrow = null;
        target.selectForumsLayout = null;
        target.publishEtTitle = null;
        target.publishForumTitle = null;
        // Each listener is removed from its held view before the reference is dropped. The
        // listeners capture target, so leaving them in place would keep the activity reachable
        // through the views.
        view_rl_finish.setOnClickListener(null);
        view_rl_finish = null;
        view_img_face.setOnClickListener(null);
        view_img_face = null;
        view_tv_forum_publish.setOnClickListener(null);
        view_tv_forum_publish = null;
        view_img_at.setOnClickListener(null);
        view_img_at = null;
        view_iv_niming.setOnClickListener(null);
        view_iv_niming = null;
        view_rl_tips.setOnClickListener(null);
        view_rl_tips = null;
        view_tv_address.setOnClickListener(null);
        view_tv_address = null;
        view_imv_del_address.setOnClickListener(null);
        view_imv_del_address = null;
    }
}
