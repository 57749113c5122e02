/*
 * Lists the entries of one level of a multi-level choice, marks with a right arrow each entry that
 * has children, and reports taps to a listener with the row's position. The adapter only renders
 * rows and forwards clicks, and the listener set through setListener decides what a tap does. That
 * listener must be set before any row is tapped.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.forum.MultiLevelEntity;

public class MultiLevelSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<MultiLevelEntity> entities;
    public OnItemClickListener listener;

    public MultiLevelSelectAdapter(Context context, List<MultiLevelEntity> entities) {
        this.entities = entities;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ContentViewHolder mHolder = (ContentViewHolder) holder;
        final MultiLevelEntity entity = entities.get(position);
        mHolder.contentView.setText(entity.getContent());
        // Null children and empty children both count as a leaf. The drawables are cleared
        // explicitly because a recycled row may still carry an arrow.
        if (entity.getChildren() == null || entity.getChildren().size() == 0) {
            mHolder.contentView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_arrow_right);
            // setCompoundDrawables draws each drawable within its bounds, so the bounds are set to
            // the drawable's minimum size first; a drawable with empty bounds would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mHolder.contentView.setCompoundDrawables(null, null, drawable, null);
        }
        mHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bind-time position is passed on, and the listener looks the entity up in
                // entities itself.
                listener.onItemClick(view, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_type, parent, false));
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        public TextView contentView;
        public LinearLayout container;

        public ContentViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            container = itemView.findViewById(R.id.ll_select_content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
