/*
 * Lists place search results as rows of name and address, coloring each occurrence of the current
 * search keyword with the app's main color. Results arrive through addLocations, which also sets
 * the keyword, and clear removes them. Each bind runs highlightKeyword over both texts and wires
 * the row tap to the optional OnItemClickListener with the row position.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.pai.PaiLocationPoiEntity;

public class MapSeachAdapter  extends RecyclerView.Adapter<MapSeachAdapter.BaiduMapViewHolder> {
    public List<PaiLocationPoiEntity.ResultEntity.PoisEntity> items;
    public LayoutInflater inflater;
    public OnItemClickListener listener;
    public int highlightColor;
    /**
     * Set by addLocations and used by every later bind, including rows added under an earlier
     * keyword once they are rebound.
     */
    public String keyword;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public MapSeachAdapter(Context context) {
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // Read once from the skin configuration in the constructor, so a later color change is not
        // picked up by this adapter.
        highlightColor = ConfigHelper.getColorMainInt(context);
    }

    public List<PaiLocationPoiEntity.ResultEntity.PoisEntity> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BaiduMapViewHolder holder, final int position) {
        // Any exception during binding, such as a null name, address or keyword, is printed, and
        // the row keeps what it last showed.
        try {
            PaiLocationPoiEntity.ResultEntity.PoisEntity info = items.get(position);
            highlightKeyword(info.getName(), holder.location_name);
            highlightKeyword(info.getAddr(), holder.location_detail);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is the one captured at bind time; if no listener is set,
                        // taps do nothing.
                        listener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaiduMapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_baidumap_address_detail, parent, false);
        return new BaiduMapViewHolder(view);
    }

    /**
     * Each search resumes at the end of the previous match, so matches never overlap. For the text
     * "Main St Main" and the keyword "Main", the first search finds 0 and colors 0 to 4, and the
     * next starts at 4, finds 8 and colors 8 to 12. The search from 12 then returns -1 and ends
     * the loop.
     */
    public final void highlightKeyword(String text, TextView textView) {
        SpannableString sp = new SpannableString(text);
        int start = -1;
        do {
            if (start == -1) {
                start = text.indexOf(keyword, 0);//获取关键字在所选地址中的起始位置
            } else {
                start = text.indexOf(keyword, start + keyword.length());//如果一个地址中有多个关键字，获取当前关键字的起始位置
            }
            //设置字体颜色
            if (start != -1) {
                sp.setSpan(new ForegroundColorSpan(highlightColor), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } while (start != -1);
        textView.setText(sp);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addLocations(List<PaiLocationPoiEntity.ResultEntity.PoisEntity> list, String key) {
        // New rows go after the old ones, so only the inserted range is announced. With 10 items
        // and 5 new ones, positions 10 to 14 are inserted, and existing rows keep their old
        // highlighting until rebound.
        int startPosition = items.size();
        keyword = key;
        items.addAll(list);
        notifyItemRangeInserted(startPosition, list.size());
        Logger.log("baiduMapAdapter", "addLocationData; DataSize ===>" + items.size() + "; locationListSize===>" + items.size());
    }

    public static class BaiduMapViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.poi_info)
        public TextView location_name;
        @BindView(R.id.poi_location)
        public TextView location_detail;
        public View itemView;
        public BaiduMapViewHolder(View view) {
            super(view);
            itemView=view;
            // Binding fills location_name and location_detail through the generated
            // MapSeachAdapter$BaiduMapViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
