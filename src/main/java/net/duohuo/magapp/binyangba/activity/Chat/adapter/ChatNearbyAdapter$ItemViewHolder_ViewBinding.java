/*
 * Connects the seven views of a ChatNearbyAdapter.ItemViewHolder row to their ids in the nearby
 * list item layout, and clears them on unbind. Construction must come before bindItemView reads
 * these fields, and after unbind all of them are null. Each lookup is independent, so their order
 * does not matter.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.LayerIconsAvatar;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

public class ChatNearbyAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public ChatNearbyAdapter.ItemViewHolder target;

    @UiThread
    public ChatNearbyAdapter$ItemViewHolder_ViewBinding(ChatNearbyAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup fails as soon as the holder is constructed if its id is missing from the row
        // layout. A layout change therefore shows up when the first row is created, not at bind
        // time.
        target.customAvatar = Utils.findRequiredViewAsType(source, R.id.la_avatar, "field 'customAvatar'", LayerIconsAvatar.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name_nearby, "field 'name'", TextView.class);
       // The UserLevelLayout field is read from the sex_nearby id, so that id in the row layout
       // must hold a UserLevelLayout or the type check fails.
       target.userLevelLayout = Utils.findRequiredViewAsType(source, R.id.sex_nearby, "field 'userLevelLayout'",  UserLevelLayout.class);
        target.signMessage = Utils.findRequiredViewAsType(source, R.id.sign_message, "field 'signMessage'", TextView.class);
        target.nearbyTime = Utils.findRequiredViewAsType(source, R.id.nearby_time, "field 'nearbyTime'", TextView.class);
        target.nearbyDistance = Utils.findRequiredViewAsType(source, R.id.nearby_distance, "field 'nearbyDistance'", TextView.class);
        target.listItemContainer = Utils.findRequiredViewAsType(source, R.id.nearby_List_item_container, "field 'listItemContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatNearbyAdapter.ItemViewHolder target = this.target;
        // Calling unbind twice throws, the same rule the footer binding keeps.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.customAvatar = null;
        target.name = null;
        target.userLevelLayout = null;
        target.signMessage = null;
        target.nearbyTime = null;
        target.nearbyDistance = null;
        target.listItemContainer = null;
    }
}
