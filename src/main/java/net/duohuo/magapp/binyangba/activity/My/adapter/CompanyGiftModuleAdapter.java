/*
 * Supplies one cell to a module-based page: the gifts a user has received, plus a link that opens
 * PopularityListActivity for that user. When the entity is present, bind gives the cell's nested
 * list a new horizontal layout manager and a new ReceiveGiftAdapter. It then either fills the list
 * with the gifts or hides it and shows an empty message. The link starts its screen through the
 * host activity for a result, so the reply arrives in that activity's onActivityResult.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.account.UserSession;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PopularityListActivity;
import net.duohuo.magapp.binyangba.activity.adapter.ReceiveGiftAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.my.CompanyGiftItemEntity;
import net.duohuo.magapp.binyangba.entity.my.HeadGiftsItemEntity;

/**
 * 模块化adapter，每种模块View一个单独的Adapter
 */
public class CompanyGiftModuleAdapter extends QfModuleAdapter<CompanyGiftItemEntity, CompanyGiftModuleAdapter.HeaderViewHolder>{

    private Context context;
    private CompanyGiftItemEntity giftItem;
    /**
     * Pool supplied by the caller and set on the gift list on every bind.
     */
    private RecyclerView.RecycledViewPool viewPool;

    /**
     * Host activity used to start the list screen for a result; the constructor's cast throws
     * ClassCastException if the context is not an Activity.
     */
    private Activity activity;

    public CompanyGiftModuleAdapter(Context context, CompanyGiftItemEntity giftItem, RecyclerView.RecycledViewPool viewPool) {
        this.context = context;
        this.giftItem = giftItem;
        this.viewPool = viewPool;
        activity = (Activity) context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_gift, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void bindData(@NonNull HeaderViewHolder holder, int position, int dataIndex) {
        // With a null entity the cell is left as inflated or as last bound.
        if (giftItem != null){
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            ReceiveGiftAdapter mReceivedGiftAdapter = new ReceiveGiftAdapter(context);
            holder.rv_gift_list.setRecycledViewPool(viewPool);
            holder.rv_gift_list.setLayoutManager(layoutManager);
            holder.rv_gift_list.setAdapter(mReceivedGiftAdapter);

            List<HeadGiftsItemEntity> headGiftsItemEntities = giftItem.getGifts();

            // A null gift list and an empty one are treated alike: the list is hidden and the
            // message wording depends on the viewer. When the entity's user id equals the
            // signed-in user's id, received_gift_no_data is shown; for any other user,
            // person_gift_null is shown.
            if (headGiftsItemEntities == null || headGiftsItemEntities.size() <= 0) {
                holder.tv_gift_null.setVisibility(View.VISIBLE);
                if (giftItem.getUser_id() == UserSession.getInstance().getUserId()) {
                    holder.tv_gift_null.setText(context.getResources().getString(R.string.received_gift_no_data));
                } else {
                    holder.tv_gift_null.setText(context.getResources().getString(R.string.person_gift_null));
                }
                holder.rv_gift_list.setVisibility(View.GONE);
            } else {
                holder.tv_gift_null.setVisibility(View.GONE);
                holder.rv_gift_list.setVisibility(View.VISIBLE);
                // The gifts are handed to the adapter only after it is attached to the list, and
                // only on this non-empty path.
                mReceivedGiftAdapter.setGifts(headGiftsItemEntities);
            }

            holder.tv_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PopularityListActivity.class);
                    // Passes the entity's user id as "uid"; request code 291 is returned to the
                    // host activity along with the result.
                    intent.putExtra("uid", giftItem.getUser_id());
                    activity.startActivityForResult(intent, 291);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type for the single cell.
        return 136;
    }

    @Override
    public CompanyGiftItemEntity getData() {
        return giftItem;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_list)
        public TextView tv_list;
        @BindView(R.id.rv_gift_list)
        public RecyclerView rv_gift_list;
        @BindView(R.id.tv_gift_null)
        public TextView tv_gift_null;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
