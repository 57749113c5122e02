/*
 * Lists place choices for a post. Row 0 is a fixed "don't show location" entry, followed by one
 * row per POI. getItemViewType gives row 0 type 1, and POI rows read pois at position minus one.
 * Tapping any row sets an OK result on the hosting activity and finishes it. POI rows also return
 * the coordinates and address component most recently passed to addPois, while the header row
 * returns empty coordinates.
 */
package net.duohuo.magapp.binyangba.activity.Pai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.PaiPublishChoosePoiActivity;
import net.duohuo.magapp.binyangba.entity.pai.PaiLocationPoiEntity;

/**
 *  发布时选择位置（POI）列表的适配器
 * */
public class PaiPublishChoosePoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    public List<PaiLocationPoiEntity.ResultEntity.PoisEntity> pois;
    /**
     * Both coordinates start empty and are replaced on every addPois call. They are shared by all
     * POI rows rather than stored per POI.
     */
    public String latitude = "";
    public String longitude = "";
    /**
     * Stays null until addPois is called, and is added to the result only when it is non-null.
     */
    public PaiLocationPoiEntity.ResultEntity.AddressComponentEntity addressComponent;
    public PaiPublishChoosePoiActivity activity;
    /**
     * Returned unchanged in every result, whichever row is tapped.
     */
    public String jsCallbackName;

    /**
     * The given list is held by reference, so addPois and clearPois change the caller's list as
     * well.
     */
    public PaiPublishChoosePoiAdapter(List<PaiLocationPoiEntity.ResultEntity.PoisEntity> pois, Context context, PaiPublishChoosePoiActivity act, String jsCallbackName) {
        inflater = LayoutInflater.from(context);
        this.pois = pois;
        activity=act;
        this.jsCallbackName=jsCallbackName;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PaiPublishChoosePoiAdapter.PoiItemViewHolder) {
            // Row 0 is the header, so position 1 reads pois.get(0).
            final PaiLocationPoiEntity.ResultEntity.PoisEntity poi = pois.get(position-1);
            final PaiPublishChoosePoiAdapter.PoiItemViewHolder viewHolder = (PaiPublishChoosePoiAdapter.PoiItemViewHolder) holder;
            String name =poi.getAddr();
            // Addresses of up to 18 characters are shown whole. A 25-character address shows its
            // first 17 characters plus "...". Names follow the same rule with 12 and 11.
            if(name.length()<=18){
                viewHolder.addressView.setText(poi.getAddr());
            }else{
                viewHolder.addressView.setText(poi.getAddr().substring(0,17)+"...");
            }

            String content =poi.getName();
            if(content.length()<=12){
                viewHolder.nameView.setText(poi.getName());
            }else{
                viewHolder.nameView.setText(poi.getName().substring(0,11)+"...");
            }

            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //将选择的位置通过Intent方式传递出去
                    Intent intent = new Intent();
                    // The listener reads the adapter fields when it is tapped, not when the row is
                    // bound, so a later addPois changes what every row returns.
                    if(null!=addressComponent){
                        intent.putExtra("addressComponent", addressComponent);
                    }
                    intent.putExtra("poi_name", poi.getName());
                    intent.putExtra("latitude", ""+latitude);
                    // The key is "lontitude", so whoever reads the result must use this exact key.
                    intent.putExtra("lontitude", ""+longitude);
                    intent.putExtra("jsCallbackName", jsCallbackName);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        } else if (holder instanceof PaiPublishChoosePoiAdapter.PoiHeadViewHolder) {
            PaiPublishChoosePoiAdapter.PoiHeadViewHolder headViewHolder = (PaiPublishChoosePoiAdapter.PoiHeadViewHolder) holder;
            // The header always looks selected: highlighted text, a check icon and no divider.
            headViewHolder.title.setText("不显示位置");
            headViewHolder.title.setTextColor(activity.getResources().getColor(R.color.blue_53BCF5));
            headViewHolder.divider.setVisibility(View.GONE);
            headViewHolder.checkIcon.setVisibility(View.VISIBLE);
            headViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //通过Intent返回不带坐标的结果
                    Intent intent = new Intent();
                    // This result has a fixed poi_name, empty coordinates and no addressComponent.
                    intent.putExtra("poi_name", "显示位置");
                    intent.putExtra("latitude", "");
                    intent.putExtra("lontitude", "");
                    intent.putExtra("jsCallbackName", jsCallbackName);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 1, which only position 0 gets, uses the header layout; every other row uses the POI
        // layout.
        if(viewType==1){
            View view = inflater.inflate(R.layout.item_choosepoi_head, viewGroup, false);
            return new PaiPublishChoosePoiAdapter.PoiHeadViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.item_choosepoi, viewGroup, false);
            return new PaiPublishChoosePoiAdapter.PoiItemViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so even an empty list shows one row.
        return pois.size()+1;
    }

    /**
     * The curly value is passed straight to notifyItemRangeInserted; the caller must give the
     * adapter position of the first new row, which is the old list size plus one because of the
     * header.
     */
    public void addPois(List<PaiLocationPoiEntity.ResultEntity.PoisEntity> poisEntities, int curly,
                        String latitude, String longitude,
                        PaiLocationPoiEntity.ResultEntity.AddressComponentEntity addressComponent){
        this.latitude=latitude;
        this.longitude=longitude;
        this.addressComponent=addressComponent;
        pois.addAll(poisEntities);
        notifyItemRangeInserted(curly, poisEntities.size());
    }


    /**
     * Only the POIs are removed. The header stays, and the coordinates and addressComponent keep
     * their last values.
     */
    public void clearPois(){
        pois.clear();
        notifyDataSetChanged();
    }
    /**
     * Finds its views by id in the POI row layout; container is the tap target.
     */
    public static class PoiItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView addressView;
        public RelativeLayout container;

        public PoiItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.poi_info);
            container = (RelativeLayout) itemView.findViewById(R.id.poi_ll);
            addressView = (TextView) itemView.findViewById(R.id.poi_location);
            ImageView checkIcon = (ImageView) itemView.findViewById(R.id.ic_choose);
        }
    }
    /**
     * Uses the same ids as the POI row, plus the divider line, so both layouts must provide them.
     */
    public static class PoiHeadViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RelativeLayout container;

        public View divider;
        public ImageView checkIcon;

        public PoiHeadViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.poi_info);
            container = (RelativeLayout) itemView.findViewById(R.id.poi_ll);
            divider = itemView.findViewById(R.id.line);
            checkIcon = (ImageView) itemView.findViewById(R.id.ic_choose);
        }
    }

    @Override
    public int getItemViewType(int position){
        return position==0?1:0;
    }
}
