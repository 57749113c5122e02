/*
 * Adapts a single company header item into one row of a module list: its name, description,
 * optional address and phone, and a horizontal album strip. onCreateViewHolder inflates the header
 * layout with the context field and onBindViewHolder fills it from headItem, so both fields have
 * to be set first. When the header belongs to the signed-in user, the album can be edited and
 * tapping an image opens a full-screen viewer. Other users see the album read-only, and only when
 * it has images.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wangjing.expandablelayout.ExpandableTextview;

import app.account.UserSession;
import app.util.Logger;
import app.provider.AdDataProvider;
import app.provider.impl.DefaultAdDataProvider;

import java.util.ArrayList;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.CompanyEditAlbumActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoSeeAndSaveActivity;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.AttachesEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;
import net.duohuo.magapp.binyangba.entity.my.CompanyHeadItemEntity;

/**
 * 已领取礼品
 */
public class ReceivedGiftModuleAdapter extends QfModuleAdapter<CompanyHeadItemEntity, ReceivedGiftModuleAdapter.HeaderViewHolder> {
    /**
     * Used for inflation, for the layout managers and for starting the photo viewer; edit-album
     * requests go through activity instead.
     */
    public Context context;
    public CompanyHeadItemEntity headItem;    //header
    /**
     * Receives the edit-album result, because the request is started with startActivityForResult
     * on it.
     */
    public Activity activity;

    @Override
    public AdDataProvider createHelper() {
        return new DefaultAdDataProvider();
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HeaderViewHolder holder, int position, int localPosition) {
        if (headItem != null) {
            holder.tv_name.setText(headItem.getUsername() + "");
            holder.expandtextview.setText(headItem.getDesc() + "");
            // Without a position, the address text, the navigation icon and the divider are all
            // hidden.
            if (headItem.getPosition() == null) {
                holder.tv_address.setVisibility(View.GONE);
                holder.imv_navigation.setVisibility(View.GONE);
                holder.view_line2.setVisibility(View.GONE);
            } else {
                holder.tv_address.setVisibility(View.VISIBLE);
                holder.imv_navigation.setVisibility(View.VISIBLE);
                holder.view_line2.setVisibility(View.VISIBLE);
                holder.tv_address.setText(headItem.getPosition().getAddress());
            }
            // This check runs after the address one, so it has the last word on view_line2. With
            // an address but no phone the divider ends up hidden; with a phone but no address it
            // is shown.
            if (TextUtils.isEmpty(headItem.getPhone())) {
                holder.tv_phone.setVisibility(View.GONE);
                holder.view_line2.setVisibility(View.GONE);
            } else {
                holder.tv_phone.setVisibility(View.VISIBLE);
                holder.view_line2.setVisibility(View.VISIBLE);
                holder.tv_phone.setText(headItem.getPhone());
            }
            // A header user id equal to the session's user id selects the owner's view, where the
            // album frame and the edit link always show.
            if (headItem.getUser_id() == UserSession.getInstance().getUserId()) {
                holder.fl_album.setVisibility(View.VISIBLE);
                holder.tv_edit_album.setVisibility(View.VISIBLE);
                // The edit link's parent must be a LinearLayout for this cast; the gravity is
                // written into its existing params object below.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tv_edit_album.getLayoutParams();
                if (headItem.getAttaches() != null && headItem.getAttaches().size() > 0) {
                    holder.rv_album.setVisibility(View.VISIBLE);
                    // With images the edit link sits to the right of the strip. With none it moves
                    // to the left, the album strip is hidden and only the link remains.
                    layoutParams.gravity = Gravity.RIGHT;
                    BaseQuickAdapter<CommonAttachEntity> itemAdapter = new HeaderAlbumAdapter(R.layout.item_header_album, headItem.getAttaches());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    holder.rv_album.setLayoutManager(layoutManager);
                    holder.rv_album.setAdapter(itemAdapter);
                    // Each tap rebuilds the full photo list from the attaches, copying url, origin
                    // url as big url, width and height. The viewer therefore always gets every
                    // image, plus the tapped index as position.
                    itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(context, PhotoSeeAndSaveActivity.class);
                            ArrayList<AttachesEntity> list = new ArrayList<>();
                            for (int i = 0; i < headItem.getAttaches().size(); i++) {
                                CommonAttachEntity entity = headItem.getAttaches().get(i);
                                AttachesEntity attachesEntity = new AttachesEntity();
                                attachesEntity.setUrl(entity.getUrl());
                                attachesEntity.setBig_url(entity.getOrigin_url());
                                attachesEntity.setWidth(entity.getWidth());
                                attachesEntity.setHeight(entity.getHeight());
                                list.add(attachesEntity);
                            }
                            intent.putExtra("photo_list", list);
                            intent.putExtra("position", position);
                            context.startActivity(intent);
                        }
                    });

                    holder.tv_edit_album.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, CompanyEditAlbumActivity.class);
                            intent.putExtra("COMPANY_ALBUM", headItem.getAttaches());
                            intent.putExtra("MAX_NUM", headItem.getMax_num());
                            // Request code 1000 routes the result to activity's onActivityResult;
                            // the current attaches and the max count go along as extras.
                            activity.startActivityForResult(intent, 1000);
                        }
                    });
                } else {
                    holder.rv_album.setVisibility(View.GONE);
                    layoutParams.gravity = Gravity.LEFT;
                }
            } else {
                //是否显示相册
                if (headItem.getAttaches() != null && headItem.getAttaches().size() > 0) {

                    holder.fl_album.setVisibility(View.VISIBLE);
                    holder.tv_edit_album.setVisibility(View.GONE);
                    holder.rv_album.setVisibility(View.VISIBLE);
                    holder.rv_album.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    // No item click listener is set here, so a visitor's album images do not open
                    // the viewer.
                    holder.rv_album.setAdapter(new HeaderAlbumAdapter(R.layout.item_header_album, headItem.getAttaches()));

                } else {
                    holder.fl_album.setVisibility(View.GONE);
                }
            }
        } else {
            // With no header item nothing is bound, and the row keeps whatever its views already
            // show.
            Logger.log("headUserInfoItemEntity为null");
        }

    }

    @Override
    public int getItemCount() {
        // The module always renders exactly one row, the header.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets this one fixed view type.
        return 135;
    }

    @Override
    public CompanyHeadItemEntity getHeadItem() {
        return this.headItem;
    }

    /**
     * The generated Butter Knife binding fills these fields when ButterKnife.bind runs in the
     * constructor.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_address)
        public TextView tv_address;
        @BindView(R.id.imv_navigation)
        public ImageView imv_navigation;
        @BindView(R.id.view_line2)
        public View view_line2;  //当存在无地址、电话高亮度更改
        @BindView(R.id.tv_phone)
        public TextView tv_phone;
        @BindView(R.id.tv_edit_album)
        public TextView tv_edit_album;  //自己的相册
        @BindView(R.id.rv_album)
        public RecyclerView rv_album;
        @BindView(R.id.fl_album)
        public LinearLayout fl_album;
        @BindView(R.id.expandtextview)
        public ExpandableTextview expandtextview;
        @BindView(R.id.tv_name)
        public TextView tv_name;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
