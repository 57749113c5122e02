/*
 * Shows received gifts, one caption and one 100 by 100 image per row, from an internal list that
 * setGifts refills.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.my.HeadGiftsItemEntity;

public class ReceiveGiftAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<HeadGiftsItemEntity> gifts;

    /**
     * Starts with an empty list so getItemCount returns 0 before any data arrives.
     */
    public ReceiveGiftAdapter(Context context) {
        this.context = context;
        gifts = new ArrayList<>();
    }

    public void setGifts(List<HeadGiftsItemEntity> gifts) {
        // A null argument leaves the current gifts and view untouched; otherwise the contents are
        // copied into the adapter's own list, so later changes to the caller's list are not seen.
        if (gifts != null) {
            this.gifts.clear();
            this.gifts.addAll(gifts);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A failure while binding is printed, and the row keeps whatever the recycled view last
        // showed.
        try {
            HeadGiftsItemEntity gift = gifts.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.numberView.setText(gift.getText());
            ImageLoader.loadResizedImageCustom(viewHolder.giftImage, gift.getPic() + "", 100, 100);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView numberView;
        public SimpleDraweeView giftImage;

        public ViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.tv_num);
            giftImage = itemView.findViewById(R.id.sdv_gift);
        }
    }
}
