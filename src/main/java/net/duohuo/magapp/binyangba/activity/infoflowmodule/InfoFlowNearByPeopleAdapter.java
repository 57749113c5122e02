/*
 * Shows one nearby person as a single cell of view type 117, inflated from nearby_list_item into a
 * plain BaseView. Each bind fills the name, the avatar with its badges, the tags, the signature,
 * the last time and the distance straight from the entity. A click on the item container starts
 * PersonHomeActivity with the user id. All values are read from the entity field, and the click
 * handler reads it again at click time.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.chat.InfoFlowNearByPeople;
import net.duohuo.magapp.binyangba.wedgit.LayerIconsAvatar;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

public class InfoFlowNearByPeopleAdapter extends QfModuleAdapter<InfoFlowNearByPeople, BaseView> {

    public Context context;
    public InfoFlowNearByPeople entity;

    public InfoFlowNearByPeopleAdapter(Context context, InfoFlowNearByPeople entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return 117;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.nearby_list_item, parent, false);
        return new BaseView(itemView);
    }

    @Override
    public void c(@NonNull BaseView holder, int position, int realPosition) {
        holder.setText(R.id.name_nearby, entity.getUsername());
        LayerIconsAvatar mLayerIconsAvatar = holder.getView(R.id.la_avatar);
        // The avatar and the badges are set together in a single call on the LayerIconsAvatar.
        mLayerIconsAvatar.setAvatarAndIcons(entity.getAvatar(), entity.getBadges());
        UserLevelLayout mSexNearby = holder.getView(R.id.sex_nearby);
        mSexNearby.setTags(entity.getTags());
        // A null signature clears the text view, so a recycled view does not keep the previous
        // user's signature; an empty one shows the placeholder text.
        if (entity.getSignature() != null) {
            if (entity.getSignature().equals("")) {
                holder.setText(R.id.sign_message, "这人很懒，什么都没有留下...");
            } else {
                holder.setText(R.id.sign_message, entity.getSignature());
            }
        } else {
            holder.setText(R.id.sign_message, "");
        }
        // The anonymous listener reads entity when it is clicked, not when it is bound, so if the
        // field is replaced, the newer user's page opens.
        holder.getView(R.id.nearby_List_item_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                // The id is sent as a String extra under "uid": user id 123 becomes "123".
                intent.putExtra("uid", "" + entity.getUser_id());
                context.startActivity(intent);
            }
        });
        // The time and distance values go to setText unchanged; no formatting happens here.
        holder.setText(R.id.nearby_time, entity.getNear_last_time());
        holder.setText(R.id.nearby_distance, entity.getNear_distance());
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public InfoFlowNearByPeople getEntity() {
        return entity;
    }
}
