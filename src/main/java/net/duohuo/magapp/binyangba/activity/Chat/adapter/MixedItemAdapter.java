/*
 * Shows a list of pushed mixed items, each a title and a cover image that opens its direct target
 * when tapped, and supplies a divider decoration for such lists. setItems swaps in the caller's
 * list and refreshes every row. ItemDivider reserves one pixel under each row in getItemOffsets
 * and paints into that gap between visible rows, inset from both sides.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.entity.chat.service.ServicePushMixedEntity;

public class MixedItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Starts empty so getItemCount works before setItems; setItems replaces this reference rather
     * than copying into it.
     */
    public List<ServicePushMixedEntity> items = new ArrayList<>();

    public MixedItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The click listener below captures this entry object, so it keeps this item even if items
        // is replaced later.
        ServicePushMixedEntity item = items.get(position);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        SimpleDraweeView sdvCover = (SimpleDraweeView) holder.getView(R.id.sdv_cover);
        tvTitle.setText(item.getTitle());
        // The cover is requested at 200 by 200.
        ImageLoader.loadResizedImageCustom(sdvCover, item.getIcon(), 200, 200);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUri(context,item.getDirect(),false);
            }
        });
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever viewType is.
        View view = inflater.inflate(R.layout.item_push_mixed, parent, false);
        return new BaseViewHolder(view);
    }

    public void setItems(List<ServicePushMixedEntity> items_new) {
        // Keeps the caller's own list object, so later changes made to it are drawn only after
        // another notify call.
        items = items_new;
        this.notifyDataSetChanged();
    }

    public static class ItemDivider extends RecyclerView.ItemDecoration {
        public int dividerHeight;
        public int leftMargin;
        public int rightMargin;
        public Paint paint;

        public ItemDivider(Context context) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#E5E5E5"));
            // Height is a fixed 1 px, while both side margins come from AppUtils.dpToPx, with 20
            // on the left and 95 on the right.
            dividerHeight = 1;
            leftMargin = AppUtils.dpToPx(context, 20.0F);
            rightMargin = AppUtils.dpToPx(context, 95.0F);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Adds 1 px below every item, the last included, which leaves room for the line drawn
            // in onDraw.
            outRect.bottom = dividerHeight;
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // Draws below each visible child except the last, in child order. With one visible
            // child or none, nothing is drawn. For a 1080 px wide list with margins of 60 and 285
            // px, each line spans x = 60 to 795.
            if (parent.getChildCount() > 1) {
                for (int i = 0; i < parent.getChildCount() - 1; i++) {
                    View view = parent.getChildAt(i);
                    // The line fills the 1 px gap reserved by getItemOffsets, starting at the
                    // child's bottom edge.
                    int top = view.getBottom();
                    int bottom = top + dividerHeight;
                    c.drawRect(leftMargin, top, parent.getWidth() - rightMargin, bottom, paint);
                }
            }
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Adds nothing to the default; dividers are painted only in onDraw, beneath the rows.
            super.onDrawOver(c, parent, state);
        }
    }
}
