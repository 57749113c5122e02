/*
 * Shows a list of text items in a 100 dp wide popup centred above an anchor view and reports taps
 * by index. The constructor builds the window, inflates its RecyclerView and wires the inner
 * adapter's item clicks through to menuClickListener, which is read at click time and so may be
 * set later. showAtAnchor measures the content to place it. DividerItemDecoration draws 1 px lines
 * between rows, and ServiceMenuPopItemAdapter binds each string to a row.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;

/**
 * 服务菜单的popupwindow
 */
public class ServiceMenuPopWindow extends PopupWindow {
    public Context context;
    public RecyclerView menuRecyclerView;
    public View contentView;
    public ServiceMenuPopItemAdapter itemAdapter;
    /**
     * Popup width in pixels, fixed at 100 dp in the constructor and reused by calculateOffsets for
     * centring.
     */
    public int popupWidth;

    public OnMenuItemClickListener menuClickListener;

    public ServiceMenuPopWindow(Context context, List<String> items) {
        this.context = context;
        // 设置popupwindow高度为wrap_content
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置popupwindow宽度
        this.setWidth(popupWidth = AppUtils.dpToPx(context, 100f));
        //Set whether this window can receive focus.
        this.setFocusable(true);
        // 设置透明背景
        this.setBackgroundDrawable(new BitmapDrawable());
        //Sets whether this popup window is touchable.
        this.setTouchable(true);
        //Specifies whether the popup window can extend beyond the screen limits
        this.setClippingEnabled(false);

        // Inflated with a null parent, so layout params on the layout's root are not applied; the
        // window's size comes from the setters above.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.service_menu_popupwindow, null);
        this.setContentView(contentView);

        menuRecyclerView = contentView.findViewById(R.id.rv_serviceMenu);
        //设置layout样式
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        menuRecyclerView.setLayoutManager(layoutManager);
        //设置orientation为VERTICAL
        ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);

        //添加分割线
        menuRecyclerView.addItemDecoration(new DividerItemDecoration(context));

        itemAdapter = new ServiceMenuPopItemAdapter(context, items);
        menuRecyclerView.setAdapter(itemAdapter);

        // The listener field is read at click time, so setMenuClickListener may be called before
        // or after this.
        itemAdapter.setItemClickListener(new ServiceMenuPopItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (menuClickListener != null)
                    menuClickListener.onMenuItemClick(position);
            }
        });

    }

    public void showAtAnchor(View view) {
        // Offsets are recomputed on every show, so an anchor that has moved is followed.
        int offsets[] = calculateOffsets(view, contentView);
        // TOP|LEFT gravity makes the offsets the screen position of the popup's top-left corner.
        this.showAtLocation(view, Gravity.TOP | Gravity.LEFT, offsets[0], offsets[1]);
        update();
    }


    public void setItems(List<String> items) {
        if (itemAdapter != null) {
            itemAdapter.setItems(items);
        }
    }

    /**
     * 计算根据anchor弹出的坐标：水平居中于anchor，并位于anchor上方
     *
     * @param anchor 弹出菜单的anchor局部
     * @param layout 弹出菜单的内容
     */
    public final int[] calculateOffsets(View anchor, View layout) {
        int[] positions = new int[2];
        int[] anchorPos = new int[2];
        anchor.getLocationOnScreen(anchorPos);
        // Measuring with UNSPECIFIED specs gives the content's natural height, which is needed
        // before the window has ever been laid out.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int h = layout.getMeasuredHeight();

        //anchor的宽度
        int anchorWidth = anchor.getWidth();
        //popupwindow的宽度
        int popupWindowWidth = popupWidth;
        // Centres on the anchor. At anchor x 300 with width 200 and a 300 px popup, x = 300 + (200
        // - 300) / 2 = 250; a wider popup gives a smaller x, which may be negative.
        positions[0] = anchorPos[0] + (anchorWidth - popupWindowWidth) / 2;
        // Places the bottom of the popup at the anchor's top edge: anchor y 800 and content height
        // 240 give y 560.
        positions[1] = anchorPos[1] - h;
        return positions;
    }

    public void setMenuClickListener(OnMenuItemClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    //菜单项的点击事件
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int index);
    }

    /**
     * Draws a grey line of dividerHeight pixels under every row but the last, inset by 8 dp at
     * each side.
     */
    public class DividerItemDecoration extends RecyclerView.ItemDecoration {
        //画笔
        public Paint paint;
        /**
         * Thickness is in pixels, not dp, so it stays 1 px on every density.
         */
        public int dividerHeight;
        public int paddingStart;
        public int paddingEnd;

        public DividerItemDecoration(Context context) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#BBBBBB"));
            this.dividerHeight = 1;
            paddingStart = AppUtils.dpToPx(context, 8f);
            paddingEnd = AppUtils.dpToPx(context, 8f);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            //为每个item的bottom设置高度为分割线的高度
            outRect.bottom = dividerHeight;
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            for (int i = 0; i < parent.getChildCount(); i++) {
                //最后一个item不需要绘制分割线
                if (i >= parent.getChildCount() - 1) {
                    return;
                }
                View child = parent.getChildAt(i);
                // The line starts at the child's bottom edge, inside the gap reserved by
                // getItemOffsets.
                int y = child.getBottom();
                int left = paddingStart;
                int right = parent.getWidth() - paddingEnd;
                int top = y;
                int bottom = y + dividerHeight;

                c.drawRect(left, top, right, bottom, paint);
            }

        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
        }
    }

    public static class ServiceMenuPopItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        public Context context;
        public List<String> items;

        public ServiceMenuPopItemAdapter(Context context, List<String> items) {
            this.context = context;
            // A null list becomes an empty one, so getItemCount returns 0 rather than failing.
            this.items = items == null ? new ArrayList<>() : items;
        }


        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setItems(List<String> items) {
            this.items = items;
            // Rebinds every row, which also refreshes the positions captured by the click
            // listeners below.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_service_menu_poplist, parent, false);
            return new BaseViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder pholder, int position) {
            TextView contentTextView = (TextView) pholder.getView(R.id.tv_content_string);
            contentTextView.setText(getItem(position));

            // position is captured at bind time; a fresh listener is set on each bind, so it
            // reports the row's current position.
            pholder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }

        //列表项中的点击事件
        public OnItemClickListener itemClickListener;

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }
    }


}
