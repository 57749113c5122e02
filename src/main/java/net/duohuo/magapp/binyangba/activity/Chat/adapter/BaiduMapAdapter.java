/*
 * Lists place results in a RecyclerView and lets the user mark one of them. addPois appends
 * entries to the shared pois list and clearPois empties it. onBindViewHolder fills each row with
 * the entry's name and address and shows the check icon when the entry's selected flag is set. A
 * row click runs selectItem, which clears every flag, sets the clicked one and redraws the list,
 * and then reports the position to the listener if one is set.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.pai.PaiLocationPoiEntity;

public class BaiduMapAdapter extends RecyclerView.Adapter<BaiduMapAdapter.BaiduMapViewHolder> {

    public LayoutInflater inflater;
    /**
     * Selection is stored on the entries themselves through hasSelected, so it survives rebinding
     * and scrolling but goes away with the entries when the list is cleared.
     */
    public List<PaiLocationPoiEntity.ResultEntity.PoisEntity> pois = new ArrayList<>();


    /**
     * 每个item 的点击 事件接口
     */
    public interface OnPoiSelectedListener {
        void onPoiSelected(int position);
    }

    public OnPoiSelectedListener listener;

    public BaiduMapAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnPoiSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * All flags are cleared before the new one is set, so at most one entry is selected. An
     * out-of-range position is caught and printed, which leaves no entry flagged and skips the
     * redraw.
     */
    public final synchronized void selectItem(int position) {
        try {
            for (PaiLocationPoiEntity.ResultEntity.PoisEntity poi : pois) {
                poi.setHasSelected(false);
            }
            pois.get(position).setHasSelected(true);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return pois.size();
    }


    @NonNull
    @Override
    public BaiduMapViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_baidumap_address_detail, viewGroup, false);
        return new BaiduMapViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull BaiduMapViewHolder viewHolder, final int position) {
        try {
            final PaiLocationPoiEntity.ResultEntity.PoisEntity pois = this.pois.get(position);
            viewHolder.location_name.setText(pois.getName() + "");
            viewHolder.location_detail.setText(pois.getAddr() + "");
            if (pois.isHasSelected()) {
                viewHolder.ic_choose.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space, so unselected rows keep the same text layout
                // as the selected one.
                viewHolder.ic_choose.setVisibility(View.INVISIBLE);
            }

            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(position);
                    if (listener != null) {
                        listener.onPoiSelected(position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearPois() {
        this.pois.clear();
        notifyDataSetChanged();
    }

    public void addPois(List<PaiLocationPoiEntity.ResultEntity.PoisEntity> pois) {
        int size = this.pois.size();
        this.pois.addAll(pois);
        // The inserted range starts at the old size; for example, 10 existing entries plus 5 new
        // ones notifies positions 10 to 14.
        notifyItemRangeInserted(size,pois.size());
        Logger.log("baiduMapAdapter","addLocationData; DataSize ===>"+this.pois.size()+"; locationListSize===>"+pois.size());

    }

    public static class BaiduMapViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.poi_info)
        public TextView location_name;
        @BindView(R.id.poi_location)
        public TextView location_detail;
        @BindView(R.id.ic_choose)
        public ImageView ic_choose;

        public View rootView;

        public BaiduMapViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

}
