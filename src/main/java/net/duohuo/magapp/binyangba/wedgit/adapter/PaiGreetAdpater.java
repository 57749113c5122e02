/*
 * Lists greeting phrases as tappable rows, each drawn over one of four coloured background images
 * taken in turn. Tapping a row posts an ImageDecoder event on the application bus. The event
 * carries the current selectedIndex, the phrase's id and the userId given at construction. setData
 * swaps the list's contents in place and records which selectedIndex those phrases belong to, so
 * later taps report that index.
 */
package net.duohuo.magapp.binyangba.wedgit.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.event.pai.ImageDecoder;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.pai.PaiHiEntity;

public class PaiGreetAdpater extends RecyclerView.Adapter {
    public List<PaiHiEntity.PaiHiData> list;
    public int selectedIndex;
    public Context context;
    public String userId;
    /**
     * These are the background drawables cycled by position; onBindViewHolder indexes this array
     * with position % 4, so it must keep four entries.
     */
    public int[] icons = {R.mipmap.icon_blue, R.mipmap.icon_green, R.mipmap.icon_orange, R.mipmap.icon_purple};

    public PaiGreetAdpater(Context context, List<PaiHiEntity.PaiHiData> list, String userId) {
        this.context = context;
        this.list = list;
        this.userId = userId;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GreetViewHolder greetViewHolder = (GreetViewHolder) holder;
        greetViewHolder.heartText.setText(list.get(position).getText() + "");
        greetViewHolder.bgImage.setImageURI(Uri.parse("res://mipmap/" + icons[position % 4]));
        greetViewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedIndex is read when the row is tapped, so it reflects the last setData
                // call rather than its value when the row was bound.
                MyApplication.getBus().post(new ImageDecoder(selectedIndex, list.get(position).getId(), userId));
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pai_greet, parent, false);
        return new GreetViewHolder(view);
    }

    public void setData(int selectedIndex, List<PaiHiEntity.PaiHiData> datas) {
        this.selectedIndex = selectedIndex;
        // Clearing and then adding keeps the same list object the constructor received, so the
        // caller's list changes as well. notifyDataSetChanged then redraws every row.
        this.list.clear();
        this.list.addAll(datas);
        notifyDataSetChanged();
    }

    public class GreetViewHolder extends RecyclerView.ViewHolder {
        public TextView heartText;
        public SimpleDraweeView bgImage;
        public View root;

        public GreetViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            heartText = itemView.findViewById(R.id.tv_interspersed_heart);
            bgImage = itemView.findViewById(R.id.sdw_greet_bg);

        }
    }
}
