/*
 * Binds a list of recommended users, each row showing an avatar, a name and a follow icon. Tapping
 * the row opens the user's link. Tapping the follow icon sends a logged-out user to login, or
 * calls requestFollow for a logged-in user who is not yet following. requestFollow enqueues the
 * follow request, shows a shared progress dialog while it runs, and on return code 0 marks the
 * item followed and swaps the icon. setFollowIcon maps the follow flag to one of two icons.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.account.UserSession;
import app.api2.UserApi;
import app.image.ImageLoader;
import app.network.ApiClient;
import app.util.AppUtils;
import app.util.UmengEventTracker;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowMasterEntity;

import retrofit2.Call;

/**
 * 大神推荐adapter
 */
public class MasterRecommendAdapter extends RecyclerView.Adapter {
    /**
     * Created empty in the constructor and refilled in place by setItems.
     */
    public List<InfoFlowMasterEntity.ItemsBean> items;
    public Context context;
    /**
     * Created on the first follow request and reused by later ones.
     */
    public ProgressDialog progressDialog;
    public LayoutInflater inflater;

    public MasterRecommendAdapter(Context context) {

        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, so one layout and holder class serve all
        // rows.
        return 1003;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MasterRecommendViewHolder viewHolder = (MasterRecommendViewHolder) holder;
        final InfoFlowMasterEntity.ItemsBean item = items.get(position);
        viewHolder.title.setText(item.getUsername());
        // The avatar is requested resized to 100 by 100. Concatenating with an empty string passes
        // the text null, not a null reference, when no avatar is set.
        ImageLoader.loadResizedImageCustom(viewHolder.cover, item.getAvatar() + "", 100, 100);

        // The icon is reset from the item on every bind, so a recycled row never keeps another
        // user's follow state.
        setFollowIcon(item.isFollow(), viewHolder.followButton);

        viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isRapidClickDefault()) {
                    return;
                }
                if (UserSession.getInstance().isLoggedIn()) {
                    // Users already followed are ignored, and no unfollow request is sent from
                    // here.
                    if (!item.isFollow()) {
                        requestFollow(item.getUser_id(), viewHolder.followButton, position);
                    }
                } else {
                    //请求登录
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }

        });

        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isRapidClickDefault()) {
                    return;
                }
                AppUtils.openUri(context, item.getDirect(), item.getNeed_login());
                // Unlike the tracking in the other adapters here, row clicks pass the bound
                // position as the third argument.
                UmengEventTracker.trackModuleClick(211, 0, position, 0);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MasterRecommendViewHolder(inflater.inflate(R.layout.item_master_recommend, parent, false));
    }

    public class MasterRecommendViewHolder extends RecyclerView.ViewHolder {

        public ImageView followButton;
        public SimpleDraweeView cover;
        public TextView title;
        public View root;

        public MasterRecommendViewHolder(View itemView) {
            super(itemView);
            followButton = (ImageView) itemView.findViewById(R.id.tv_follow);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            root = itemView;
        }
    }

    //更新关注按钮图标
    public final void setFollowIcon(boolean isFollow, ImageView textView) {
        if (isFollow) {
            textView.setImageResource(R.mipmap.icon_info_followed);
        } else {
            textView.setImageResource(R.mipmap.icon_info_follow);
        }

    }

    /**
     * 设置数据源
     */
    public void setItems(List<InfoFlowMasterEntity.ItemsBean> newItems, int poReViewType) {
        // The second argument is not read. The list is cleared and refilled in place, and every
        // row rebinds.
        this.items.clear();
        this.items.addAll(newItems);
        notifyDataSetChanged();

    }

    /**
     * The uid is sent as a string, with 1 as the second argument. pos is the bind-time position
     * captured by the click handler; it is used to set the item's flag, so later binds show the
     * row as followed.
     */
    public final void requestFollow(int uid, final ImageView followBtn, final int pos) {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("\u6b63\u5728\u5173\u6ce8...");
        }
        // The dialog is shown before the call is enqueued, and onAfter dismisses it.
        progressDialog.show();
        ApiClient.create(UserApi.class).follow(uid + "", 1).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> entity) {
                // Only return code 0 counts as success. Other codes and failures change nothing,
                // and the icon stays as it was.
                if (entity.getRet() == 0) {
                    items.get(pos).setFollow(true);
                    setFollowIcon(true, followBtn);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {

            }

            @Override
            public void onAfter() {
                // The isShowing check means a dialog that is already closed is not dismissed
                // again.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<String> entity, int ret) {

            }
        });

    }
}
