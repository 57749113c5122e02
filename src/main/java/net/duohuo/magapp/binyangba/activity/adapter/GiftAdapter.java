/*
 * Shows gifts in a list, each row with its count as text and its cover image loaded at a resized
 * 100 by 100. setGifts replaces the whole list and redraws it.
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
import net.duohuo.magapp.binyangba.entity.gift.GiftDataEntity;

public class GiftAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<GiftDataEntity> gifts;

    public GiftAdapter(Context context) {
        this.context = context;
        gifts = new ArrayList<>();
    }

    public void setGifts(List<GiftDataEntity> list) {
        // A null list is skipped entirely, with no clear and no refresh, so the current gifts stay
        // shown. An empty list clears all rows.
        if (null != list) {
            gifts.clear();
            gifts.addAll(list);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding, including a failed cast of the holder, is printed and
        // swallowed so that one bad row does not stop the rest of the list.
        try {
            GiftDataEntity gift = gifts.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // The count is turned into text by concatenation, because passing a bare int to
            // setText would be read as a resource id.
            viewHolder.numView.setText(gift.getNum() + "");
            ImageLoader.loadResizedImageCustom(viewHolder.coverView, gift.getCover() + "", 100, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView numView;
        public SimpleDraweeView coverView;

        public ViewHolder(View view) {
            super(view);
            numView = view.findViewById(R.id.tv_num);
            coverView = view.findViewById(R.id.sdv_gift);
        }
    }
}
