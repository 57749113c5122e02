/*
 * Connects RegistUploadAvatarActivity to its layout: three clickable views, btn_finish_regist,
 * rl_change_avatar and rl_step_over, are stored in the activity's fields and forward their clicks
 * to its onClick, while icon_avatar is stored as a SimpleDraweeView with no listener. The
 * clickable views are also kept here so unbind can remove their listeners; unbind nulls the four
 * activity fields and throws if the bindings were already cleared.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class RegistUploadAvatarActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, whose null check uses it to reject a second
     * call.
     */
    public RegistUploadAvatarActivity target;

    /**
     * Kept only so unbind can remove the click listener attached to each view.
     */
    public View viewBtnFinishRegist;
    public View viewRlChangeAvatar;
    public View viewRlStepOver;

    @UiThread
    public RegistUploadAvatarActivity_ViewBinding(final RegistUploadAvatarActivity target, View source) {
        this.target = target;

        View view;
        // The view is found once, cast for the activity field and kept for unbind; a missing id or
        // wrong type throws and stops the remaining bindings.
        view = Utils.findRequiredView(source, R.id.btn_finish_regist, "field 'btn_finish_regist' and method 'onClick'");
        target.btn_finish_regist = Utils.castView(view, R.id.btn_finish_regist, "field 'btn_finish_regist'", net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton.class);
        viewBtnFinishRegist = view;
        // Rapid repeated clicks are filtered out before target.onClick, which tells the three
        // views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_change_avatar, "field 'rl_change_avatar' and method 'onClick'");
        target.rl_change_avatar = Utils.castView(view, R.id.rl_change_avatar, "field 'rl_change_avatar'", RelativeLayout.class);
        viewRlChangeAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_step_over, "field 'rl_step_over' and method 'onClick'");
        target.rl_step_over = Utils.castView(view, R.id.rl_step_over, "field 'rl_step_over'", RelativeLayout.class);
        viewRlStepOver = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound last and without a listener, so a failure here comes after all three click
        // listeners are already attached.
        target.icon_avatar = Utils.findRequiredViewAsType(source, R.id.icon_avatar, "field 'icon_avatar'", com.facebook.drawee.view.SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegistUploadAvatarActivity target = this.target;
        // Throws on a second call, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_finish_regist = null;
        target.rl_change_avatar = null;
        target.rl_step_over = null;
        target.icon_avatar = null;

        // Detaching the listeners drops the views' references to the activity held through the
        // anonymous listeners.
        viewBtnFinishRegist.setOnClickListener(null);
        viewBtnFinishRegist = null;
        viewRlChangeAvatar.setOnClickListener(null);
        viewRlChangeAvatar = null;
        viewRlStepOver.setOnClickListener(null);
        viewRlStepOver = null;
    }
}
