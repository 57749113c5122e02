/*
 * Renders an info-flow module made of a configurable header plus three text entrance tiles, each
 * with a title, a description and an optional "new" or "hot" badge. bind loads the header settings
 * into a TopViewConfig, then handles each tile in turn. For each tile it moves the badges
 * according to title length through setSiteLayout, fills the text, and decides which badge shows
 * through setBadgeVisibility. It then attaches an ItemClickListener. A click that passes the jump
 * check clears an item's subscript of 1 and asks the adapter to redraw, so the next bind hides
 * that badge.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import m.a.a.a.c.h.c.info.TopViewConfig;
import app.util.AppUtils;
import app.util.StatisticsUploader;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowTxtEntranceAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowTxtEntranceEntity;

public class InfoFlowTxtEntranceViewHolder extends BaseViewHolder {

    public InfoFlowTxtEntranceViewHolder(View rootView) {
        super(rootView);
    }

    /**
     * The entity must hold at least three items with non-null titles, because indices 0 to 2 are
     * read with no size or null check; any further items are ignored.
     */
    public void bind(Context context, InfoFlowTxtEntranceEntity txtEntranceEntity, InfoFlowTxtEntranceAdapter adapter) {
        RelativeLayout relativeLayout1 = getView(R.id.rl_site_first);
        TextView tvTitle = getView(R.id.tv_first_site_title);
        TextView tvContent = getView(R.id.tv_first_site_content);
        ImageView imvHot = getView(R.id.imv_hot_first);
        ImageView imvNew = getView(R.id.imv_new_first);
        RelativeLayout relativeLayout2 = getView(R.id.rl_site_second);
        TextView tvTitle2 = getView(R.id.tv_second_site_title);
        TextView tvContent2 = getView(R.id.tv_second_site_content);
        ImageView imvHot2 = getView(R.id.imv_hot_second);
        ImageView imvNew2 = getView(R.id.imv_new_second);
        RelativeLayout relativeLayout3 = getView(R.id.rl_site_third);
        TextView tvTitle3 = getView(R.id.tv_third_site_title);
        TextView tvContent3 = getView(R.id.tv_third_site_content);
        ImageView imvHot3 = getView(R.id.imv_hot_third);
        ImageView imvNew3 = getView(R.id.imv_new_third);

        // A fresh config is built from the entity's title and description fields on every bind and
        // handed to the top view.
        BaseModuleTopView moduleTopView = (ClassicModuleTopView) getView(R.id.top);
        TopViewConfig.TopViewConfigBuilder builder = new TopViewConfig.TopViewConfigBuilder();

        builder.setTitle(txtEntranceEntity.title);
        builder.setShowTitle(txtEntranceEntity.show_title);
        builder.setDescStatus(txtEntranceEntity.desc_status);
        builder.setDescContent(txtEntranceEntity.desc_content);
        builder.setDescDirect(txtEntranceEntity.desc_direct);

        moduleTopView.setConfig(builder.build());

        ImageView badgeNew = null;
        ImageView badgeHot = null;
        // Pairs each tile index with that tile's own hot and new badge views, so setSiteLayout
        // anchors them against the matching title view.
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                    badgeHot = imvHot;
                    badgeNew = imvNew;
                    break;
                case 1:
                    badgeHot = imvHot2;
                    badgeNew = imvNew2;
                    break;
                case 2:
                    badgeHot = imvHot3;
                    badgeNew = imvNew3;
                    break;
                default:
                    badgeHot = null;
                    badgeNew = null;
                    break;
            }
            // Title length is counted in chars. For example, a four-character title keeps the
            // badges beside the text, while a five-character title pushes them to the right edge.
            setSiteLayout(i, txtEntranceEntity.getItems().get(i).getTitle().length(), badgeNew, badgeHot);
        }

        tvTitle.setText(txtEntranceEntity.getItems().get(0).getTitle());
        tvContent.setText(txtEntranceEntity.getItems().get(0).getDesc());
        setBadgeVisibility(txtEntranceEntity.getItems().get(0).getId(), imvNew, imvHot, txtEntranceEntity.getItems().get(0).getSubscript());
        relativeLayout1.setOnClickListener(new ItemClickListener(context, txtEntranceEntity.getItems().get(0), adapter));

        tvTitle2.setText(txtEntranceEntity.getItems().get(1).getTitle());
        tvContent2.setText(txtEntranceEntity.getItems().get(1).getDesc());
        setBadgeVisibility(txtEntranceEntity.getItems().get(1).getId(), imvNew2, imvHot2, txtEntranceEntity.getItems().get(1).getSubscript());
        relativeLayout2.setOnClickListener(new ItemClickListener(context, txtEntranceEntity.getItems().get(1), adapter));

        tvTitle3.setText(txtEntranceEntity.getItems().get(2).getTitle());
        tvContent3.setText(txtEntranceEntity.getItems().get(2).getDesc());
        setBadgeVisibility(txtEntranceEntity.getItems().get(2).getId(), imvNew3, imvHot3, txtEntranceEntity.getItems().get(2).getSubscript());
        relativeLayout3.setOnClickListener(new ItemClickListener(context, txtEntranceEntity.getItems().get(2), adapter));
    }

    /**
     * 根据字数，调整每个item的红点以及标题的位置
     * @param position 序号
     * @param titleLength 标题字数
     * @param imvNew new角标
     * @param imvHot hot角标
     */
    public final void setSiteLayout(int position, int titleLength, ImageView imvNew, ImageView imvHot) {

        if (imvNew == null || imvHot == null) {
            return;
        }

        // Picks the title view that the badges follow in the short-title case; a position outside
        // 0 to 2 leaves the id at 0, which as an anchor means no rule.
        int viewId = 0;

        switch (position) {
            case 0:
                viewId = R.id.tv_first_site_title;
                break;
            case 1:
                viewId = R.id.tv_second_site_title;
                break;
            case 2:
                viewId = R.id.tv_third_site_title;
                break;
        }

        // The existing params are changed in place, which requires both badges to sit directly in
        // a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout.LayoutParams newRL = (RelativeLayout.LayoutParams) imvNew.getLayoutParams();
        RelativeLayout.LayoutParams hotRL = (RelativeLayout.LayoutParams) imvHot.getLayoutParams();

        //标题字数长的情况，角标靠父布局右侧
        if (titleLength >= 5) {
            // For a long title, e.g. six characters, the RIGHT_OF and END_OF anchors are cleared
            // by setting them to 0, and the badges pin to the parent's right edge. The clearing
            // matters because a recycled holder keeps the rules from an earlier bind.
            newRL.addRule(RelativeLayout.RIGHT_OF, 0);
            // END_OF exists only from API 17, so older devices rely on RIGHT_OF alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                newRL.addRule(RelativeLayout.END_OF, 0);
            }
            newRL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            hotRL.addRule(RelativeLayout.RIGHT_OF, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                hotRL.addRule(RelativeLayout.END_OF, 0);
            }
            hotRL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            //标题字数短的情况，角标应放在标题后
            newRL.addRule(RelativeLayout.RIGHT_OF, viewId);
            // For a short title, e.g. two characters, the badges follow the title view and the
            // parent-right rule is cleared, so the two placements never apply at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                newRL.addRule(RelativeLayout.END_OF, viewId);
            }
            newRL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

            hotRL.addRule(RelativeLayout.RIGHT_OF, viewId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                hotRL.addRule(RelativeLayout.END_OF, viewId);
            }
            hotRL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        }
    }

    /**
     * Holds one tile's context, item and adapter; as an inner class it also reads the enclosing
     * holder's adapter position when clicked.
     */
    public class ItemClickListener implements View.OnClickListener {

        public InfoFlowTxtEntranceAdapter adapter;
        public Context context;
        public InfoFlowTxtEntranceEntity.Item item;

        public ItemClickListener(Context context, InfoFlowTxtEntranceEntity.Item item, InfoFlowTxtEntranceAdapter adapter) {
            this.adapter = adapter;
            this.context = context;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // Only when AppUtils.checkJumpAllowed returns 0 and the item still carries subscript 1
            // is the id recorded as clicked, the subscript set to 0 and the whole adapter notified
            // so every tile rebinds.
            if (AppUtils.checkJumpAllowed(context, item.getDirect(), item.getNeed_login()) == 0) {
                if (item.getSubscript() == 1) {
                    AppUtils.markClicked(item.getId());
                    item.setSubscript(0);
                    adapter.notifyDataSetChanged();
                }
            }
            // The statistics upload and the tracking event run on every click, whether or not the
            // jump check passed; the tracker also receives this holder's current adapter position.
            StatisticsUploader.getInstance().addStatistic(item.getId());
            UmengEventTracker.trackModuleClick(205, 0, getAdapterPosition(), item.getId());
        }
    }

    /**
     * 只有未点击时，才会去显示“红点”
     *
     * @param red      下发的值
     */
    public final void setBadgeVisibility(int position, ImageView tvNew, ImageView tvHot, int red) {
        // The position argument is the item id; once AppUtils records that id as clicked, the
        // server value is overridden to 0 and both badges hide.
        if (AppUtils.isClicked(position)) {
            red = 0;
        }

        // A value of 1 or 4 shows only the new badge, and 2 shows only the hot badge. A value of
        // 0, 3 or any other number hides both, so an unclicked item with red 4 shows "new".
        switch (red) {
            default:
            case 3:
                tvNew.setVisibility(View.GONE);
                tvHot.setVisibility(View.GONE);
                break;
            case 1:
            case 4:
                tvNew.setVisibility(View.VISIBLE);
                tvHot.setVisibility(View.GONE);
                break;
            case 2:
                tvNew.setVisibility(View.GONE);
                tvHot.setVisibility(View.VISIBLE);
                break;
            case 0:
                tvNew.setVisibility(View.GONE);
                tvHot.setVisibility(View.GONE);
                break;
        }
    }
}
