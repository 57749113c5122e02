/*
 * Connects RegistIdentifyPhoneActivity to its layout: the constructor looks up fourteen views by
 * id under source and stores them in the activity's fields, and attaches a listener forwarding
 * clicks to the activity's onClick on five views: rl_select_country, next, tv_service, rl_finish
 * and tv_privacy. rl_finish and tv_privacy get no field in the activity; their views are kept here
 * only so unbind can remove their listeners. unbind nulls every field the constructor set,
 * detaches all five listeners and throws if it is called again.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class RegistIdentifyPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared at the start of unbind; the null check there relies on
     * it.
     */
    public RegistIdentifyPhoneActivity target;

    /**
     * These five references exist only so unbind can remove the click listeners it attached.
     */
    public View viewRlSelectCountry;
    public View viewNext;
    public View viewTvService;
    public View viewRlFinish;
    public View viewTvPrivacy;

    @UiThread
    public RegistIdentifyPhoneActivity_ViewBinding(final RegistIdentifyPhoneActivity target, View source) {
        this.target = target;

        View view;
        // Fields are filled in the order written; a missing or wrongly typed view throws here and
        // leaves every later field unset.
        target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.et_national_phone, "field 'mPhoneEditText'", EditText.class);
        target.mWarningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'mWarningView'", net.duohuo.magapp.binyangba.wedgit.WarningView.class);
        target.rl_check = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rl_check'", RelativeLayout.class);
        target.imv_check = Utils.findRequiredViewAsType(source, R.id.imv_check, "field 'imv_check'", ImageView.class);
        target.et_check = Utils.findRequiredViewAsType(source, R.id.et_check, "field 'et_check'", EditText.class);
        // For a view that is both a field and a click target, it is found once, cast for the
        // field, and the same reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.rl_select_country, "field 'rl_select_country' and method 'onClick'");
        target.rl_select_country = Utils.castView(view, R.id.rl_select_country, "field 'rl_select_country'", RelativeLayout.class);
        viewRlSelectCountry = view;
        // Quick repeated clicks are filtered out before target.onClick runs, which tells the five
        // views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
        target.tv_country_code = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tv_country_code'", TextView.class);
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rl_national_phone = Utils.findRequiredViewAsType(source, R.id.rl_national_phone, "field 'rl_national_phone'", RelativeLayout.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_service, "field 'tv_service' and method 'onClick'");
        target.tv_service = Utils.castView(view, R.id.tv_service, "field 'tv_service'", TextView.class);
        viewTvService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The layout must use the GIF library's GifImageView under giv_bg, or the typed lookup
        // fails.
        target.givBg = Utils.findRequiredViewAsType(source, R.id.giv_bg, "field 'givBg'", pl.droidsonroids.gif.GifImageView.class);
        // Bound for its click only, so the activity receives no field for rl_finish.
        view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        viewRlFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Like rl_finish, tv_privacy is only a click target with no activity field.
        view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
        viewTvPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegistIdentifyPhoneActivity target = this.target;
        // A second unbind throws here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before any other step, so even if a later line throws, a repeated
        // unbind still fails at the check above.
        this.target = null;

        target.mPhoneEditText = null;
        target.mWarningView = null;
        target.rl_check = null;
        target.imv_check = null;
        target.et_check = null;
        target.rl_select_country = null;
        target.tv_country = null;
        target.tv_country_code = null;
        target.next = null;
        target.rl_national_phone = null;
        target.etPhone = null;
        target.tv_service = null;
        target.tvTitle = null;
        target.givBg = null;

        // Detaching the listeners drops the views' references to the activity held through the
        // anonymous listeners.
        viewRlSelectCountry.setOnClickListener(null);
        viewRlSelectCountry = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewTvService.setOnClickListener(null);
        viewTvService = null;
        viewRlFinish.setOnClickListener(null);
        viewRlFinish = null;
        viewTvPrivacy.setOnClickListener(null);
        viewTvPrivacy = null;
    }
}
