/*
 * Connects SelectContactsActivity's annotated fields to the views in its layout and sends clicks
 * on the search panel, the back button and cancel to the activity's onClick. The constructor looks
 * up each required view by id, assigns it to the target and attaches a debounced click listener
 * where a click handler exists. unbind reverses this: it drops the target, nulls its view fields
 * and removes the three listeners.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.IndexableListView;

public class SelectContactsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    public SelectContactsActivity target;
    
    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    public View llSearchView;
    
    public View btnBackView;
    
    public View cancelView;
    
    @UiThread
    public SelectContactsActivity_ViewBinding(final SelectContactsActivity target, View source) {
        this.target = target;
        
        View view;
        // findRequiredView throws when the id is missing from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
        target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        llSearchView = view;
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ilvContent = Utils.findRequiredViewAsType(source, R.id.ilv_content, "field 'ilvContent'", IndexableListView.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
        cancelView = view;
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
        SelectContactsActivity target = this.target;
        if (target == null)  {
            throw new IllegalStateException("Bindings already cleared.");
        
        }
        // Clearing the target first makes a second unbind throw instead of running twice.
        this.target = null;
        
        target.llSearch = null;
        target.toolbar = null;
        target.btnBack = null;
        target.ilvContent = null;
        target.rlSearch = null;
        target.etSearchContent = null;
        target.recyclerView = null;
        target.cancel = null;
        
        // Removing the listeners lets the views stop referencing the target, which their anonymous
        // listeners hold.
        llSearchView.setOnClickListener(null);
        llSearchView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
