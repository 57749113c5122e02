/*
 * Binds the message TextView of a NoDataAdapter.ViewHolder: the constructor looks up tv_message in
 * the row view and assigns it, and unbind clears it again.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class NoDataAdapter$ViewHolder_ViewBinding implements Unbinder {
    public NoDataAdapter.ViewHolder target;

    @UiThread
    public NoDataAdapter$ViewHolder_ViewBinding(NoDataAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NoDataAdapter.ViewHolder target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_message = null;
    }
}
