/*
 * Renders one recruitment classified entry as a single-row module: onCreateViewHolder inflates the
 * recruit layout and bindItemView fills position, pay, tags, company, pin badge, time and done
 * mark from the entry's list fields and the entry itself. A tap on an entry with a non-empty
 * direct target opens that target, sets the clicked field, posts the entry's info id on the
 * application bus and greys the position text. The clicked field and the entry's own clicked flag
 * together decide the text colour on every later bind.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.List;

import app.util.StringUtils;
import app.provider.AdDataProvider;
import app.provider.impl.DefaultAdDataProvider;

import app.dialog.model.ValueHolder;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyItemEntity;
import net.duohuo.magapp.binyangba.classify.entity.VarInListEntity;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

public class RecruitAdapter extends QfModuleAdapter<ClassifyItemEntity, BaseViewHolder> {
    /**
     * The single entry this module shows; getItemData returns it and both the bind and the click
     * handler read from it.
     */
    public ClassifyItemEntity item;
    public Context context;
    /**
     * Set on the first navigating tap and never reset here, so once true every later bind draws
     * the position text in the grey used for visited entries.
     */
    public boolean clicked = false;

    public RecruitAdapter(Context context, ClassifyItemEntity item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public AdDataProvider createAdDataProvider() {
        return new DefaultAdDataProvider();
    }

    @Override
    public ClassifyItemEntity getItemData() {
        return item;
    }

    @Override
    public void bindItemView(@NonNull BaseViewHolder baseViewHolder, int itemPosition, int position) {
        // Any exception, such as a missing nested field in the entry, is printed and ends the bind
        // early, leaving the views after that point with whatever they held before.
        try {
            VarInListEntity varInListEntity = item.getVarInList();
            baseViewHolder.setText2(R.id.tv_position, (CharSequence) varInListEntity.getPosition().getVal());
            // Either the adapter flag or the entry's own flag is enough to grey the text; both
            // must be false for the dark colour.
            if (clicked || item.isClicked()) {
                baseViewHolder.setTextColor(R.id.tv_position, ContextCompat.getColor(context,R.color.color_8e8e8e));
            }else {
                baseViewHolder.setTextColor(R.id.tv_position, ContextCompat.getColor(context,R.color.color_333333));
            }
            // An empty payment value is replaced by the discuss_personally string resource, so a
            // blank value never leaves the price field empty.
            if (StringUtils.isEmpty(varInListEntity.getPayment().getVal())) {
                baseViewHolder.setText2(R.id.tv_price, (CharSequence) context.getResources().getString(R.string.discuss_personally));
            } else {
                baseViewHolder.setText2(R.id.tv_price, (CharSequence) varInListEntity.getPayment().getVal());
            }
            UserLevelLayout userLayout = (UserLevelLayout) baseViewHolder.getView(R.id.ull_tag);

            // Tags stay null when the entry has no tag holder, and that null is passed straight to
            // setTags; the second argument tells it whether the entry carries a redpackage.
            List<String> tags = null;
            if (varInListEntity.getTags() != null) {
                tags = varInListEntity.getTags().getVal();
            }
            userLayout.setTags(tags, item.getRedpackage() != null,false);

            baseViewHolder.setText2(R.id.tv_company, (CharSequence) varInListEntity.getCompany().getVal());
            TextView tv_set_top = (TextView) baseViewHolder.getView(R.id.tv_set_top);
            if (item.isTop_effective()) {
                tv_set_top.setVisibility(View.VISIBLE);
            } else {
                tv_set_top.setVisibility(View.GONE);
            }

            baseViewHolder.setText2(R.id.tv_time, (CharSequence) item.getOperate_time());

            ImageView iv_done = (ImageView) baseViewHolder.getView(R.id.iv_done);
            // Only a done value of exactly 1 shows the mark; 0 or any other value hides it.
            if (item.getDone() == 1) {
                iv_done.setVisibility(View.VISIBLE);
            } else {
                iv_done.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so it always acts on the entry stored in the
            // item field.
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored entirely when the item has no direct target, which
                    // navigation uses.
                    if (!StringUtils.isEmpty(item.getDirect())) {
                        // Rapid repeat taps are dropped before anything is opened or marked.
                        if (AppUtils.isFastClick()) {
                            return;
                        }

                        AppUtils.openDirect(context, item.getDirect(), false);
                        clicked = true;
                        MyApplication.getBus().post(new ValueHolder(item.getInfo_id()));
                        // Greying the text here gives immediate feedback; notifyItemChanged then
                        // rebinds the row, where the clicked field keeps it grey.
                        baseViewHolder.setTextColor(R.id.tv_position, ContextCompat.getColor(context,R.color.color_8e8e8e));
                        notifyItemChanged(itemPosition);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The module always contributes exactly one row, the stored entry.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The same constant view type is returned for every position, the same value
        // SecondHouseAdapter returns.
        return 316;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate;
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        inflate = LayoutInflater.from(context).inflate(
                R.layout.item_classify_recruit, viewGroup, false
        );
        BaseViewHolder baseViewHolder = new BaseViewHolder(inflate);
        return baseViewHolder;
    }
}
