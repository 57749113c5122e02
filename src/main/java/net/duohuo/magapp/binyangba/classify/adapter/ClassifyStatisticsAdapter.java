/*
 * Shows a single statistics card: a tinted icon, a title, and up to three counters taken from the
 * first three entries of the entity's item list. Each counter stores the value it last showed in
 * PreferenceStore under its own key. On the next bind the RollingNumberTextView rolls from that
 * stored number to the new one instead of jumping. Because those keys are global, every instance
 * of this adapter reads and overwrites the same three stored values. The row's views come from
 * ViewHolder, whose fields ButterKnife fills.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import app.util.StringUtils;
import app.util.DrawableTintUtil;
import app.util.PreferenceStore;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyStatisticsEntity;
import net.duohuo.magapp.binyangba.wedgit.RollingNumberTextView;

public class ClassifyStatisticsAdapter extends QfModuleAdapter<ClassifyStatisticsEntity, ClassifyStatisticsAdapter.ViewHolder> {

    public ClassifyStatisticsEntity entity;
    public Context context;

    public ClassifyStatisticsAdapter(Context context, ClassifyStatisticsEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        // SingleLayoutHelper lays out this module's one row on its own.
        return new SingleLayoutHelper();
    }

    @Override
    public ClassifyStatisticsEntity getEntity() {
        return entity;
    }

    @NonNull
    @Override
    public ClassifyStatisticsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classify_statistics, parent, false));
    }

    @Override
    public void bindItem(@NonNull ClassifyStatisticsAdapter.ViewHolder holder, int position, int type) {
        // The icon is tinted with the entity colour before any item is read, so it is set even
        // when the item list is null or empty.
        Drawable drawable = DrawableTintUtil.tintDrawable(context, R.mipmap.icon_statistic, Color.parseColor(entity.getColor()));
        holder.sdv_icon.setImageDrawable(drawable);
        holder.tv_title.setText(entity.getText());
        holder.tv_separator.setText(entity.getSeparator());
        String unit;
        String value;
        String totalNum;
        // With a null item list only the icon, title and separator are updated; the counters keep
        // whatever a reused holder last showed.
        if (entity.getItems() != null) {
            if (entity.getItems().size() > 0) {
                // Slot 0 drives the flow counter, slot 1 the publish counter and slot 2 the share
                // counter.
                unit = entity.getItems().get(0).getUnit();
                value = entity.getItems().get(0).getValue();

                if (!StringUtils.isEmpty(value)) {
                    // value must parse as a float; Float.valueOf throws NumberFormatException
                    // otherwise, and nothing here catches it.
                    float newValue = Float.valueOf(value);
                    float totalValue = PreferenceStore.getInstance().getFloat("classify_browse", 0.0f);

                    // A stored 0 means nothing has been recorded yet, or the last value was 0, so
                    // the number is set without animation.
                    if (totalValue == 0) {
                        holder.rntv_flow.setNumberString(value);
                    } else {
                        if (!StringUtils.isEmpty(unit)) {
                            totalNum = String.valueOf(totalValue);
                        } else {
                            // Without a unit the previous value is shown as a whole number: stored
                            // 1200.0 and new value "1350" give animateNumber("1200", "1350"). With
                            // a unit it stays "1200.0".
                            totalNum = String.valueOf((int) totalValue);
                        }
                        holder.rntv_flow.animateNumber(totalNum, value);
                    }
                    // The new value is stored only after the view is updated, so the next bind
                    // animates from it.
                    PreferenceStore.getInstance().putFloat("classify_browse", newValue);
                } else {
                    holder.rntv_flow.setNumberString("0");
                }

                holder.tv_label.setText(entity.getItems().get(0).getLabel());
                // The unit from slot 0 is appended after the number; the colour below is applied
                // only when the entity colour is non-empty.
                holder.rntv_flow.setPostfixString(unit);

                if (!StringUtils.isEmpty(entity.getColor())) {
                    holder.rntv_flow.setTextColor(Color.parseColor(entity.getColor()));
                }
            }

            if (entity.getItems().size() > 1) {
                value = entity.getItems().get(1).getValue();
                unit = entity.getItems().get(1).getUnit();
                if (!StringUtils.isEmpty(value)) {
                    float newValue = Float.valueOf(value);
                    float totalValue = PreferenceStore.getInstance().getFloat("classify_publish", 0.0f);

                    if (totalValue == 0) {
                        holder.rntv_publish.setNumberString(value);
                    } else {
                        if (!StringUtils.isEmpty(unit)) {
                            totalNum = String.valueOf(totalValue);
                        } else {
                            totalNum = String.valueOf((int) totalValue);
                        }
                        holder.rntv_publish.animateNumber(totalNum, value);
                    }
                    PreferenceStore.getInstance().putFloat("classify_publish", newValue);
                } else {
                    holder.rntv_publish.setNumberString("0");
                }

                holder.tv_publish_label.setText(entity.getItems().get(1).getLabel());
                holder.rntv_publish.setPostfixString(entity.getItems().get(1).getUnit());

                if (!StringUtils.isEmpty(entity.getColor())) {
                    holder.rntv_publish.setTextColor(Color.parseColor(entity.getColor()));
                }
            }

            // A third item shows the share counter, its label and its separator. Otherwise those
            // three views are set to GONE so the row closes up.
            if (entity.getItems().size() > 2) {
                holder.rntv_share.setVisibility(View.VISIBLE);
                holder.tv_share_label.setVisibility(View.VISIBLE);
                holder.tv_separator1.setVisibility(View.VISIBLE);
                value = entity.getItems().get(2).getValue();
                if (!StringUtils.isEmpty(value)) {
                    float newValue = Float.valueOf(value);
                    float totalValue = PreferenceStore.getInstance().getFloat("classify_share", 0.0f);
                    if (totalValue == 0) {
                        holder.rntv_share.setNumberString(value);
                    } else {
                        // Unlike the first two counters, the previous share value is always
                        // formatted as a float string: stored 30.0 animates from "30.0" whatever
                        // the unit.
                        holder.rntv_share.animateNumber(String.valueOf(PreferenceStore.getInstance().getFloat("classify_share", 0.0f)), value);
                    }
                    PreferenceStore.getInstance().putFloat("classify_share", newValue);
                } else {
                    holder.rntv_share.setNumberString("0");
                }

                holder.tv_share_label.setText(entity.getItems().get(2).getLabel());
                holder.rntv_share.setPostfixString(entity.getItems().get(2).getUnit());
                if (!StringUtils.isEmpty(entity.getColor())) {
                    holder.rntv_share.setTextColor(Color.parseColor(entity.getColor()));
                }
            } else {
                holder.rntv_share.setVisibility(View.GONE);
                holder.tv_share_label.setVisibility(View.GONE);
                holder.tv_separator1.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The module always contributes exactly one row.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1023;
    }

    /**
     * ButterKnife.bind fills these fields in the constructor, so they are usable as soon as the
     * holder exists.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.rntv_flow)
        public RollingNumberTextView rntv_flow;
        @BindView(R.id.tv_separator)
        public TextView tv_separator;
        @BindView(R.id.rntv_publish)
        public RollingNumberTextView rntv_publish;
        @BindView(R.id.tv_publish_label)
        public TextView tv_publish_label;
        @BindView(R.id.tv_label)
        public TextView tv_label;
        @BindView(R.id.sdv_icon)
        public ImageView sdv_icon;
        @BindView(R.id.tv_separator1)
        public TextView tv_separator1;
        @BindView(R.id.rntv_share)
        public RollingNumberTextView rntv_share;
        @BindView(R.id.tv_share_label)
        public TextView tv_share_label;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
