/*
 * Binds each feed post in a multi-type list: convert fills a recycled row with the post's author,
 * time, level, like and reply state, expandable text, address, ad and VIP markers, and, for item
 * type 0, an image grid. Click handlers made on each bind open the author's home, share, like,
 * reply or the post's detail screen, while ad posts open their own jump target instead. The owner
 * must set fragmentManager, expandStates and imageLayouts before binding, because convert uses
 * them directly. Grids added to imageLayouts during binding are removed in onViewRecycled, so the
 * set holds only grids of rows still bound.
 */
package net.duohuo.magapp.binyangba.fragment.pai.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;

import app.pai.list.PaiFeedItem;
import app.pai.click.ContentLongClickListener;
import app.pai.click.LikeClickListener;
import app.pai.click.ReplyClickListener;
import app.pai.click.ShareClickListener;
import app.pai.click.PersonHomeClickListener;
import app.util.AppUtils;

import app.util.Logger;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseMultiItemQuickAdapter;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity;
import net.duohuo.magapp.binyangba.wedgit.YcNineImageLayout.YcNineGridView;

public class PaiLastedDynamicAdapter extends BaseMultiItemQuickAdapter<PaiFeedItem> {
    public FragmentManager fragmentManager;

    public SparseBooleanArray expandStates;
    public Set<YcNineGridView> imageLayouts;
    public long lastClickTime = 0;
    /**
     * Records the current time on every call, even when the click is then dropped, and returns
     * true when 1000 ms or less have passed since the previous call. Example: calls at 5000 ms and
     * 5800 ms give a delta of 800, so the second call is rapid. The first call ever compares
     * against 0 and returns false.
     */
    public boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long delta = currentTime - lastClickTime;
        lastClickTime = currentTime;
        return delta <= 1000;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // The cast assumes every holder is a BaseViewHolder.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        imageLayouts.remove(baseViewHolder.getNineGridView(R.id.imageLayout));
    }

    @Override
    public void convert(final BaseViewHolder helper, PaiFeedItem item) {
        final InfoFlowPaiEntity infoEntity = item.getEntity();
        // An item without an entity is left showing whatever the recycled view last held.
        if (infoEntity == null ) return;

        // Only the row at adapter position 0 hides its divider. The else branch is needed because
        // a recycled view may arrive with the divider hidden.
        if(helper.getAdapterPosition() == 0) {
            helper.hideView(R.id.divider);
        } else {
            helper.setVisible(R.id.divider, true );
        }

        helper.setCoverImage(mContext, R.id.simpleDraweeView_head, infoEntity.getAvatar());
        helper.setOnClickListener(R.id.simpleDraweeView_head, new PersonHomeClickListener(mContext,infoEntity.getUser_id()));
        helper.setText2(R.id.tv_name, infoEntity.getNickname());
        helper.setText2(R.id.tv_time, infoEntity.getCreated_at());
        helper.setUserLevel(infoEntity.getGender(), infoEntity.getU_level(), infoEntity.getLv_name(), infoEntity.getIs_join_meet(), infoEntity.getGroup_name(), infoEntity.getGroup_color());

        helper.setOnClickListener(R.id.ll_below, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        helper.setLikeIcon(mContext,R.id.img_zan, infoEntity.getIs_liked());
        helper.setReplies(mContext, infoEntity.getReply_num(), infoEntity, fragmentManager,PaiLastedDynamicAdapter.this);

        // The layout position is the key into expandStates, so the expanded or collapsed state
        // follows the row's place in the list.
        helper.setExpandableContent(mContext, expandStates, helper.getLayoutPosition(), R.id.expand_text_view, R.id.expandable_text,
                infoEntity.getContent(), infoEntity.getTags(), infoEntity.getUser_id(),
                infoEntity.getModule_from());
        helper.setOnClickListener(R.id.expandable_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ad posts go through AppUtils to their target type, id (as a string) and url.
                // Other posts open PaiDetailActivity with the id as a string extra. A tap within
                // 1000 ms of the previous check is ignored.
                if(infoEntity.getIs_ad() == 1){
                    AppUtils.openJumpTarget(mContext, infoEntity.getTo_type(),
                            infoEntity.getTo_id() + "",
                         "",
                            infoEntity.getTo_url(), 0, "");
                } else{
                    if (!isRapidClick()) {
                        Intent i = new Intent(mContext, PaiDetailActivity.class);
                        i.putExtra("id", infoEntity.getId() + "");
                        mContext.startActivity(i);
                    }
                }

            }
        });
        // This runs only after setExpandableContent has been given this view, so the long-click
        // listener captures the text as it stands once this row is bound.
        String des = ((TextView) helper.getView(R.id.expandable_text)).getText().toString();
        helper.setOnLongClickListener(R.id.expandable_text, new ContentLongClickListener(mContext, des));
        helper.setOnClickListener(R.id.tv_share, new ShareClickListener(mContext, infoEntity));
        helper.setOnClickListener(R.id.ll_zan_operation, new LikeClickListener(mContext, infoEntity, PaiLastedDynamicAdapter.this,helper));
        helper.setOnClickListener(R.id.tv_pinglun, new ReplyClickListener(infoEntity, mContext, fragmentManager, PaiLastedDynamicAdapter.this));
        if(TextUtils.isEmpty(infoEntity.getAddress())){
            helper.hideView(R.id.address_Layout);
        } else {
            helper.setVisible(R.id.address_Layout, true);
            helper.setText2(R.id.tv_address, infoEntity.getAddress());
        }

        // Ads hide the share bar and the lower row, and they show the promotion icon only when
        // show_ad is above 0. Normal posts show both rows and never the icon. Each branch sets
        // every view explicitly so that no state carries over from a recycled row.
        if(infoEntity.getIs_ad() == 1){
            helper.hideView(R.id.share_layout);
            helper.hideView(R.id.ll_below);
            if(infoEntity.getShow_ad() > 0){
                helper.setVisible(R.id.imv_tuiguang, true);
            } else{
                helper.hideView(R.id.imv_tuiguang);
            }
        }else{
            helper.setVisible(R.id.share_layout, true);
            helper.setVisible(R.id.ll_below, true);
            helper.hideView(R.id.imv_tuiguang);
        }
        if(infoEntity.getVip() == 0) {
            helper.hideView(R.id.imv_vip);
        } else {
            helper.setVisible(R.id.imv_vip, true);
        }
        // Type 0 binds the image grid and registers it for later removal in onViewRecycled. Type 1
        // binds nothing more, and any other type is only logged.
        if (mData.size() > 0) {
            final int itemType = helper.getItemViewType();
            switch (itemType) {
                case 0://图文
                    helper.setNineImages(helper.getLayoutPosition(), R.id.imageLayout,
                            infoEntity);
                    YcNineGridView gridView =
                            helper.bindNineGrid(R.id.imageLayout, infoEntity);
                    imageLayouts.add(gridView);
                    break;
                case 1:

                    break;
                default:
                    Logger.log("不支持的布局类型");
            }
        }
    }

}
