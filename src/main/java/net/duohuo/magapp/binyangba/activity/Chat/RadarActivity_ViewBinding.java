/*
 * Fills the activity's view fields from the inflated layout and clears them again. The constructor
 * looks up each id under source and casts it to the field's type, failing with the quoted field
 * name when a view is missing or has the wrong type. unbind nulls the same eight fields and can
 * succeed only once.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.RadarView.RadarView;

public class RadarActivity_ViewBinding implements Unbinder {
    public RadarActivity target;

    @UiThread
    public RadarActivity_ViewBinding(RadarActivity target, View source) {
        this.target = target;

        target.radarView = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'radarView'", RadarView.class);
        target.rlDeleteLoacation = Utils.findRequiredViewAsType(source, R.id.rl_delete_location, "field 'rlDeleteLoacation'", RelativeLayout.class);
        target.tvViewAll = Utils.findRequiredViewAsType(source, R.id.tv_view_all, "field 'tvViewAll'", TextView.class);
        target.tvViewNext = Utils.findRequiredViewAsType(source, R.id.tv_view_next, "field 'tvViewNext'", TextView.class);
        target.tvViewDynamic = Utils.findRequiredViewAsType(source, R.id.tv_view_dynamic, "field 'tvViewDynamic'", TextView.class);
        target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", RelativeLayout.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RadarActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radarView = null;
        target.rlDeleteLoacation = null;
        target.tvViewAll = null;
        target.tvViewNext = null;
        target.tvViewDynamic = null;
        target.btnFinish = null;
        target.rlBottom = null;
        target.toolbar = null;
    }
}
