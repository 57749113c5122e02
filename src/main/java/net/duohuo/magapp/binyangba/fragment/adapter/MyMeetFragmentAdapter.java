/*
 * Shows a list of users as rows, followed by one footer row whose look is driven by footerState.
 * The host fills the list through setItems and appendItems and reports load progress through
 * setFooterState. A retry tap on the footer goes back to the host as message 1106 on its handler.
 * In mode 1 each row shows an unlike button. Its UnlikeClickListener sets up the shared
 * confirmDialog, whose confirm path calls sendUnlike; sendUnlike posts the request and removes the
 * row once the server returns ret 0.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ProfileApi;
import app.network.ApiCallback;
import app.network.host.ApiUrls;
import app.home.factory.ConfirmDialog;
import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import app.util.Logger;
import app.profile.LevelHolder;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.entity.BaseResultEntity;
import net.duohuo.magapp.binyangba.entity.my.MyMeetEntity;
import net.duohuo.magapp.binyangba.wedgit.LayerIconsAvatar;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

public class MyMeetFragmentAdapter extends RecyclerView.Adapter
{
    public static final String TAG = "MyMeetFragmentAdapter";

    public LayoutInflater inflater;
    public Context context;
    public Handler handler;
    public List<MyMeetEntity.MyMeetList>items;
    /**
     * Footer state read by bindFooter: 1103 shows the progress bar, 1104 the load-more text, 1105
     * the no-more text and 1106 the retry text. It starts at 1103.
     */
    public int footerState = 1103;
    /**
     * Shared by all rows. UnlikeClickListener creates it lazily, and the confirm and cancel
     * listeners dismiss it.
     */
    public ConfirmDialog confirmDialog;
    /**
     * Mode 1 shows the unlike button on each row and posts a LevelHolder(2) event after a
     * successful unlike; any other value hides the button.
     */
    public int mode ;

    /**
     * Together with unlikeApi, created on the first sendUnlike call and reused for later calls.
     */
    public ProgressDialog loadingDialog;
    public ProfileApi<BaseResultEntity> unlikeApi;

    public MyMeetFragmentAdapter(Context context, Handler handler,int mode) {
        this.context = context;
        this.handler =handler;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode ;
        items = new ArrayList<>();
    }

    /**
     * One extra slot for the footer, so an empty list still yields a single footer row. With 3
     * items the count is 4.
     */
    @Override
    public int getItemCount() {
        return items.size()+1;
    }

    /**
     * The last position (3 when there are 3 items) is the footer type 1203; every other position
     * is a user row of type 1204.
     */
    @Override
    public int getItemViewType(int position) {
        if(position+1 == getItemCount()){
            return 1203;
        }else {
            return 1204;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if(viewHolder instanceof MeetViewHolder){
            MeetViewHolder holder = (MeetViewHolder) viewHolder;
            final MyMeetEntity.MyMeetList item = items.get(position);
            holder.avatar.setAvatarAndIcons(item.getAvatar(),item.getBadges());
            holder.nameText.setText(item.getUser_name());

            // Parts are joined with 丨, and the distance is added only when it is non-empty. Age A
            // and height H give A丨H; with distance D they give A丨H丨D.
            if(TextUtils.isEmpty(item.getDistance())){
                holder.ageText.setText(item.getAge()+"丨"+item.getHeight());
            }else {
                holder.ageText.setText(item.getAge()+"丨"+item.getHeight()+"丨"+item.getDistance());
            }
            holder.levelLayout.setTags(item.getTags());

            if(mode == 1){
                holder.unlikeText.setVisibility(View.VISIBLE);
            }else {
                holder.unlikeText.setVisibility(View.GONE);
            }


            // Tapping a row opens the user's home page, passing the user id as a string extra
            // under uid.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid",item.getUser_id()+"");
                    context.startActivity(intent);
                }
            });

            // The listener holds the position as it is bound now; sendUnlike later removes the
            // item at that index.
            holder.unlikeText.setOnClickListener(new UnlikeClickListener(MyMeetFragmentAdapter.this,item,position));
        }else if(viewHolder instanceof  FooterViewHolder){
            bindFooter(viewHolder);
        }
    }


    /**
     * An unknown view type is logged, and null is returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (type){
            case 1204:
                viewHolder = new MeetViewHolder(inflater.inflate(R.layout.item_my_meet,viewGroup,false));
                break;
            case 1203:
                viewHolder = new FooterViewHolder(inflater.inflate(R.layout.item_footer ,viewGroup,false));
                break;
            default:
                Logger.e(TAG,"onCreateViewHolder,no such type");
                break;

        }
        return viewHolder;
    }

    /**
     * Replaces the whole list; a null argument is ignored and the current rows are kept.
     */
    public void setItems(List<MyMeetEntity.MyMeetList> items) {
        if(items != null){
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Only the footer row is rebound, which is always the last position.
     */
    public void setFooterState(int footerState) {
        this.footerState = footerState;
        notifyItemChanged(getItemCount() - 1);
    }


    /**
     * Shows a loading dialog and posts the user id to the drop-like path. On ret 0 it removes the
     * row at position and redraws the list. A non-zero ret or an error only closes the loading
     * dialog and leaves the list as it was.
     */
    public final void sendUnlike(int userId, final int position) {

        if(unlikeApi == null){
            unlikeApi = new ProfileApi<>();
        }

        if(loadingDialog == null){
            loadingDialog = new ProgressDialog(context);
        }
        loadingDialog.setMessage("正在加载中");
        loadingDialog.show();
        JSONObject params = new JSONObject();
        params.put("uid", userId);
        unlikeApi.sendRequest(ApiUrls.dropLikePath, params, new ApiCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity entity) {
                super.onSuccess(entity);
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }

                if(entity.getRet() == 0){
                    items.remove(position);
                    notifyDataSetChanged();

                    if(mode == 1){
                        MyApplication.getBus().post(new LevelHolder(2));
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e, int i) {
                super.onError(request, e, i);
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        });

    }


    /**
     * Each known state shows exactly one of the four footer views. An unrecognised state leaves
     * the views as the previous binding set them.
     */
    public final void bindFooter(RecyclerView.ViewHolder viewHolder) {

        final FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;

        switch (footerState) {

            case 1103:
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                footerViewHolder.loadMoreText.setVisibility(View.GONE);
                footerViewHolder.noMoreText.setVisibility(View.GONE);
                footerViewHolder.retryText.setVisibility(View.GONE);
                break;

            case 1104:
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.loadMoreText.setVisibility(View.VISIBLE);
                footerViewHolder.noMoreText.setVisibility(View.GONE);
                footerViewHolder.retryText.setVisibility(View.GONE);
                break;
            case 1105:
                footerViewHolder.loadMoreText.setVisibility(View.GONE);
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.noMoreText.setVisibility(View.VISIBLE);
                footerViewHolder.retryText.setVisibility(View.GONE);
                break;
            case 1106:
                footerViewHolder.loadMoreText.setVisibility(View.GONE);
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.noMoreText.setVisibility(View.GONE);
                footerViewHolder.retryText.setVisibility(View.VISIBLE);
                // Retry is handed to the host, which receives message 1106 on the handler passed
                // to the constructor.
                footerViewHolder.retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1106);
                    }
                });
                break;

        }
    }

    /**
     * Adds rows after the existing ones; null is ignored.
     */
    public void appendItems(List<MyMeetEntity.MyMeetList>items){
        if(items != null){
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }


    /**
     * Holds the views of one user row, looked up once when the row is inflated.
     */
    public class MeetViewHolder extends RecyclerView.ViewHolder{

        public LayerIconsAvatar avatar;
        public TextView nameText;
        public TextView ageText ;
        public TextView unlikeText;
        public UserLevelLayout levelLayout ;
        public ConstraintLayout rootLayout ;

        public MeetViewHolder(View itemView) {
            super(itemView);

            avatar = (LayerIconsAvatar)itemView.findViewById(R.id.ca_avatar);
            nameText = (TextView)itemView.findViewById(R.id.tv_name);
            unlikeText = (TextView)itemView.findViewById(R.id.tv_unlike);
            ageText = (TextView)itemView.findViewById(R.id.tv_age);
            levelLayout = (UserLevelLayout)itemView.findViewById(R.id.user_level);
            rootLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_root);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView loadMoreText;
        public TextView retryText;
        public TextView noMoreText ;
        public ProgressBar progressBar ;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar)itemView.findViewById(R.id.pro_footer);
            noMoreText =(TextView)itemView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView)itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView)itemView.findViewById(R.id.tv_footer_loadmore);
            LinearLayout footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }

}
