/*
 * Connects four views of the participant list layout to the activity's fields. The constructor
 * looks up each id in the source view and assigns it. unbind nulls those fields and clears the
 * stored target, so a second unbind throws instead of silently passing.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class PaiParticipateListActivity_ViewBinding implements Unbinder {
    public PaiParticipateListActivity target;

    @UiThread
    public PaiParticipateListActivity_ViewBinding(PaiParticipateListActivity target, View source) {
        this.target = target;

        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_participate_list, "field 'recyclerView'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_participate_list, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.tx_title=Utils.findRequiredViewAsType(source,R.id.pai_participate_title,"field 'tx_title'",TextView.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        PaiParticipateListActivity target = this.target;
        // The target is cleared before the fields are nulled, which makes any repeated unbind fail
        // at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_finish = null;
        target.recyclerView = null;
        target.swiperefreshlayout = null;
        target.tx_title=null;

    }
}
