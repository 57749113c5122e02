/*
 * Shows a company profile header as a one-row module in a list: the name, tags, an address that
 * links to a map, a phone number that opens a dialer, an expandable description and a horizontal
 * photo album. The constructor takes the context, which is also cast to Activity, along with the
 * header entity and a shared view pool. onCreateViewHolder inflates item_company_header, and the
 * holder fills its fields through ButterKnife. onBindViewHolderWithOffset then copies headerItem
 * into those views and hides any section whose data is absent. Whether the entity's user id
 * matches the logged-in user decides if the description is collapsed and if the album edit label
 * opens the edit screen for a result.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.wangjing.expandablelayout.ExpandableTextview;

import app.util.Logger;
import app.util.StringUtils;

import java.util.ArrayList;

import app.account.UserSession;
import app.ui.dialog.PhoneDialer;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.BaiduMapActivity;
import net.duohuo.magapp.binyangba.activity.My.CompanyEditAlbumActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoSeeAndSaveActivity;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.AttachesEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;
import net.duohuo.magapp.binyangba.entity.my.CompanyHeadItemEntity;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

public class CompanyHeaderModuleAdapter extends QfModuleAdapter<CompanyHeadItemEntity, CompanyHeaderModuleAdapter.HeaderViewHolder> {


    /**
     * Used to inflate the row, to convert dp to pixels and to start the map and photo screens.
     */
    public Context context;
    /**
     * May be null, in which case binding only logs. getData returns this same object.
     */
    public CompanyHeadItemEntity headerItem;
    /**
     * Set on the nested album list on every bind, so its item views come from this shared pool.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * The same object as context, cast in the constructor. It is used for startActivityForResult
     * so the edit result returns to this activity.
     */
    public Activity activity;
    /**
     * Created lazily on the first phone tap and reused for later taps.
     */
    public PhoneDialer phoneDialer;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single full-width layout, which matches getItemCount returning 1.
        return new SingleLayoutHelper();
    }

    @Override
    public CompanyHeadItemEntity getData() {
        return headerItem;
    }

    @Override
    public void onBindViewHolderWithOffset(@NonNull HeaderViewHolder holder, int position, int offsetTotal) {
        if (headerItem != null) {
            String name = headerItem.getUsername();
            holder.tv_name.setText(name);

            //标签
            holder.ull_tags.setUserTags(headerItem.getTags());
            // The cast assumes the tags view sits inside a ConstraintLayout; any other parent
            // makes it throw ClassCastException.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.ull_tags.getLayoutParams();
            // The params object is changed in place. For example, a blank name gives a 20dp top
            // margin and a non-blank name gives 16dp.
            if (StringUtils.isBlank(name)) {
                layoutParams.topMargin = AppUtils.dpToPx(context, 20.0F);
            } else {
                layoutParams.topMargin = AppUtils.dpToPx(context, 16.0F);
            }

            // A null position hides the address, the navigation icon and the first divider
            // together. Otherwise all three are shown and both get click listeners.
            if (headerItem.getPosition() == null) {
                holder.tv_address.setVisibility(View.GONE);
                holder.imv_navigation.setVisibility(View.GONE);
                holder.view_line1.setVisibility(View.GONE);
            } else {
                holder.tv_address.setVisibility(View.VISIBLE);
                holder.imv_navigation.setVisibility(View.VISIBLE);
                holder.view_line1.setVisibility(View.VISIBLE);
                holder.tv_address.setText(headerItem.getPosition().getAddress());

                // The address text and the navigation icon open the same map screen with identical
                // extras. Each listener reads headerItem when clicked, not at bind time.
                holder.tv_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, BaiduMapActivity.class);
                        // Double.parseDouble throws NumberFormatException on a non-numeric
                        // latitude or longitude and NullPointerException on null, so the click
                        // does nothing unless both are numeric strings.
                        try {
                            intent.putExtra("latitude", Double.parseDouble(headerItem.getPosition().getLat()));
                            intent.putExtra("longitude", Double.parseDouble(headerItem.getPosition().getLng()));
                        } catch (NumberFormatException | NullPointerException e) {
                            return;
                        }
                        intent.putExtra("address", headerItem.getPosition().getAddress());
                        intent.putExtra("close_choose_address", true);
                        intent.putExtra("close_search", true);
                        CompanyHeaderModuleAdapter.this.context.startActivity(intent);
                    }
                });
                // This does the same as the address click above, so a change to one should be
                // copied to the other.
                holder.imv_navigation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, BaiduMapActivity.class);
                        //因为Entity中传的是String类型，所以用Parse转剑
                        try {
                            intent.putExtra("latitude", Double.parseDouble(headerItem.getPosition().getLat()));
                            intent.putExtra("longitude", Double.parseDouble(headerItem.getPosition().getLng()));
                        } catch (NumberFormatException | NullPointerException e) {
                            return;
                        }
                        intent.putExtra("address", headerItem.getPosition().getAddress());
                        intent.putExtra("close_choose_address", true);
                        intent.putExtra("close_search", true);
                        CompanyHeaderModuleAdapter.this.context.startActivity(intent);
                    }
                });
            }


            // TextUtils.isEmpty treats both null and "" as empty, and in that case the phone row
            // and the second divider are hidden.
            if (TextUtils.isEmpty(headerItem.getPhone())) {
                holder.tv_phone.setVisibility(View.GONE);
                holder.view_line2.setVisibility(View.GONE);
            } else {
                holder.tv_phone.setVisibility(View.VISIBLE);
                holder.view_line2.setVisibility(View.VISIBLE);
                holder.tv_phone.setText(headerItem.getPhone());

                holder.tv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The phone is checked again at click time because headerItem is read when
                        // the tap happens.
                        if (!StringUtils.isEmpty(headerItem.getPhone())) {
                            if (phoneDialer == null) {
                                phoneDialer = new PhoneDialer(context);
                            }
                            phoneDialer.dial(headerItem.getPhone());
                        }
                    }
                });
            }

            holder.expandtextview.setText("" + headerItem.getDesc());


            //相册
            if (headerItem.getAttaches() != null && headerItem.getAttaches().size() > 0) {
                holder.rv_album.setVisibility(View.VISIBLE);
                holder.tv_edit_album.setGravity(Gravity.RIGHT);


                // A new adapter and layout manager are created on every bind, replacing whatever
                // the recycled holder had.
                BaseQuickAdapter<CommonAttachEntity> mAlbumAdapter = new HeaderAlbumAdapter(R.layout.item_header_album, headerItem.getAttaches());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                holder.rv_album.setRecycledViewPool(recycledViewPool);
                holder.rv_album.setLayoutManager(linearLayoutManager);
                holder.rv_album.setAdapter(mAlbumAdapter);

                // The viewer gets every attach, not just the tapped one, plus the tapped index.
                // For example, with three photos, tapping the second one sends a list of three and
                // position 1.
                mAlbumAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(context, PhotoSeeAndSaveActivity.class);
                        ArrayList<AttachesEntity> photo = new ArrayList<>();
                        for (int i = 0; i < headerItem.getAttaches().size(); i++) {
                            CommonAttachEntity attach = headerItem.getAttaches().get(i);
                            AttachesEntity attachesEntity = new AttachesEntity();
                            attachesEntity.setUrl(attach.getUrl());
                            // The original-size URL is passed as big_url, and the thumbnail URL is
                            // passed as url.
                            attachesEntity.setBig_url(attach.getOrigin_url());
                            attachesEntity.setWidth(attach.getWidth());
                            attachesEntity.setHeight(attach.getHeight());
                            photo.add(attachesEntity);
                        }
                        intent.putExtra("photo_list", photo);
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.rv_album.setVisibility(View.GONE);
                holder.tv_edit_album.setGravity(Gravity.LEFT);
            }

            //如果是当前用户添加，如果不是当前用户，看能否查看更多
            if (headerItem.getUser_id() == UserSession.getInstance().getUserId()) {
                // The owner always sees the full description and the album area, even when it is
                // empty, so the edit label can still be reached.
                holder.expandtextview.setShowCollapsed(false);
                holder.fl_album.setVisibility(View.VISIBLE);
                holder.tv_edit_album.setVisibility(View.VISIBLE);
                holder.tv_edit_album.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CompanyEditAlbumActivity.class);
                        intent.putExtra("COMPANY_ALBUM", headerItem.getAttaches());
                        intent.putExtra("MAX_NUM", headerItem.getMax_num());
                        // Request code 1000 lets the activity's onActivityResult recognize the
                        // result coming back from the album editor.
                        activity.startActivityForResult(intent, 1000);
                    }
                });
            } else {
                // For a visitor, the album area is shown only when it has photos, and the edit
                // label is hidden. An empty album hides the whole area.
                holder.expandtextview.setShowCollapsed(true);
                if (headerItem.getAttaches() != null && headerItem.getAttaches().size() > 0) {
                    holder.fl_album.setVisibility(View.VISIBLE);
                    holder.tv_edit_album.setVisibility(View.GONE);
                } else {
                    holder.fl_album.setVisibility(View.GONE);
                }
                // A desc_limit of 1 makes both inner text views unclickable. Any other value makes
                // them clickable again, which matters because holders are reused.
                if (headerItem.getDesc_limit() == 1) {
                    holder.expandtextview.getmExpandTv().setClickable(false);
                    holder.expandtextview.getmTv().setClickable(false);
                } else {
                    holder.expandtextview.getmExpandTv().setClickable(true);
                    holder.expandtextview.getmTv().setClickable(true);
                }
            }
        } else {
            // With no header entity, none of the views are touched, so a recycled holder keeps its
            // old content.
            Logger.log("headUserInfoItemEntity为null");
        }
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_header, parent, false);

        return new HeaderViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // A constant type is returned whatever the position, so every row of this module shares
        // one holder type.
        return 135;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * The context must be an Activity; otherwise the cast below throws ClassCastException.
     */
    public CompanyHeaderModuleAdapter(Context context, CompanyHeadItemEntity headerItem, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        this.headerItem = headerItem;
        this.recycledViewPool = recycledViewPool;
        this.activity = (Activity) context;
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor, and every id must
     * exist in item_company_header.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.tv_phone)
        public TextView tv_phone;
        @BindView(R.id.tv_edit_album)
        public TextView tv_edit_album;
        @BindView(R.id.tv_address)
        public TextView tv_address;
        @BindView(R.id.ull_tags)
        public UserLevelLayout ull_tags;
        @BindView(R.id.rv_album)
        public RecyclerView rv_album;
        @BindView(R.id.expandtextview)
        public ExpandableTextview expandtextview;
        @BindView(R.id.fl_album)
        public LinearLayout fl_album;
        @BindView(R.id.view_line1)
        public View view_line1;
        @BindView(R.id.view_line2)
        public View view_line2;
        @BindView(R.id.imv_navigation)
        public ImageView imv_navigation;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            // Without this call, the fields stay null and the first bind throws.
            ButterKnife.bind(this, itemView);
        }
    }

}
