/*
 * Wires the views of WalletDetailActivity's layout into its public fields and routes clicks on the
 * finish and clean areas to its onClick. The constructor looks up each required view in the source
 * layout and assigns it to the target. unbind clears those fields and listeners, and it may run
 * only once per binding.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

/**
 * 钱包流水详情
 */

public class WalletDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public WalletDetailActivity target;

    /**
     * Kept so unbind can remove the click listeners it installed.
     */
    public View viewRlFinish;
    public View viewRlClean;

    @UiThread
    public WalletDetailActivity_ViewBinding(final WalletDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rl_finish' and method 'onClick'");
        target.rl_finish = Utils.castView(view, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        viewRlFinish = view;
        // The debouncing listener ignores rapid repeated clicks before forwarding to
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clean, "field 'rl_clean' and method 'onClick'");
        target.rl_clean = Utils.castView(view, R.id.rl_clean, "field 'rl_clean'", RelativeLayout.class);
        viewRlClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Each lookup fails with the quoted field name if the view is missing or of the wrong
        // type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletDetailActivity target = this.target;
        // A second call throws instead of clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_finish = null;
        target.rl_clean = null;
        target.recyclerView = null;
        target.swiperefreshlayout = null;
        target.toolbar = null;

        // Removing the listeners stops them from holding a reference to the activity after
        // unbinding.
        viewRlFinish.setOnClickListener(null);
        viewRlFinish = null;
        viewRlClean.setOnClickListener(null);
        viewRlClean = null;

    }
}
