/*
 * Lists a forum's pinned threads with a collapsible tail. When there are more threads than the
 * collapsed limit, only that many rows show, followed by a toggle row that expands to the whole
 * list or collapses it again. The row count is kept in visibleCount and recomputed by
 * appendToppedItems, expand and collapse. getItemViewType uses the same limit comparison to make
 * the last row the toggle. Tapping a thread row opens PostActivity for that thread.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.content.Context;
import android.content.Intent;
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
import net.duohuo.magapp.binyangba.activity.Forum.PostActivity;
import net.duohuo.magapp.binyangba.entity.forum.ForumListActivityEntity;

public class ForumListTopItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_VIEW_MORE = 0;
    private static final int TYPE_ITEM = 1;

    private LayoutInflater inflater;
    private Context context;

    private List<ForumListActivityEntity.DataEntity.Topped> toppedList;
    private int collapsedLimit;
    /**
     * Number of rows to show, counting the toggle row when there is one; getItemCount returns it
     * directly.
     */
    private int visibleCount = 0;
    /**
     * Decides the toggle's label, its icon and what a tap does. appendToppedItems does not change
     * it.
     */
    private boolean expanded = false;

    public ForumListTopItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        toppedList = new ArrayList<>();
        this.context = context;
    }

    /**
     * Adds to the held list instead of replacing it, then recomputes the row count from the new
     * total. With limit 3, 5 threads give 4 rows (three threads plus the toggle), 2 threads give 2
     * rows and no toggle, and an empty list gives 0 rows.
     */
    public void appendToppedItems(List<ForumListActivityEntity.DataEntity.Topped> toppedList, int collapsedLimit) {
        this.toppedList.addAll(toppedList);
        this.collapsedLimit = collapsedLimit;
        if (this.toppedList.size() == 0) {
            visibleCount = 0;
        } else if (this.toppedList.size() > this.collapsedLimit) {
            visibleCount = this.collapsedLimit + 1;
        } else {
            visibleCount = this.toppedList.size();
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return visibleCount;
    }

    @Override
    public int getItemViewType(int position) {
        // A toggle exists only when the list is longer than the limit, and it is always the last
        // visible row, whether the list is collapsed or expanded.
        if (toppedList.size() > collapsedLimit && position + 1 == getItemCount()) {
            return TYPE_VIEW_MORE;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof TopItemViewHolder) {
                TopItemViewHolder topItemViewHolder = (TopItemViewHolder) holder;
                topItemViewHolder.titleView.setText(toppedList.get(position).getSubject() + "");
                topItemViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PostActivity.class);
                        // The thread id is passed as a string extra under "tid".
                        intent.putExtra("tid", toppedList.get(position).getTid() + "");
                        context.startActivity(intent);
                    }
                });
            } else if (holder instanceof ViewMoreViewHolder) {
                ViewMoreViewHolder viewMoreViewHolder = (ViewMoreViewHolder) holder;

                if (toppedList.size() > collapsedLimit) {
                    String url;
                    String uri = "res://" + context.getPackageName() + "/";
                    if (expanded) {
                        viewMoreViewHolder.titleView.setText(context.getString(R.string.plate_collapse));
                        // When expanded, the row offers to collapse; otherwise it offers to
                        // expand. The arrow icon is loaded from app resources at 50 by 50.
                        url = uri + R.mipmap.collaps_icon;
                    } else {
                        viewMoreViewHolder.titleView.setText(context.getString(R.string.plate_expand));
                        url = uri + R.mipmap.zhankai_icon;
                    }
                    ImageLoader.loadResizedImageCustom(viewMoreViewHolder.arrowIcon, url, 50, 50);
                    viewMoreViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (expanded) {
                                collapse();
                            } else {
                                expand();
                            }
                        }
                    });

                } else {
                    viewMoreViewHolder.rootView.setVisibility(View.GONE);
                }
            }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = inflater.inflate(R.layout.item_forumlist_top_detail, parent, false);
            return new TopItemViewHolder(view);
        } else if (viewType == TYPE_VIEW_MORE) {
            View view = inflater.inflate(R.layout.item_more_top_item, parent, false);
            return new ViewMoreViewHolder(view);
        }
        // Only the two declared view types produce a holder; any other value returns null.
        return null;
    }

    public class TopItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View rootView;

        public TopItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tv_top_title);
        }
    }

    public class ViewMoreViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView arrowIcon;
        public TextView titleView;
        public View rootView;

        public ViewMoreViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tv_view_more);
            arrowIcon = (SimpleDraweeView) itemView.findViewById(R.id.img_down);
        }
    }

    public void expand() {
        // Shows every thread plus the toggle row, so 5 threads give 6 rows.
        visibleCount = toppedList.size() + 1;
        expanded = true;
        notifyDataSetChanged();
    }

    public void collapse() {
        // Returns to the limit plus the toggle row, so a limit of 3 gives 4 rows.
        visibleCount = collapsedLimit + 1;
        expanded = false;
        notifyDataSetChanged();
    }
}
