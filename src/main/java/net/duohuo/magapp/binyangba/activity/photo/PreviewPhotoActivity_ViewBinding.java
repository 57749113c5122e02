/*
 * Binds the preview screen's views into a PreviewPhotoActivity and clears them again, following
 * the ButterKnife Unbinder contract. The constructor looks up each required view in the given root
 * by resource id, checks its type and assigns it to the matching activity field. unbind() drops
 * the target and nulls those same fields. The constructor must run before the fields are read, and
 * unbind() may be called only once.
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

import butterknife.Unbinder;

import com.wangjing.recyclerview_drag.DragRecyclerView;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.photo.photodraweeview.MultiTouchViewPager;

public class PreviewPhotoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind(); once it is null, that also records that the
     * bindings were already cleared.
     */
    public PreviewPhotoActivity target;

    @UiThread
    public PreviewPhotoActivity_ViewBinding(PreviewPhotoActivity previewPhotoActivity, View view) {
        this.target = previewPhotoActivity;
        // findRequiredViewAsType fails if the id is absent from the view tree or the view is not
        // of the given class; the quoted field name is used in that failure message.
        previewPhotoActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        previewPhotoActivity.rl_finish = Utils.findRequiredViewAsType(view, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        previewPhotoActivity.btn_commit = Utils.findRequiredViewAsType(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
        previewPhotoActivity.viewpager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewpager'", MultiTouchViewPager.class);
        previewPhotoActivity.tv_current_select = Utils.findRequiredViewAsType(view, R.id.tv_current_select, "field 'tv_current_select'", TextView.class);
        previewPhotoActivity.rel_select = Utils.findRequiredViewAsType(view, R.id.rel_select, "field 'rel_select'", RelativeLayout.class);
        previewPhotoActivity.cb_seclect = Utils.findRequiredViewAsType(view, R.id.cb_seclect, "field 'cb_seclect'", CheckBox.class);
        previewPhotoActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", DragRecyclerView.class);
        previewPhotoActivity.ll_bottom = Utils.findRequiredViewAsType(view, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreviewPhotoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before nulling the fields makes a second unbind() hit the check above
        // and throw rather than repeat.
        this.target = null;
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
