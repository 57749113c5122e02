/*
 * Looks up the pager, the finish and change buttons, the title and the toolbar of
 * PersonBgChangeActivity by id, and assigns them to its fields. unbind nulls them again. No click
 * listeners are set here: the activity attaches its own to rl_finish and rl_change in setupViews,
 * so these fields must be bound before that runs.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class PersonBgChangeActivity_ViewBinding implements Unbinder {
    public PersonBgChangeActivity target;

    @UiThread
    public PersonBgChangeActivity_ViewBinding(PersonBgChangeActivity target, View source) {
        // Set first so unbind can tell whether the bindings are still live.
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.rl_change = Utils.findRequiredViewAsType(source, R.id.rl_change, "field 'rl_change'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The layout id is tool_bar while the field is toolbar; the quoted name is what a failed
        // lookup reports.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonBgChangeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a repeated unbind throws instead of running twice.
        this.target = null;

        target.viewPager = null;
        target.rl_finish = null;
        target.rl_change = null;
        target.tv_title = null;
        target.toolbar = null;
    }
}
