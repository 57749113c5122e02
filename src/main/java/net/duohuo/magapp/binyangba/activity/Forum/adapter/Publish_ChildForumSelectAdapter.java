/*
 * Lists the child forums of the chosen parent, followed by one footer row that may show a "load
 * more" button. Tapping a child row hands its fid, name, is_sort and type to the
 * OnForumSelectListener, if one is set. Tapping the footer button first sends a Handler message
 * with what = 2 and then calls OnLoadMoreListener with the button. loadMoreState decides whether
 * the footer is visible. addSubforums appends rows and clear empties them, and both refresh the
 * whole list.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.forum.ResultAllForumEntity;
import net.duohuo.magapp.binyangba.entity.forum.ThemeTypeEntity;

public class Publish_ChildForumSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> subforums;

    public LayoutInflater inflater;
    // 1: "load more" footer shown, 0: footer hidden
    public int loadMoreState = 0;
    public Handler handler;

    public Publish_ChildForumSelectAdapter(Context context, Handler handler) {
        this.handler = handler;
        subforums = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only the footer depends on this state, but the whole list is redrawn to apply it.
     */
    public void setLoadMoreState(int loadMoreState) {
        this.loadMoreState = loadMoreState;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The footer row is always counted, even with no child forums. With 0 subforums the count
        // is 1, and position 0 is the footer.
        return subforums.size() + 1;
    }

    // 1: "load more" footer, 0: child forum item
    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. With 3 subforums the count is 4, so position 3
        // returns 1 and positions 0 to 2 return 0.
        if (position + 1 == getItemCount()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Any exception while binding is printed and swallowed. The row then stays as far as it
        // was bound.
        try {
            if (holder instanceof ChildForumViewHolder) {
                ChildForumViewHolder childHolder = (ChildForumViewHolder) holder;
                final ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity subforum = subforums.get(position);
                // Appending "" converts each value to a String. A null value becomes the text
                // "null" instead of throwing.
                ImageLoader.loadResizedImageCustom(childHolder.logo, subforum.getLogo() + "", 200, 200);
                childHolder.title.setText(subforum.getName() + "");
                childHolder.favorNum.setText(subforum.getFavors() + "");
                childHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String fid = subforum.getFid();
                        String name =subforum.getName();
                        int is_sort = subforum.getIs_sort();
                        ThemeTypeEntity themeTypeEntity = subforum.getType();
                        // With no listener set, tapping a child row does nothing.
                        if (forumSelectListener != null) {
                            forumSelectListener.onForumSelected(fid,name,is_sort,themeTypeEntity);
                        }
                    }
                });
            } else if (holder instanceof LoadMoreForumViewHolder) {
                final LoadMoreForumViewHolder loadMoreHolder = (LoadMoreForumViewHolder) holder;
                // A state other than 1 or 0 leaves the footer's visibility as the recycled view
                // had it.
                if (loadMoreState == 1) {
                    loadMoreHolder.view.setVisibility(View.VISIBLE);
                    loadMoreHolder.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Message message = new Message();
                            // The handler message is sent before onLoadMore runs, so the handler's
                            // receiver learns of the request first.
                            message.what = 2;
                            handler.sendMessage(message);
                            if (loadMoreListener != null) {
                                loadMoreListener.onLoadMore(loadMoreHolder.button);
                            }
                        }
                    });
                } else if (loadMoreState == 0) {
                    // Hiding the footer keeps any click listener from an earlier bind. It cannot
                    // be tapped while it is gone.
                    loadMoreHolder.view.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_child_forum, parent, false);
            return new ChildForumViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_load_more_forum, parent, false);
            return new LoadMoreForumViewHolder(view);
        }
        // getItemViewType only returns 0 or 1, so this null is reached only for another view type.
        return null;
    }

    public void addSubforums(List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> subforums) {
        this.subforums.addAll(subforums);
        notifyDataSetChanged();
    }

    public void clear() {
        this.subforums.clear();
        notifyDataSetChanged();
    }

    public class ChildForumViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView logo;
        public TextView title;
        public TextView favorNum;
        public ImageButton followButton;
        public View rootView;

        public ChildForumViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            logo = (SimpleDraweeView) itemView.findViewById(R.id.img_forum);
            title = (TextView) itemView.findViewById(R.id.child_forum_title);
            favorNum = (TextView) itemView.findViewById(R.id.tv_forum_num);
            followButton = (ImageButton) itemView.findViewById(R.id.img_btn_follow);
            // Child rows in this list never show the follow button.
            followButton.setVisibility(View.GONE);
        }
    }

    public class LoadMoreForumViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public Button button;

        public LoadMoreForumViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            button = (Button) itemView.findViewById(R.id.btn_load_more_forum);
        }
    }


    //=================自定义事件==========================
    //选择子话题
    public interface OnForumSelectListener {
        void onForumSelected(String fid,String name,int is_sort,ThemeTypeEntity themeTypeEntity);
    }
    /**
     * Set through setOnForumSelectListener. It stays null until then.
     */
    public OnForumSelectListener forumSelectListener;
    public void setOnForumSelectListener(OnForumSelectListener forumSelectListener) {
        this.forumSelectListener = forumSelectListener;
    }

    //加载更多子话题
    public interface OnLoadMoreListener {
        void onLoadMore(Button button);
    }
    /**
     * Receives the footer button, so the caller can change it while more forums load.
     */
    public OnLoadMoreListener loadMoreListener;
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
