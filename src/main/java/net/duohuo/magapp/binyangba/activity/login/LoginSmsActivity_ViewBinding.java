/*
 * Assigns LoginSmsActivity's view fields from a layout and later releases them. The constructor
 * checks each id and type under the source view before storing it, so a layout missing any of
 * these nineteen views fails at bind time with IllegalStateException naming the field. unbind
 * nulls the same fields and drops its own target, so a second call is rejected. Field names follow
 * two styles, snake case and camel case, and each must match its declaration in the activity.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;
import net.duohuo.magapp.binyangba.wedgit.WarningView;
import pl.droidsonroids.gif.GifImageView;

public class LoginSmsActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity between construction and unbind; null afterwards.
     */
    public LoginSmsActivity target;

    @UiThread
    public LoginSmsActivity_ViewBinding(final LoginSmsActivity target, View source) {
        this.target = target;

        // btn_login must be a VariableStateButton in the layout; a plain Button under this id
        // fails the type check.
        target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", VariableStateButton.class);
        target.rl_country = Utils.findRequiredViewAsType(source, R.id.rl_country, "field 'rl_country'", RelativeLayout.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.tv_get_message = Utils.findRequiredViewAsType(source, R.id.tv_get_message, "field 'tv_get_message'", TextView.class);
        target.tv_password_login = Utils.findRequiredViewAsType(source, R.id.tv_password_login, "field 'tv_password_login'", TextView.class);
        target.tv_forget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tv_forget'", TextView.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_check = Utils.findRequiredViewAsType(source, R.id.et_check, "field 'et_check'", EditText.class);
        target.rl_check = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rl_check'", RelativeLayout.class);
        target.imv_check = Utils.findRequiredViewAsType(source, R.id.imv_check, "field 'imv_check'", ImageView.class);
        target.warningView = Utils.findRequiredViewAsType(source, R.id.warning_view, "field 'warningView'", WarningView.class);
        target.tv_regist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'tv_regist'", TextView.class);
        // Some ids use camel case, such as llPhone, givBg and rlCheckSms, and must be spelled that
        // way in the layout.
        target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
        // givBg must be a GifImageView from the pl.droidsonroids.gif library; any other view class
        // under this id fails the type check.
        target.givBg = Utils.findRequiredViewAsType(source, R.id.givBg, "field 'givBg'", GifImageView.class);
        target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
        target.et_check_sms = Utils.findRequiredViewAsType(source, R.id.et_check_sms, "field 'et_check_sms'", EditText.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.rlCheckSms = Utils.findRequiredViewAsType(source, R.id.rlCheckSms, "field 'rlCheckSms'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginSmsActivity target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The local copy is used because the field was just cleared.
        target.btn_login = null;
        target.rl_country = null;
        target.rl_finish = null;
        target.tv_get_message = null;
        target.tv_password_login = null;
        target.tv_forget = null;
        target.et_phone = null;
        target.et_check = null;
        target.rl_check = null;
        target.imv_check = null;
        target.warningView = null;
        target.tv_regist = null;
        target.llPhone = null;
        target.givBg = null;
        target.tv_country = null;
        target.et_check_sms = null;
        target.tv_phone = null;
        target.rlCheckSms = null;
        target.tvTitle = null;
    }
}
