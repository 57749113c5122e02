/*
 * Lists sub-forums in a RecyclerView, followed by a single footer row that holds a load-more
 * button. Each forum row shows a logo, name and favor count, opens the forum page on tap, and
 * toggles following through the collectForum API, asking for confirmation before unfollowing.
 * Results go to the owner through the Handler passed in: what 1, with position and new state,
 * after a successful favor change, and what 2 when load more is tapped, which then also calls the
 * LoadMoreListener. addForums, clearForums and setLoadMoreState change the data and refresh the
 * whole list.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

import app.account.UserSession;
import app.api2.ForumApi;
import app.home.factory.ConfirmDialog;
import app.image.ImageLoader;
import app.util.AppUtils;

import app.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.ForumPlateActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.forum.ResultAllForumEntity;

import retrofit2.Call;

public class ChildForumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> forums;
    public LayoutInflater inflater;
    public LoadMoreListener loadMoreListener;
    public Handler handler;
    /**
     * A single spinner dialog shared by all rows and shown while a favor request is in flight.
     */
    public ProgressDialog progressDialog;
    /**
     * Values other than 0 or 1 leave the footer's visibility as it was last set.
     */
    public int loadMoreState = 0;//0 隐藏 1显示

    public ChildForumAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        forums = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, which is present even when there are no forums.
        return forums.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with three forums the count is 4, and position 3
        // maps to type 1.
        if (position + 1 == getItemCount()) {
            return 1;//加载更多
        }
        return 0;//普通item
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof ChildForumViewHolder) {
                ChildForumViewHolder viewHolder = (ChildForumViewHolder) holder;
                final ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity forum = forums.get(position);
                // Concatenating with an empty string turns each of these values, including null,
                // into a String.
                ImageLoader.loadResizedImageCustom(viewHolder.forumImage, forum.getLogo() + "", 150, 150);//logo
                viewHolder.titleText.setText(forum.getName() + "");//title
                viewHolder.numText.setText(forum.getFavors() + "");//收藏人数

                // The collected icon shows only for a logged-in user whose forum has isfavor 1;
                // every other case gets the collect selector.
                if (UserSession.getInstance().isLoggedIn()) {
                    if (forum.getIsfavor() == 1) {
                        viewHolder.followButton.setBackgroundResource(R.mipmap.icon_plat_has_collected);
                    } else {
                        viewHolder.followButton.setBackgroundResource(R.drawable.selector_plat_collect);
                    }
                } else {
                    viewHolder.followButton.setBackgroundResource(R.drawable.selector_plat_collect);
                }

                viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logged-out taps open the login screen. Logged-in taps unfollow after
                        // confirmation when isfavor is 1, follow at once when it is 0, and do
                        // nothing for any other value.
                        if (!UserSession.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(getContext(ChildForumAdapter.this), LoginActivity.class);
                            getContext(ChildForumAdapter.this).startActivity(intent);
                        } else {
                            if (forum.getIsfavor() == 1) {
                                showUnfollowDialog(position, 0, viewHolder);//显示对话框
                            } else if (forum.getIsfavor() == 0) {
                                requestFavor(position, 1, viewHolder);//开始关注
                            }
                        }
                    }
                });

                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String fid = forum.getFid();
                        String fname = forum.getName();
                        int isSkip = forum.getIs_skip();
                        String skipperUrl = forum.getUrl();
                        // openPageByType handles the forum's own skip target. Only when it returns
                        // false does the tap fall back to ForumPlateActivity, passing the forum
                        // id, name, this position and the default order.
                        if (!AppUtils.openPageByType(ChildForumAdapter.this.context, isSkip, skipperUrl)){
                            Intent intent = new Intent(getContext(ChildForumAdapter.this), ForumPlateActivity.class);
                            intent.putExtra("fid", fid);
                            intent.putExtra("FNAME", fname);
                            intent.putExtra("from_source_by_allplat", true);
                            intent.putExtra("f_child_plat_index", position);
                            intent.putExtra("f_default_order", forum.getDefault_order());
                            getContext(ChildForumAdapter.this).startActivity(intent);
                        }
                    }
                });


            } else if (holder instanceof LoadMoreForumViewHolder) {
                final LoadMoreForumViewHolder loadMoreHolder = (LoadMoreForumViewHolder) holder;
                // The click listener is attached only in state 1. The what 2 message is sent
                // before the optional listener is called.
                if (loadMoreState == 1) {//显示
                    loadMoreHolder.rootView.setVisibility(View.VISIBLE);
                    loadMoreHolder.loadMoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Message msg = new Message();
                            msg.what = 2;
                            getHandler(ChildForumAdapter.this).sendMessage(msg);
                            if (loadMoreListener != null) {
                                loadMoreListener.onLoadMoreClick(loadMoreHolder.loadMoreButton);//回调
                            }
                        }
                    });
                } else if (loadMoreState == 0) {//隐藏
                    loadMoreHolder.rootView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Binding errors are printed and swallowed, leaving the row bound only up to the
            // failing step.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = inflater.inflate(R.layout.item_child_forum, parent, false);
            return new ChildForumViewHolder(itemView);
        } else if (viewType == 1) {
            View loadMoreView = inflater.inflate(R.layout.item_load_more_forum, parent, false);
            return new LoadMoreForumViewHolder(loadMoreView);
        }
        return null;
    }

    public class ChildForumViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public SimpleDraweeView forumImage;
        public TextView titleText, numText;
        public ImageButton followButton;

        public ChildForumViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            forumImage = (SimpleDraweeView) itemView.findViewById(R.id.img_forum);
            titleText = (TextView) itemView.findViewById(R.id.child_forum_title);
            numText = (TextView) itemView.findViewById(R.id.tv_forum_num);
            followButton = (ImageButton) itemView.findViewById(R.id.img_btn_follow);
        }
    }
    public class LoadMoreForumViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public Button loadMoreButton;

        public LoadMoreForumViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            loadMoreButton = (Button) itemView.findViewById(R.id.btn_load_more_forum);
        }
    }

    /**
     * 接口 加载更多回调
     */
    public interface LoadMoreListener{
        void onLoadMoreClick(Button button);//加载更多回调
    }

    /**
     * 显示footer
     * @param state
     */
    public void setLoadMoreState(int state){
        // Any value is stored, and the full refresh rebinds the footer with it.
        loadMoreState = state;
        notifyDataSetChanged();
    }

    /**
     * 显示取消关注对话框
     * @param position
     * @param favorState
     * @param holder
     */
    public final void showUnfollowDialog(final int position, final int favorState, final ChildForumViewHolder holder) {
        // setContent shows the dialog with its content and buttons.
        final ConfirmDialog dialog = new ConfirmDialog(context, R.style.DialogTheme);
        dialog.setContent("是否取消关注", "确定", "取消");
        // Cancel only closes the dialog; OK sends the request with the given state and then closes
        // it.
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestFavor(position, favorState, holder);
                dialog.cancel();
            }
        });
    }

    /**
     * 关注or取消关注
     * @param favorState
     */
    public final void requestFavor(final int position, final int favorState, final ChildForumViewHolder holder) {
        // A favorState of 1 follows and any other value unfollows; here it only picks the progress
        // text, and the value itself is sent to the server.
        if (favorState == 1) {
            progressDialog.setMessage("正在收藏...");//关注
        } else {
            progressDialog.setMessage("正在取消收藏...");//取消关注
        }
        // The forum id is read at this position when the call is made, and the same position is
        // used again when the reply arrives.
        final String fid = forums.get(position).getFid();
        progressDialog.show();
        // The button stays disabled until onAfter, so taps on it are ignored while the request
        // runs.
        holder.followButton.setEnabled(false);

        ApiClient.create(ForumApi.class).collectForum(fid, favorState).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> response) {
                // Favors is stored as a string, so it is parsed, adjusted and written back: "12"
                // becomes "13" on follow and "11" on unfollow.
                forums.get(position).setIsfavor(favorState);//更改状态
                forums.get(position).setFavors(String.valueOf(Integer.parseInt(forums.get(position).getFavors()) + (favorState == 1 ? 1 : -1)));
                notifyItemChanged(position);//刷新局部ui
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = position;//position
                msg.arg2 = favorState;//favorState
                // The owner's handler receives what 1, with the position in arg1 and the new state
                // in arg2.
                getHandler(ChildForumAdapter.this).sendMessage(msg);
            }

            @Override
            public void onOtherRet(BaseEntity<Void> response, int retCode) {
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errorType) {

            }

            @Override
            public void onAfter() {
                // Hides the spinner and re-enables the button that requestFavor disabled.
                progressDialog.dismiss();//加载框
                holder.followButton.setEnabled(true);
            }
        });
    }

    /**
     * Static accessors and wrappers expose fields and the favor methods to outside callers.
     */
    public static Context getContext(ChildForumAdapter adapter) {
        return adapter.context;
    }

    public static Handler getHandler(ChildForumAdapter adapter) {
        return adapter.handler;
    }

    public static List getForums(ChildForumAdapter adapter) {
        return adapter.forums;
    }

    public static ProgressDialog getProgressDialog(ChildForumAdapter adapter) {
        return adapter.progressDialog;
    }

    public static void doShowUnfollowDialog(ChildForumAdapter adapter, int position, int favorState, ChildForumViewHolder holder) {
        adapter.showUnfollowDialog(position, favorState, holder);
    }

    public static void doRequestFavor(ChildForumAdapter adapter, int position, int favorState, ChildForumViewHolder holder) {
        adapter.requestFavor(position, favorState, holder);
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 添加更多版块
     * @param forums
     */
    public void addForums(List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> forums) {
        // Appends to the existing list instead of replacing it; clearForums empties the list.
        this.forums.addAll(forums);
        notifyDataSetChanged();
    }

    /**
     * 更新版块状态
     * @param position
     * @param favorState
     */
    public void setFavorState(int position, int favorState){
        // Changes only the local flag, not the favor count, and sends no request.
        forums.get(position).setIsfavor(favorState);
        notifyItemChanged(position);
    }

    public void clearForums() {
        forums.clear();
        notifyDataSetChanged();
    }
}
