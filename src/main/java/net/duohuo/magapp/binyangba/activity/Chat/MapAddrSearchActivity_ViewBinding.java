/*
 * Binding class that copies the search bar and the result list from the layout into
 * MapAddrSearchActivity's fields, and clears them again on unbind.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.SearchForumBar;

public class MapAddrSearchActivity_ViewBinding implements Unbinder {
    public MapAddrSearchActivity target;

    @UiThread
    public MapAddrSearchActivity_ViewBinding(MapAddrSearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time, naming the field, if the id is missing or the
        // view has another type.
        target.searchForumBar = Utils.findRequiredViewAsType(source, R.id.search_forum_Bar, "field 'searchForumBar'", SearchForumBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MapAddrSearchActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchForumBar = null;
        target.recyclerView = null;
    }
}
