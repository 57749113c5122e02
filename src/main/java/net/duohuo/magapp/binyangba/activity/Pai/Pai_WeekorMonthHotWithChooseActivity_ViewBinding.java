/*
 * Binds the toolbar, list, close button, title and publish button of the chooser activity by id,
 * and releases them on unbind. ButterKnife.bind in that activity calls this constructor on the UI
 * thread. unbind clears the target reference before the fields, so a second call throws
 * IllegalStateException.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

public class Pai_WeekorMonthHotWithChooseActivity_ViewBinding implements Unbinder {
    private Pai_WeekorMonthHotWithChooseActivity target;

    @UiThread
    public Pai_WeekorMonthHotWithChooseActivity_ViewBinding(Pai_WeekorMonthHotWithChooseActivity target, View source) {
        this.target = target;

        // Each lookup throws at bind time if the id is missing or the view has another type, and
        // the message names the field. The chooser layout must therefore contain all five ids.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", QfPullRefreshRecycleView.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.rl_pai = Utils.findRequiredViewAsType(source, R.id.rl_pai, "field 'rl_pai'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Pai_WeekorMonthHotWithChooseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity holds no view references, so any later use of these
        // fields in it would throw NullPointerException.
        target.toolbar = null;
        target.recyclerView = null;
        target.rl_finish = null;
        target.tv_name = null;
        target.rl_pai = null;
    }
}
