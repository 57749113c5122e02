/*
 * Connects FindPasswordByPhoneActivity's view fields to a layout and disconnects them again. The
 * constructor looks each id up under the source view and writes the result straight into the
 * activity's public fields; unbind sets all of them back to null so the activity no longer holds
 * those views. Utils.findRequiredViewAsType throws IllegalStateException when an id is absent or
 * the view has a different type, quoting the description string, such as field 'rlFinish', in the
 * message. The fields are usable only after construction, and unbind may run once.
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

public class FindPasswordByPhoneActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind clears it first, which is how a second call
     * is detected.
     */
    public FindPasswordByPhoneActivity target;

    @UiThread
    public FindPasswordByPhoneActivity_ViewBinding(final FindPasswordByPhoneActivity target, View source) {
        this.target = target;

        // Any lookup that throws stops the constructor, leaving earlier fields set and later ones
        // null.
        target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.linearName = Utils.findRequiredViewAsType(source, R.id.linear_name, "field 'linearName'", LinearLayout.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // Divider fields use findRequiredView with no type check, so any View under these ids is
        // accepted.
        target.dividerPhone = Utils.findRequiredView(source, R.id.divider_phone, "field 'dividerPhone'");
        // The field name and id differ here: imvCheck is looked up by iv_check, so renaming that
        // id in the layout breaks binding.
        target.imvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'imvCheck'", ImageView.class);
        target.rlCheck = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rlCheck'", RelativeLayout.class);
        target.etCheck = Utils.findRequiredViewAsType(source, R.id.et_check, "field 'etCheck'", EditText.class);
        target.etCheckSms = Utils.findRequiredViewAsType(source, R.id.et_check_sms, "field 'etCheckSms'", EditText.class);
        target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", VariableStateButton.class);
        target.iconCheck = Utils.findRequiredViewAsType(source, R.id.icon_check, "field 'iconCheck'", TextView.class);
        target.rlCountry = Utils.findRequiredViewAsType(source, R.id.rl_country, "field 'rlCountry'", RelativeLayout.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_sms_code, "field 'tvSmsCode'", TextView.class);
        target.tvGetMessage = Utils.findRequiredViewAsType(source, R.id.tv_get_message, "field 'tvGetMessage'", TextView.class);
        target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tvCountryName'", TextView.class);
        target.warningView = Utils.findRequiredViewAsType(source, R.id.warning_view, "field 'warningView'", WarningView.class);
        // Ids here mix naming styles, such as divider_picCode, and must match the layout exactly.
        target.dividerPicCode = Utils.findRequiredView(source, R.id.divider_picCode, "field 'dividerPicCode'");
        target.dividerSmsCode = Utils.findRequiredView(source, R.id.divider_smsCode, "field 'dividerSmsCode'");
        target.dividerCountry = Utils.findRequiredView(source, R.id.divider_country, "field 'dividerCountry'");
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FindPasswordByPhoneActivity target = this.target;
        // A second unbind throws rather than returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared through the local copy, because this.target is already null.
        target.rlFinish = null;
        target.tvTitle = null;
        target.linearName = null;
        target.etPhone = null;
        target.dividerPhone = null;
        target.imvCheck = null;
        target.rlCheck = null;
        target.etCheck = null;
        target.etCheckSms = null;
        target.btnNextStep = null;
        target.iconCheck = null;
        target.rlCountry = null;
        target.tvCountry = null;
        target.tvPhone = null;
        target.tvSmsCode = null;
        target.tvGetMessage = null;
        target.tvCountryName = null;
        target.warningView = null;
        target.dividerPicCode = null;
        target.dividerSmsCode = null;
        target.dividerCountry = null;
        target.tvHint = null;
    }
}
