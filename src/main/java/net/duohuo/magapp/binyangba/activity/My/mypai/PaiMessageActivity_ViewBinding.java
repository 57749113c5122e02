/*
 * Generated view binder that looks up the clear-messages button, the recycler view, the swipe
 * refresh layout and the finish button by id in the source view. It assigns them to the activity's
 * public fields as required views. unbind sets all four fields back to null and is allowed once.
 */
package net.duohuo.magapp.binyangba.activity.My.mypai;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class PaiMessageActivity_ViewBinding implements Unbinder {
    public PaiMessageActivity target;

    @UiThread
    public PaiMessageActivity_ViewBinding(PaiMessageActivity target, View source) {
        this.target = target;

        target.rl_clear_msg = Utils.findRequiredViewAsType(source, R.id.rl_clear_msg, "field 'rl_clear_msg'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaiMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting the target to null first means any later unbind call hits the null check and
        // throws, instead of clearing fields that are already gone.
        this.target = null;

        target.rl_clear_msg = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.rl_finish = null;
    }
}
