/*
 * Shows a vertical feed of hot entries followed by one footer row; each entry has a push time, a
 * title, a cover image and a nested list of body entries. Item rows sit at positions 0 to n-1 and
 * the footer at n. The footer's look comes from state, which setState changes before redrawing
 * only the footer. Tapping a cover opens a post, a detail page, a URL or a tag page according to
 * the header type, and tapping the footer's retry text posts message 1 to the given handler.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

import app.util.ActivityLauncher;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.PostActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiTagActivity;
import net.duohuo.magapp.binyangba.entity.home.HomeHotEntity;
import net.duohuo.magapp.binyangba.wedgit.FullyLinearLayoutManager;

public class HomeHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    /**
     * Kept by reference, so addItems and clearItems change the caller's list as well.
     */
    public List<HomeHotEntity> items;
    public Context context;
    /**
     * Receives message 1 when the footer's retry text is tapped; the adapter sends it nothing
     * else.
     */
    public Handler handler;
    /**
     * Footer mode read in onBindViewHolder: 1 shows the progress bar, 2 the no-more text and 3 the
     * retry text; other values leave the footer's views as they were.
     */
    public int state=1;

    public HomeHotAdapter(Context context, List<HomeHotEntity> items, Handler handler) {
        this.context=context;
        this.items = items;
        this.handler=handler;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Pass 1, 2 or 3 as described at state; only the footer is redrawn, so item rows keep their
     * content.
     */
    public void setState(int state){
        this.state=state;
        // With n items the footer sits at position n, which is getItemCount() - 1.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still yields one row.
        return items.size()+1;

    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items the count is 4, so position 3 is the footer (type 1) and positions
        // 0 to 2 are items (type 0).
        if (position+1==getItemCount()){
            return 1;
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only item rows get a HotViewHolder, so the else branch treats the holder as the footer.
        if (holder instanceof HotViewHolder){
            // Any exception while binding, such as a missing header, is printed, and the row stays
            // as far as it got.
            try {
               final HotViewHolder viewHolder=(HotViewHolder)holder;
               final HomeHotEntity entity=items.get(position);
               // Concatenating with an empty string turns any value, null included, into text for
               // setText.
               viewHolder.timeView.setText(entity.getPushtime()+"");
               viewHolder.titleView.setText(entity.getItems().getHeader().getNew_title()+"");
                ImageRequestBuilder coverRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(entity.getItems().getHeader().getCover()+""));
                // Asks Fresco to decode the cover at 200 by 200 pixels rather than at full size.
                coverRequestBuilder.setResizeOptions(new ResizeOptions(200,200));
                ImageRequest coverImageRequest = coverRequestBuilder.build();
                // Passing the old controller lets Fresco reuse it when the holder is recycled.
                DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setOldController(viewHolder.coverView.getController())
                        .setImageRequest(coverImageRequest)
                        .build();
                viewHolder.coverView.setController(draweeController);
                // A new nested adapter is built on every bind; the nested list's layout manager
                // was set once, when the view was created.
                HomeHotListAdapter adapter=new HomeHotListAdapter(context,entity.getItems().getBody());
                viewHolder.listView.setAdapter(adapter);

                viewHolder.coverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Types 1, 2 and 4 open an activity with the data id as a string extra
                        // named tid, id or tag_id. Type 3 opens the header URL in a new task. Any
                        // other type does nothing.
                        switch (entity.getItems().getHeader().getType()){
                            case 1:
                                Intent intent=new Intent(context, PostActivity.class);
                                intent.putExtra("tid",""+entity.getItems().getHeader().getDataid());
                                context.startActivity(intent);
                                break;
                            case 2:
                                Intent paiDetailIntent=new Intent(context, PaiDetailActivity.class);
                                paiDetailIntent.putExtra("id",""+entity.getItems().getHeader().getDataid());
                                context.startActivity(paiDetailIntent);
                                break;
                            case 3:
                                ActivityLauncher.openUrlInNewTask(context, entity.getItems().getHeader().getUrl(), null);
                                break;
                            case 4:
                                Intent paiTagIntent=new Intent(context, PaiTagActivity.class);
                                paiTagIntent.putExtra("tag_id",""+entity.getItems().getHeader().getDataid());
                                context.startActivity(paiTagIntent);
                                break;
                        }
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            switch (state){
                case 1:
                    FooterViewHolder footerViewHolder=(FooterViewHolder)holder;
                    footerViewHolder.progressView.setVisibility(View.VISIBLE);
                    footerViewHolder.againView.setVisibility(View.GONE);
                    footerViewHolder.noMoreView.setVisibility(View.GONE);
                    break;

                case 2:
                    FooterViewHolder footerViewHolder2=(FooterViewHolder)holder;
                    footerViewHolder2.progressView.setVisibility(View.GONE);
                    footerViewHolder2.againView.setVisibility(View.GONE);
                    footerViewHolder2.noMoreView.setVisibility(View.VISIBLE);
                    break;

                case 3:
                    FooterViewHolder footerViewHolder3=(FooterViewHolder)holder;
                    footerViewHolder3.progressView.setVisibility(View.GONE);
                    footerViewHolder3.againView.setVisibility(View.VISIBLE);
                    footerViewHolder3.noMoreView.setVisibility(View.GONE);

                    break;
            }
            ((FooterViewHolder)holder).againView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(1);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is an item row; every other type, which here means only 1, gets the footer
        // layout.
        if (viewType==0){
            View hot=inflater.inflate(R.layout.item_homehot_adapter,parent,false);
            HotViewHolder hotViewHolder=new HotViewHolder(hot);
            // The layout manager and animator are set on the nested RecyclerView inside the
            // inflated view. The returned holder looks up that same view again, so it carries
            // these settings.
            FullyLinearLayoutManager manager=new FullyLinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
            hotViewHolder.listView.setLayoutManager(manager);
            //RecyclerView设置增加或删除的动画效果
            hotViewHolder.listView.setItemAnimator(new DefaultItemAnimator());
            return new HotViewHolder(hot);
        }else {
            View foot=inflater.inflate(R.layout.item_footer,parent,false);
            return new FooterViewHolder(foot);
        }
    }

    /**
     * position is 1-based: the items go into the list at position-1, and each added item is
     * reported as an inserted row from there.
     */
    public void addItems(List<HomeHotEntity> item,int position){

        // Example: position 1 inserts at the head, and with 3 items position 4 appends. If
        // position-1 falls outside 0 to items.size(), addAll throws IndexOutOfBoundsException.
        items.addAll(position-1,item);
        notifyItemRangeInserted(position-1,item.size());

    }

    public void clearItems(){
        items.clear();
        // Uses a full refresh; afterwards the count is 1, so only the footer remains.
        notifyDataSetChanged();
    }

    public static class HotViewHolder extends RecyclerView.ViewHolder{
        public TextView timeView;
        public TextView titleView;
        public SimpleDraweeView coverView;
        public RecyclerView listView;

        public HotViewHolder(View view) {
            super(view);
            timeView=view.findViewById(R.id.tv_hot_time);
            titleView=view.findViewById(R.id.tv_hot_title);
            coverView=view.findViewById(R.id.hot_simpleDraweeView);
            listView=view.findViewById(R.id.hot_recyclerview);

        }
    }
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView noMoreView;
        public TextView againView;
        public ProgressBar progressView;

        public FooterViewHolder(View view) {
            super(view);
            noMoreView=(TextView)view.findViewById(R.id.tv_footer_nomore);
            againView=(TextView)view.findViewById(R.id.tv_footer_again);
            progressView=(ProgressBar)view.findViewById(R.id.pro_footer) ;
        }
    }

}
