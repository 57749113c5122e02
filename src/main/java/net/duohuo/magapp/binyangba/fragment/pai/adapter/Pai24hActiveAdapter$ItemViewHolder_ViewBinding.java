/*
 * Wires the thirteen view fields of a list row holder from its row view by resource id, and nulls
 * them again on unbind. The avatar and level fields use custom widget classes, and the four
 * thumbnails are drawee views. Each typed lookup casts and throws, naming the field, if the view
 * is missing or has another type. unbind detaches the holder once; a second call throws because
 * target has already been cleared.
 */
package net.duohuo.magapp.binyangba.fragment.pai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.LayerIconsAvatar;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

public class Pai24hActiveAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public Pai24hActiveAdapter.ItemViewHolder target;


    @UiThread
    public Pai24hActiveAdapter$ItemViewHolder_ViewBinding(Pai24hActiveAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // The found view must really be a LayerIconsAvatar. A plain ImageView under this id would
        // fail the cast check and throw.
        target.customAvatar = Utils.findRequiredViewAsType(source, R.id.ca_avatar, "field 'customAvatar'", LayerIconsAvatar.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name_participate, "field 'name'", TextView.class);
        target.userLevelLayout = Utils.findRequiredViewAsType(source, R.id.level_view, "field 'userLevelLayout'", UserLevelLayout.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.number_participate, "field 'number'", TextView.class);
        target.rank = Utils.findRequiredViewAsType(source, R.id.rank_participate, "field 'rank'", ImageView.class);
        target.follow = Utils.findRequiredViewAsType(source, R.id.follow_participate, "field 'follow'", ImageView.class);
        target.pic_container = Utils.findRequiredViewAsType(source, R.id.participate_pic_container, "field 'pic_container'", LinearLayout.class);
        target.listPic01 = Utils.findRequiredViewAsType(source, R.id.participate_list_pic_01, "field 'listPic01'", SimpleDraweeView.class);
        target.listPic02 = Utils.findRequiredViewAsType(source, R.id.participate_list_pic_02, "field 'listPic02'", SimpleDraweeView.class);
        target.listPic03 = Utils.findRequiredViewAsType(source, R.id.participate_list_pic_03, "field 'listPic03'", SimpleDraweeView.class);
        target.listPic04 = Utils.findRequiredViewAsType(source, R.id.participate_list_pic_04, "field 'listPic04'", SimpleDraweeView.class);
        // The id here mixes upper and lower case, and must match the layout exactly as written.
        target.listItemContainer = Utils.findRequiredViewAsType(source, R.id.participate_List_item_container, "field 'listItemContainer'", LinearLayout.class);
        // findRequiredView with no type argument does no cast, so any View under this id is
        // accepted.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }


    @CallSuper
    @Override
    public void unbind() {
        Pai24hActiveAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields means a repeat unbind fails fast instead of
        // clearing a holder twice.
        this.target = null;



        target.customAvatar = null;
        target.name = null;
        target.userLevelLayout = null;
        target.number = null;
        target.rank = null;
        target.follow = null;
        target.pic_container = null;
        target.listPic01 = null;
        target.listPic02 = null;
        target.listPic03 = null;
        target.listPic04 = null;
        target.listItemContainer = null;
        // After this, the holder no longer references its views, so the row views can be released
        // even if the holder object lives on.
        target.divider = null;

    }
}
