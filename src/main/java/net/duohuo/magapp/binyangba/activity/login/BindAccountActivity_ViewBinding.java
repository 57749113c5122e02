/*
 * Connects the activity's annotated view fields to views in the inflated layout and later releases
 * them. The constructor looks up each id in source and assigns the view to the matching field.
 * Each lookup fails, naming the quoted field, if a required view is missing or of the wrong type.
 * unbind nulls the same fields and clears target.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;

public class BindAccountActivity_ViewBinding implements Unbinder {
	public BindAccountActivity target;

	@UiThread
	public BindAccountActivity_ViewBinding(BindAccountActivity target, View source) {
		this.target = target;

		// These two divider lines are stored as plain Views, so no type check applies.
		target.v_edit_username = Utils.findRequiredView(source, R.id.v_edit_username, "field 'v_edit_username'");
		target.v_edit_password = Utils.findRequiredView(source, R.id.v_edit_password, "field 'v_edit_password'");
		
		target.edit_username = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'edit_username'", EditText.class);
		target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
		target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", VariableStateButton.class);
		target.tv_forget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tv_forget'", TextView.class);
		target.btn_finish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btn_finish'", RelativeLayout.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BindAccountActivity target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.v_edit_username = null;
		target.v_edit_password = null;
		
		target.edit_username = null;
		target.edit_password = null;
		target.btn_login = null;
		target.tv_forget = null;
		target.btn_finish = null;
		target.toolbar = null;
	}
}
