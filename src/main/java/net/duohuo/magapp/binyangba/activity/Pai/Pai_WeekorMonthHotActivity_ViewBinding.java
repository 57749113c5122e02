/*
 * Binds the five views of the week/month hot activity by id into its package-visible fields, and
 * clears them again on unbind. ButterKnife.bind in that activity runs this constructor. unbind
 * works only once, because a second call finds target null and throws.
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

public class Pai_WeekorMonthHotActivity_ViewBinding implements Unbinder {
    private Pai_WeekorMonthHotActivity target;

    @UiThread
    public Pai_WeekorMonthHotActivity_ViewBinding(Pai_WeekorMonthHotActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or the view has
        // another type, so the layout must contain all five ids.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", QfPullRefreshRecycleView.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.rl_pai = Utils.findRequiredViewAsType(source, R.id.rl_pai, "field 'rl_pai'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Pai_WeekorMonthHotActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so a repeated unbind fails at once instead of
        // nulling the fields a second time.
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;
        target.rl_finish = null;
        target.tv_name = null;
        target.rl_pai = null;
    }
}
