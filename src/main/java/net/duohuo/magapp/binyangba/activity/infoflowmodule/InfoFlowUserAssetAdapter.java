/*
 * Shows the user's asset panel: a sign-in button whose text, colour and icon follow assign_status,
 * up to four value and label slots filled from the entity's items, and a profile area. The entity
 * can be replaced through setEntity, which triggers a full rebind. Taps on items and on the
 * sign-in button go out through AppUtils.openUriWithFlag, while the profile area starts
 * PersonDetailActivity directly. The two sign icons are loaded and sized once in the constructor
 * and reused by every bind.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonDetailActivity;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowUserAssetEntity;

public class InfoFlowUserAssetAdapter extends QfModuleAdapter<InfoFlowUserAssetEntity,
        InfoFlowUserAssetAdapter.UserAssetViewHolder> {
    public Context context;
    public int itemCount;
    public LayoutHelper layoutHelper;
    public InfoFlowUserAssetEntity entity;
    /**
     * Icons for the signed and unsigned states, shown to the left of the sign-in text.
     */
    public Drawable signDrawable;
    public Drawable unsignDrawable;
    public LayoutInflater inflater;

    public InfoFlowUserAssetAdapter(Context c, InfoFlowUserAssetEntity infoFlowUserAssetEntity) {
        context = c;
        layoutHelper = new SingleLayoutHelper();
        itemCount = 1;
        entity = infoFlowUserAssetEntity;
        inflater = LayoutInflater.from(context);
        signDrawable = context.getResources().getDrawable(R.mipmap.icon_my_sign);
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are fixed
        // here to the minimum size; without them the icon would have no size to draw at.
        signDrawable.setBounds(0,0,signDrawable.getMinimumWidth(),signDrawable.getMinimumHeight());
        unsignDrawable = context.getResources().getDrawable(R.mipmap.icon_my_unsign);
        unsignDrawable.setBounds(0,0,unsignDrawable.getMinimumWidth(),unsignDrawable.getMinimumHeight());
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return 133;
    }

    @NonNull
    @Override
    public UserAssetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UserAssetViewHolder viewHolder = new UserAssetViewHolder(inflater.inflate(R.layout
                .item_user_info_asset, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull UserAssetViewHolder holder, int position, int offsetTotal) {
        // assign_status 0 shows the unsigned look with the text daily sign-in; any other value
        // shows the signed look with the text already signed.
        if(entity.getAssign_status() == 0){
            holder.signedText.setTextColor(context.getResources().getColor(R.color.color_ff5964));
            holder.signedText.setCompoundDrawables(unsignDrawable,null,null,null);
            holder.signedText.setText("每日签到");
        }
        else{
            holder.signedText.setTextColor(context.getResources().getColor(R.color.color_666666));
            holder.signedText.setCompoundDrawables(signDrawable,null,null,null);
            holder.signedText.setText("已签到");
        }
        // When items is null the slots keep whatever visibility, text and listeners an earlier
        // bind left.
        if (entity.getItems() != null) {
            // Hiding all four slots first means a list shorter than the previous one leaves no
            // stale slot showing: two items show slots 0 and 1 only.
            for (int i = 0; i < holder.itemLayouts.length; i++) {
                holder.itemLayouts[i].setVisibility(View.GONE);
            }
            // Item i fills slot i, so the list must hold no more entries than the four slots the
            // holder provides.
            for (int i = 0; i < entity.getItems().size(); i++) {
                holder.itemLayouts[i].setVisibility(View.VISIBLE);
                holder.valueViews[i].setText(entity.getItems().get(i).getValue());
                holder.textViews[i].setText(entity.getItems().get(i).getText());
                // Fixed copy of i for the listener; the click reads the entity field at tap time,
                // so it follows an entity set later through setEntity.
                final int index = i;
                holder.itemLayouts[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.openUriWithFlag(context, entity.getItems().get(index).getDirect(),
                                0);
                    }
                });
            }
        }
        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the profile screen with no extras.
                Intent intent = new Intent(context, PersonDetailActivity.class);
                context.startActivity(intent);
            }
        });
        holder.signedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openUriWithFlag(context,entity.getAssign_url(),0);
            }
        });
    }

    @Override
    public InfoFlowUserAssetEntity getData() {
        return entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void setEntity(InfoFlowUserAssetEntity entity) {
        this.entity = entity;
        // Rebinds the single item so the new sign status and items appear.
        notifyDataSetChanged();
    }

    /**
     * Caches the views; the three arrays line up by index, so slot 0 uses ll_item1, tv_value1 and
     * tv_text1, and so on up to slot 3.
     */
    public static class UserAssetViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout infoLayout;
        public FrameLayout signedLayout;
        public TextView signedText;
        public LinearLayout[] itemLayouts = new LinearLayout[4];
        public TextView[] valueViews = new TextView[4];
        public TextView[] textViews = new TextView[4];

        public UserAssetViewHolder(View itemView) {
            super(itemView);
            infoLayout = itemView.findViewById(R.id.fl_info);
            signedLayout = itemView.findViewById(R.id.fl_signed);
            signedText = itemView.findViewById(R.id.tv_signed);
            itemLayouts[0] = itemView.findViewById(R.id.ll_item1);
            itemLayouts[1] = itemView.findViewById(R.id.ll_item2);
            itemLayouts[2] = itemView.findViewById(R.id.ll_item3);
            itemLayouts[3] = itemView.findViewById(R.id.ll_item4);
            valueViews[0] = itemView.findViewById(R.id.tv_value1);
            valueViews[1] = itemView.findViewById(R.id.tv_value2);
            valueViews[2] = itemView.findViewById(R.id.tv_value3);
            valueViews[3] = itemView.findViewById(R.id.tv_value4);
            textViews[0] = itemView.findViewById(R.id.tv_text1);
            textViews[1] = itemView.findViewById(R.id.tv_text2);
            textViews[2] = itemView.findViewById(R.id.tv_text3);
            textViews[3] = itemView.findViewById(R.id.tv_text4);
        }
    }
}
