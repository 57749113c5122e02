/*
 * Renders a single user card for a praise module, filling the name, avatar with badges, level tags
 * and signature from one InfoFlowPraiseEntity. Tapping the card starts PersonHomeActivity for that
 * user and passes along the active position the row was bound with.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPraiseEntity;
import net.duohuo.magapp.binyangba.wedgit.LayerIconsAvatar;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

public class InfoFlowPraiseAdapter extends QfModuleAdapter<InfoFlowPraiseEntity, BaseView> {

    public Context context;
    public InfoFlowPraiseEntity entity;


    public InfoFlowPraiseAdapter(Context context, InfoFlowPraiseEntity entity) {
        this.context = context;
        this.entity = entity;
    }


    @Override
    public int getItemViewType(int position) {
        // A constant type for the one row this adapter supplies.
        return 141;
    }

    @Override
    public InfoFlowPraiseEntity getEntity() {
        return entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new SingleLayoutHelper is made on each call; the single row fills it.
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_pai_participate, parent, false);
        return new BaseView(contentView);
    }

    @Override
    public void bindData(@NonNull BaseView holder, final int position, final int activePosition) {
        holder.setText(R.id.name_nearby, entity.username);
        ((LayerIconsAvatar) holder.getView(R.id.ca_avatar)).setAvatarAndIcons(entity.avatar, entity.badges);
        ((UserLevelLayout) holder.getView(R.id.sex_nearby)).setTags(entity.tags);
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the fixed placeholder
        // text.
        if (TextUtils.isEmpty(entity.signature)) {
            holder.setText(R.id.sign_message, "这人很懒，什么都没有留下...");
        } else {
            holder.setText(R.id.sign_message, entity.signature);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                // Concatenation turns the user id into a string, so the receiving activity gets
                // uid as a String extra. activePosition is captured from the bind that set this
                // listener.
                intent.putExtra("uid", entity.user_id + "");
                intent.putExtra("active_position", activePosition);
                intent.putExtra("enter_from_zan_active", true);
                context.startActivity(intent);
            }
        });
    }
}
