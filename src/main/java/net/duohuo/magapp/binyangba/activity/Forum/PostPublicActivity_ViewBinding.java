/*
 * Binds the views of the post-publishing layout into fields of PostPublicActivity by id, and
 * attaches debounced click listeners to six of them that all forward to the activity's single
 * onClick. Each lookup is a required lookup, so a missing id or a view of the wrong class makes
 * binding fail at once instead of leaving a null field. The clickable views are also kept in this
 * binder, so unbind can detach their listeners after it nulls the activity's fields. The
 * constructor must run after the activity's content view exists, and unbind may succeed only once.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qianfanyun.qfui.rlayout.RTextView;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.CircleIndicator;
import net.duohuo.magapp.binyangba.wedgit.CustomRecyclerView;
import net.duohuo.magapp.binyangba.wedgit.MyScrollView;
import net.duohuo.magapp.binyangba.wedgit.WrapContentHeightViewPager;

public class PostPublicActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binder fills; unbind sets it to null, and that null is the signal
     * that bindings were already cleared.
     */
    public PostPublicActivity target;
    /**
     * Views that got click listeners, kept only so unbind can remove those listeners again.
     */
    public View viewImgPhoto;
    public View viewAddImageText;
    public View viewForumPublish;
    public View viewFinish;
    public View viewImgAt;
    public View viewNiming;

    /**
     * Each clickable view is found once with findRequiredView and then cast to the field's type,
     * so the same View object goes into the activity field and into this binder. The description
     * strings name the field and method and appear only in the error raised when a lookup or cast
     * fails.
     */
    @UiThread
    public PostPublicActivity_ViewBinding(final PostPublicActivity activity, View source) {
        this.target = activity;
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.publish_forum_toolbar, "field 'toolbar'", Toolbar.class);
        activity.rv_add_content = Utils.findRequiredViewAsType(source, R.id.rv_add_content, "field 'rv_add_content'", CustomRecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.img_photo, "field 'img_photo' and method 'onClick'");
        activity.img_photo = Utils.castView(view, R.id.img_photo, "field 'img_photo'", ImageView.class);
        this.viewImgPhoto = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the first one
        // has been handled, so a double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same onClick, so the activity has to tell the buttons
                // apart by the id of the view it receives.
                activity.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_add_image_text, "field 'tv_add_image_text' and method 'onClick'");
        activity.tv_add_image_text = Utils.castView(view2, R.id.tv_add_image_text, "field 'tv_add_image_text'", TextView.class);
        this.viewAddImageText = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
        activity.emoji_viewpager = Utils.findRequiredViewAsType(source, R.id.emoji_viewpager, "field 'emoji_viewpager'", WrapContentHeightViewPager.class);
        activity.linFace = Utils.findRequiredViewAsType(source, R.id.lin_face, "field 'linFace'", LinearLayout.class);
        activity.imgFace = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'imgFace'", ImageView.class);
        activity.sv_root = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'sv_root'", MyScrollView.class);
        View view3 = Utils.findRequiredView(source, R.id.tv_forum_publish, "field 'tv_forum_publish' and method 'onClick'");
        activity.tv_forum_publish = Utils.castView(view3, R.id.tv_forum_publish, "field 'tv_forum_publish'", TextView.class);
        this.viewForumPublish = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.rl_finish, "field 'rl_finish' and method 'onClick'");
        // rl_finish is cast to Button, so the layout must declare a Button, or a subclass of it,
        // under this id.
        activity.rl_finish = Utils.castView(view4, R.id.rl_finish, "field 'rl_finish'", Button.class);
        this.viewFinish = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.img_at, "field 'img_at' and method 'onClick'");
        activity.img_at = Utils.castView(view5, R.id.img_at, "field 'img_at'", ImageView.class);
        this.viewImgAt = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.activity_publish = Utils.findRequiredViewAsType(source, R.id.activity_publish, "field 'activity_publish'", LinearLayout.class);
        activity.rl_tips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rl_tips'", RelativeLayout.class);
        activity.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        activity.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
        View view6 = Utils.findRequiredView(source, R.id.tv_niming, "field 'tv_niming' and method 'onClick'");
        // The anonymous toggle uses the library's RTextView rather than a plain TextView, and the
        // field type in the activity has to match.
        activity.tv_niming = Utils.castView(view6, R.id.tv_niming, "field 'tv_niming'", RTextView.class);
        this.viewNiming = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    /**
     * Nulls every bound field and detaches every listener; a second call finds target already null
     * and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        PostPublicActivity activity = this.target;
        // The null check on target makes unbind one-shot: the first call clears everything and the
        // later calls fall through to the exception.
        if (activity != null) {
            this.target = null;
            activity.toolbar = null;
            activity.rv_add_content = null;
            activity.img_photo = null;
            activity.tv_add_image_text = null;
            activity.circleIndicator = null;
            activity.emoji_viewpager = null;
            activity.linFace = null;
            activity.imgFace = null;
            activity.sv_root = null;
            activity.tv_forum_publish = null;
            activity.rl_finish = null;
            activity.img_at = null;
            activity.activity_publish = null;
            activity.rl_tips = null;
            activity.tv_tips = null;
            activity.iv_arrow = null;
            activity.tv_niming = null;
            // Setting the listener to null stops each view from holding the anonymous listener,
            // which captures the activity.
            this.viewImgPhoto.setOnClickListener(null);
            this.viewImgPhoto = null;
            this.viewAddImageText.setOnClickListener(null);
            this.viewAddImageText = null;
            this.viewForumPublish.setOnClickListener(null);
            this.viewForumPublish = null;
            this.viewFinish.setOnClickListener(null);
            this.viewFinish = null;
            this.viewImgAt.setOnClickListener(null);
            this.viewImgAt = null;
            this.viewNiming.setOnClickListener(null);
            this.viewNiming = null;
            return;
        }
        // Reached only when unbind is called after a previous unbind has already cleared target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
