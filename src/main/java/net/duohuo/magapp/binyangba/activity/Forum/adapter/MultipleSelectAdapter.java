/*
 * Renders a list of choices with a check mark on each selected one and toggles selection on tap,
 * up to maxSelect items. Selection is stored in each entity's isSelect flag, which both the check
 * icon and the limit count read. After each toggle, it posts a PostDraft whose image url is
 * "mu_select" on the application bus, and subscribers can then read the new selection from the
 * entities.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.forum.post.PostDraft;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.forum.MultiLevelEntity;

public class MultipleSelectAdapter extends RecyclerView.Adapter {

    public List<MultiLevelEntity> items;
    public Context context;
    /**
     * 0 means no limit, and any other value caps how many entries may be selected at once.
     */
    public int maxSelect;

    public MultipleSelectAdapter(Context context, List<MultiLevelEntity> items, int maxSelect) {
        this.items = items;
        this.context = context;
        this.maxSelect = maxSelect;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SelectViewHolder viewHolder = (SelectViewHolder) holder;
        final MultiLevelEntity entity = items.get(position);
        // Empty content is shown as a blank label, so a recycled row does not keep its old text.
        if (StringUtils.isEmpty(entity.getContent())) {
            viewHolder.contentText.setText("");
        } else {
            viewHolder.contentText.setText(entity.getContent());
        }
        // Tints the check icon with the configured main color.
        viewHolder.checkIcon.setColorFilter(ConfigHelper.getColorMainInt(context));
        //设置是否显示选中图标
        if (entity.isSelect()) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<MultiLevelEntity> selectItems = new ArrayList<>();
                // Counts the selections across the whole list, not only the visible rows.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelect()) {
                        selectItems.add(items.get(i));
                    }
                }
                // Example with maxSelect 3 and three entries selected: tapping an unselected entry
                // shows the toast and changes nothing, while tapping a selected entry passes this
                // check and deselects it.
                if (maxSelect != 0 && maxSelect == selectItems.size() && !entity.isSelect()) {
                    Toast.makeText(context, "最多选择" + maxSelect + "个", Toast.LENGTH_LONG).show();
                    return;
                }
                // The toggle reads the icon's visibility, which onBindViewHolder keeps equal to
                // isSelect, and then updates the icon and the flag together.
                if (viewHolder.checkIcon.getVisibility() == View.GONE) {
                    viewHolder.checkIcon.setVisibility(View.VISIBLE);
                    entity.setSelect(true);
                } else {
                    viewHolder.checkIcon.setVisibility(View.GONE);
                    entity.setSelect(false);
                }
                //通过总线发送选择变化的通知
                PostDraft draft = new PostDraft();
                // No other field is set on this draft here, so the "mu_select" marker is all it
                // carries.
                draft.setImageUrl("mu_select");
                MyApplication.getBus().post(draft);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mu_select, parent, false));
    }

    public static class SelectViewHolder extends RecyclerView.ViewHolder {

        public TextView contentText;
        public ImageView checkIcon;
        public RelativeLayout container;

        public SelectViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_select_content);
            checkIcon = itemView.findViewById(R.id.iv_select);
            contentText = itemView.findViewById(R.id.tv_content);
        }
    }
}
