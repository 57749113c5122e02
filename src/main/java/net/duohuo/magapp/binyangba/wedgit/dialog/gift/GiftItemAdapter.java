/*
 * Shows one page of gifts as grid cells, each with a cover, a name and a price label, and lets the
 * user pick one. Each bind first resets the recycled cell, then fills it and builds a pulsing
 * scale animation for the cover. A click only forwards the gift to the shared GiftDisplayManager.
 * The cell changes its look only when the manager calls back the listener that this bind
 * registered under the gift's gid: the selected gift is raised, highlighted and pulses, and any
 * other cell returns to rest.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog.gift;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.gift.display.GiftDisplayManager;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.entity.gift.GiftDialogEntity;

/**
 * Grid-cell adapter for one page of gifts; selection state lives in GiftDisplayManager, not in this
 * adapter, and each bound cell reacts through its own listener.
 */
public class GiftItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Replaced by the constructor argument, which is not null-checked, so a null list fails in
     * getItemCount.
     */
    public List<GiftDialogEntity> gifts = new ArrayList<>();

    public Context context;

    public GiftItemAdapter(Context context, List<GiftDialogEntity> gifts) {
        this.context = context;
        // Keeps the caller's list reference; GiftViewpagerAdapter passes a subList view of its own
        // list.
        this.gifts = gifts;
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        GiftDialogEntity gift = gifts.get(i);
        View cover = viewHolder.getView(R.id.sdv_gift);
        // The cover's tag holds the animator set from this holder's previous bind; it is cancelled
        // and the scale, lift and selection views are reset so a reused cell never shows the last
        // gift as selected.
        Object previousAnimatorSet = cover.getTag(R.id.sdv_gift);
        if (previousAnimatorSet instanceof AnimatorSet) {
            ((AnimatorSet) previousAnimatorSet).cancel();
        }
        cover.setScaleX(1f);
        cover.setScaleY(1f);
        viewHolder.getView(R.id.ll_gift).setTranslationY(0);
        viewHolder.setVisible(R.id.bg_selected, false);
        viewHolder.hideView(R.id.tv_popularity);
        viewHolder.setImageUriString(R.id.sdv_gift, gift.getCover());
        viewHolder.setText2(R.id.tv_gift_name, gift.getName());
        // Only the FREE, GOLD and CASH types set the price text; for any other type this view is
        // not touched.
        if (gift.getType() == GiftDialogEntity.FREE) {
            viewHolder.setText2(R.id.tv_gift_price, "免费");
        } else if (gift.getType() == GiftDialogEntity.GOLD) {
            // For example, 50 gold with a configured gold name gives "50" followed by that name.
            viewHolder.setText2(R.id.tv_gift_price, gift.getGold() + AppSettingsManager.getInstance().getGoldName());
        } else if (gift.getType() == GiftDialogEntity.CASH) {
            viewHolder.setText2(R.id.tv_gift_price, gift.getCash() + "元");
        }

        // Each axis scales 1 to 1.1 and back, repeating without end; the 2000 ms set on the
        // AnimatorSet applies to each child, so one pulse lasts 2 s.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(viewHolder.getView(R.id.sdv_gift), "scaleX", 1f, 1.1f, 1f);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(viewHolder.getView(R.id.sdv_gift), "scaleY", 1f, 1.1f, 1f);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet selectedAnimatorSet = new AnimatorSet();
        selectedAnimatorSet.setDuration(2000);
        selectedAnimatorSet.playTogether(animatorX, animatorY);
        // Kept on the cover so that the next bind of this holder can cancel it.
        cover.setTag(R.id.sdv_gift, selectedAnimatorSet);

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftDisplayManager.getInstance().toggleGift(gift);
            }
        });

        // The listener captures this holder, this gift and this animator set, and it is registered
        // again on every bind.
        GiftDisplayManager.getInstance().addListener(gift.getGid(), new GiftDisplayManager.GiftSelectionListener() {
            @Override
            public void onSelect(GiftDialogEntity entity) {
                // A null entity or a different gid puts this cell back in its resting state.
                if (entity != null && entity.getGid() == gift.getGid()) {
                    viewHolder.setVisible(R.id.bg_selected, true);
                    // A nonzero hot value shows the popularity line and raises the cell by 12dp;
                    // zero hides it and raises the cell by 7dp.
                    if (gift.getHot() != 0) {
                        viewHolder.setVisible(R.id.tv_popularity, true);
                        if (gift.getHot() > 0) {
                            viewHolder.setText2(R.id.tv_popularity, context.getString(R.string.popularity) + "+" + gift.getHot());
                        } else {
                            // A negative value already carries its own minus sign, so hot -3 gives
                            // the popularity label followed by "-3", while hot 5 gives "+5".
                            viewHolder.setText2(R.id.tv_popularity, context.getString(R.string.popularity) + gift.getHot());
                        }
                        viewHolder.getView(R.id.ll_gift).setTranslationY(-AppUtils.dpToPx(context, 12.0f));
                    } else {
                        viewHolder.setVisible(R.id.tv_popularity, false);
                        viewHolder.getView(R.id.ll_gift).setTranslationY(-AppUtils.dpToPx(context, 7.0f));
                    }

                    selectedAnimatorSet.start();
                } else {
                    viewHolder.getView(R.id.ll_gift).setTranslationY(0);
                    viewHolder.setVisible(R.id.bg_selected, false);
                    viewHolder.hideView(R.id.tv_popularity);
                    selectedAnimatorSet.cancel();
                }
            }

            @Override
            public void onClear() {
                viewHolder.getView(R.id.ll_gift).setTranslationY(0);
                viewHolder.setVisible(R.id.bg_selected, false);
                viewHolder.hideView(R.id.tv_popularity);
                selectedAnimatorSet.cancel();
            }
        });
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated against the parent without being attached, so the parent's layout
        // params apply and RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_send_gift, viewGroup, false);
        return new BaseViewHolder(view);
    }

}
