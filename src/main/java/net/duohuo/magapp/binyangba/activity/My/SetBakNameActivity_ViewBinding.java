/*
 * Connects SetBakNameActivity's annotated fields to its layout and sends clicks on the finish and
 * cancel views to the activity's onClick. The constructor looks up each required view by id,
 * assigns it to the target and attaches a debounced listener to the two clickable views. unbind
 * clears the target, nulls its four view fields and removes both listeners.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class SetBakNameActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    public SetBakNameActivity target;
    
    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    public View tvFinishView;
    
    public View rlCancelView;
    
    @UiThread
    public SetBakNameActivity_ViewBinding(final SetBakNameActivity target, View source) {
        this.target = target;
        
        // findRequiredViewAsType throws when the id is missing or the view has another type, so
        // binding fails immediately at screen start.
        target.et_bak_name = Utils.findRequiredViewAsType(source, R.id.et_bak_name, "field 'et_bak_name'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'onClick'");
        target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", TextView.class);
        tvFinishView = view;
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so a double tap on finish sends one save request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_cancel, "field 'rl_cancel' and method 'onClick'");
        target.rl_cancel = Utils.castView(view, R.id.rl_cancel, "field 'rl_cancel'", TextView.class);
        rlCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The toolbar is bound here, and initData later installs it as the action bar, so bind
        // must run before that.
        target.bak_name_toolbar = Utils.findRequiredViewAsType(source, R.id.bak_name_toolbar, "field 'bak_name_toolbar'", Toolbar.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        SetBakNameActivity target = this.target;
        if (target == null)  {
            throw new IllegalStateException("Bindings already cleared.");
        
        }
        // Clearing the target first makes a second unbind throw instead of running twice.
        this.target = null;
        
        target.et_bak_name = null;
        target.tv_finish = null;
        target.rl_cancel = null;
        target.bak_name_toolbar = null;
        
        // Removing the listeners lets the views stop referencing the target, which their anonymous
        // listeners hold.
        tvFinishView.setOnClickListener(null);
        tvFinishView = null;
        rlCancelView.setOnClickListener(null);
        rlCancelView = null;
    }
}
