/*
 * Binds nine views from a source view into the matching fields of a FilePhotoSeeSelectedActivity,
 * and clears those fields again when unbound. The constructor looks each view up by resource id
 * with Utils.findRequiredViewAsType, which fails when the id is missing or the view has another
 * type. unbind() nulls every field it set and may run only once per binding.
 */
package net.duohuo.magapp.binyangba.activity.photo;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.photo.photodraweeview.MultiTouchViewPager;

public class FilePhotoSeeSelectedActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; becoming null is what marks this binding as cleared.
     */
    public FilePhotoSeeSelectedActivity target;

    @UiThread
    public FilePhotoSeeSelectedActivity_ViewBinding(FilePhotoSeeSelectedActivity target, View source) {
        this.target = target;

        // The quoted field name is used only in the error raised when this id is absent from the
        // source view or is not of the requested class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MultiTouchViewPager.class);
        target.tv_current_select = Utils.findRequiredViewAsType(source, R.id.tv_current_select, "field 'tv_current_select'", TextView.class);
        target.rel_select = Utils.findRequiredViewAsType(source, R.id.rel_select, "field 'rel_select'", RelativeLayout.class);
        target.cb_seclect = Utils.findRequiredViewAsType(source, R.id.cb_seclect, "field 'cb_seclect'", CheckBox.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilePhotoSeeSelectedActivity target = this.target;
        // A second unbind call fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view reference lets the activity release its views once unbinding is done.
        target.toolbar = null;
        target.rl_finish = null;
        target.btn_commit = null;
        target.viewpager = null;
        target.tv_current_select = null;
        target.rel_select = null;
        target.cb_seclect = null;
        target.recyclerView = null;
        target.ll_bottom = null;
    }
}
