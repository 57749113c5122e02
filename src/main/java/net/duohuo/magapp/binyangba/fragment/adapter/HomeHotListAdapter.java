/*
 * Lists the body entries of one hot entry, each row showing a cover image and a title.
 * HomeHotAdapter builds one of these per bound entry and hands it that entry's body list. Tapping
 * a row opens a post, a detail page or a URL, depending on the entry's type.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.util.ActivityLauncher;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.PostActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;
import net.duohuo.magapp.binyangba.entity.home.HomeHotEntity;

public class HomeHotListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<HomeHotEntity.ItemsEntity.BodyEntity> items;
    public Context context;

    /**
     * The list is kept by reference, and getItemCount reads its size on each call, so it must not
     * be null.
     */
    public HomeHotListAdapter(Context context,List<HomeHotEntity.ItemsEntity.BodyEntity> items) {
        this.items=items;
        this.context=context;
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder returns an ItemViewHolder for every view type, so this cast holds for
        // all rows.
        ItemViewHolder itemViewHolder=(ItemViewHolder)holder;
        final HomeHotEntity.ItemsEntity.BodyEntity  body=items.get(position);
        // Because the cover is concatenated with an empty string, a null cover becomes the text
        // null before parsing.
        itemViewHolder.imageView.setImageURI(Uri.parse(""+body.getCover()));
        itemViewHolder.titleView.setText(""+body.getNew_title());
        itemViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens a post with extra tid and type 2 opens a detail page with extra id,
                // both as strings. Type 3 opens the URL in a new task. Other types do nothing,
                // including type 4, which HomeHotAdapter handles only for headers.
                switch (body.getType()){
                    case 1:
                        Intent intent=new Intent(context, PostActivity.class);
                        intent.putExtra("tid",""+body.getDataid());
                        context.startActivity(intent);
                        break;
                    case 2:
                        Intent paiDetailIntent=new Intent(context, PaiDetailActivity.class);
                        paiDetailIntent.putExtra("id",""+body.getDataid());
                        context.startActivity(paiDetailIntent);
                        break;
                    case 3:
                        ActivityLauncher.openUrlInNewTask(context, body.getUrl(), null);
                        break;
                }
            }
        });

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; the inflater comes from the context passed to the constructor.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_homehot_list,parent,false));
    }
    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        public SimpleDraweeView imageView;
        public TextView titleView;
        public RelativeLayout rootView;

        public ItemViewHolder(View view) {
            super(view);

            titleView=view.findViewById(R.id.tv_hotlist_title);
            imageView=view.findViewById(R.id.img_hotlist);
            rootView=view.findViewById(R.id.rel_body);
        }
    }
}
