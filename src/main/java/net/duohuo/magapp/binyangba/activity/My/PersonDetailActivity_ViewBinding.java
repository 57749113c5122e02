/*
 * Wires the profile screen of PersonDetailActivity. It assigns twenty-three view fields and
 * connects eight clickable rows to the single target.onClick. Those rows are phone, birthday,
 * signature, address, username, finish, gender and avatar. Five of them are also stored on the
 * activity; rl_finish, gender_view and avatar_view are only listened to. Each listened view is
 * also kept in a field of this binding, so unbind can remove every listener whether or not the
 * activity holds the view. Construction happens once on the UI thread, and unbind may run at most
 * once.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.magapp.binyangba.R;

public class PersonDetailActivity_ViewBinding implements Unbinder {
    public PersonDetailActivity target;

    /**
     * One field per view with a click listener; unbind uses them to detach listeners after the
     * activity's fields are gone.
     */
    public View viewPhone;
    public View viewBirthday;
    public View viewSignature;
    public View viewAddress;
    public View viewUsername;
    public View viewFinish;
    public View viewGender;
    public View viewAvatar;

    @UiThread
    public PersonDetailActivity_ViewBinding(final PersonDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type, naming
        // the quoted field in the error.
        target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
        target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
        target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
        target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
        target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
        target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
        // The view is found once and then cast, so a single lookup serves both the field and the
        // listener; castView throws if it is not a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.phone_view, "field 'phone_view' and method 'onClick'");
        target.phone_view = Utils.castView(view, R.id.phone_view, "field 'phone_view'", RelativeLayout.class);
        viewPhone = view;
        // Every row uses a debouncing listener, so quick repeated taps call onClick only once, and
        // all rows share that one handler with the clicked view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.birthday_view, "field 'birthday_view' and method 'onClick'");
        target.birthday_view = Utils.castView(view, R.id.birthday_view, "field 'birthday_view'", RelativeLayout.class);
        viewBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.signature_view, "field 'signature_view' and method 'onClick'");
        target.signature_view = Utils.castView(view, R.id.signature_view, "field 'signature_view'", RelativeLayout.class);
        viewSignature = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Plain field binding; no click handling is set for this button here.
        target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
        view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
        target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
        viewAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.imvUserNameForward = Utils.findRequiredViewAsType(source, R.id.icon_username_forward, "field 'imvUserNameForward'", ImageView.class);
        target.tvRename = Utils.findRequiredViewAsType(source, R.id.tv_rename, "field 'tvRename'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_username, "field 'rlUsername' and method 'onClick'");
        target.rlUsername = Utils.castView(view, R.id.rl_username, "field 'rlUsername'", RelativeLayout.class);
        viewUsername = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.ll_auth_list = Utils.findRequiredViewAsType(source, R.id.ll_auth_list, "field 'll_auth_list'", LinearLayout.class);
        // The divider lines are bound as plain View with no type check.
        target.v_long_line = Utils.findRequiredView(source, R.id.v_long_line, "field 'v_long_line'");
        target.v_short_line = Utils.findRequiredView(source, R.id.v_short_line, "field 'v_short_line'");
        // Despite the name, register_time is a RelativeLayout row; the time text is
        // tv_register_time below.
        target.register_time = Utils.findRequiredViewAsType(source, R.id.register_time, "field 'register_time'", RelativeLayout.class);
        target.tv_register_name = Utils.findRequiredViewAsType(source, R.id.tv_register_name, "field 'tv_register_name'", TextView.class);
        target.tv_register_time = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tv_register_time'", TextView.class);
        target.rl_item_chat = Utils.findRequiredViewAsType(source, R.id.rl_item_chat, "field 'rl_item_chat'", RelativeLayout.class);
        // Only a click is bound for rl_finish; the activity gets no field for it.
        view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Same as rl_finish: gender_view and avatar_view below reach the activity only through
        // onClick.
        view = Utils.findRequiredView(source, R.id.gender_view, "method 'onClick'");
        viewGender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.avatar_view, "method 'onClick'");
        viewAvatar = view;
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
        PersonDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before anything else so a second unbind hits the check above.
        this.target = null;

        // Nulls all twenty-three fields the constructor set, so the activity no longer holds its
        // views.
        target.img_head = null;
        target.tvPhone = null;
        target.tvPhoneNum = null;
        target.tv_gender = null;
        target.tv_signature = null;
        target.tv_birthday = null;
        target.tv_username = null;
        target.tv_percent = null;
        target.phone_view = null;
        target.birthday_view = null;
        target.signature_view = null;
        target.btn_next = null;
        target.rlAddress = null;
        target.imvUserNameForward = null;
        target.tvRename = null;
        target.rlUsername = null;
        target.ll_auth_list = null;
        target.v_long_line = null;
        target.v_short_line = null;
        target.register_time = null;
        target.tv_register_name = null;
        target.tv_register_time = null;
        target.rl_item_chat = null;

        // These views are still held here after the activity's fields are cleared, so their
        // listeners can be removed, which drops each listener's reference to the activity.
        viewPhone.setOnClickListener(null);
        viewPhone = null;
        viewBirthday.setOnClickListener(null);
        viewBirthday = null;
        viewSignature.setOnClickListener(null);
        viewSignature = null;
        viewAddress.setOnClickListener(null);
        viewAddress = null;
        viewUsername.setOnClickListener(null);
        viewUsername = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
        viewGender.setOnClickListener(null);
        viewGender = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
    }
}
