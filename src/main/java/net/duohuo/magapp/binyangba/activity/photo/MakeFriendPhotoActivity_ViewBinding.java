/*
 * Binds MakeFriendPhotoActivity to its layout: the constructor stores the rv_content RecyclerView
 * in the activity's field and puts a debounced click listener on rl_finish that forwards clicks to
 * the activity's onClick. unbind undoes both and may run only once.
 */
package net.duohuo.magapp.binyangba.activity.photo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class MakeFriendPhotoActivity_ViewBinding implements Unbinder {
    public MakeFriendPhotoActivity target;

    public View viewRlFinish;

    @UiThread
    public MakeFriendPhotoActivity_ViewBinding(final MakeFriendPhotoActivity target, View source) {
        this.target = target;

        View view;
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        // Kept so unbind can detach the click listener later.
        viewRlFinish = view;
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
        MakeFriendPhotoActivity target = this.target;
        // A second unbind call throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_content = null;

        viewRlFinish.setOnClickListener(null);
        viewRlFinish = null;
    }
}
