/*
 * Shows search result strings in a RecyclerView with every keyword occurrence colored in the app's
 * main color, followed by one footer row whose visible view depends on an integer state.
 * getItemCount always adds one row, and getItemViewType marks the last position as footer type
 * 1203 and all earlier ones as item type 1204, which onCreateViewHolder maps to layouts. setData
 * replaces items and keyword, setState refreshes the footer alone, and item clicks go to the
 * listener set through setOnItemClickListener.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;

public class ClassifySearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    /**
     * Read once from ConfigHelper in the constructor and used for every highlight span.
     */
    public int mainColor;
    public List<String> items;
    public String keyword;
    /**
     * Footer state read by bindFooterState: 1103 shows the loading bar, 1104 the load-more text,
     * 1105 the no-more text, 1106 the reload text, 1107 none of them; it starts at 1103.
     */
    public int state;
    public ItemClickListener listener;

    public ClassifySearchAdapter(Context context) {
        this.state = 1103;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.mainColor = ConfigHelper.getColorMainInt(context);
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * Only the last row is refreshed, because the footer always sits at getItemCount() - 1.
     */
    public void setState(int state) {
        this.state = state;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // One more than the items, for the footer; with no items the count is 1 and only the
        // footer shows.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items the count is 4, positions 0 to 2 get 1204 and position 3 gets
        // 1203.
        return position < getItemCount() - 1 ? 1204 : 1203;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            if (TextUtils.isEmpty(keyword)) {
                viewHolder.contentText.setText(items.get(position));
            } else {
                String text = items.get(position);
                SpannableString string = new SpannableString(text);
                // -1 doubles as the marker for the first search, which starts at index 0; later
                // searches resume after the previous match, so matches never overlap. Example:
                // "abab" with keyword "ab" gives spans 0–2 and 2–4, then a search from 4 returns
                // -1 and ends the loop; "aaa" with "aa" gives only 0–2.
                int key = -1;
                // highlight every occurrence of the keyword
                do {
                    if (key == -1) {
                        key = text.indexOf(keyword, 0);
                    } else {
                        key = text.indexOf(keyword, key + keyword.length());
                    }
                    if (key != -1) {
                        string.setSpan(new ForegroundColorSpan(mainColor), key, keyword.length() + key, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } while (key != -1);
                viewHolder.contentText.setText(string);
            }
            // The handler calls listener directly with the position bound here, so
            // setOnItemClickListener must be called before any row is tapped.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            bindFooterState(holder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1203 gets an item row.
        if (viewType != 1203) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_classify_search, parent, false));
        } else {
            return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
    }

    public void setData(List<String> items, String keyword) {
        // The keyword is stored before clearing so the next bind highlights with it; a null list
        // leaves items empty and state unchanged, an empty list sets state to 1105, and a
        // non-empty list keeps the current state.
        this.keyword = keyword;
        clearItems();
        if (items != null) {
            if (items.size() == 0) {
                state = 1105;
            }
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves keyword and state untouched; the footer row remains since getItemCount never drops
     * below 1.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView contentText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar loadingBar;
        public TextView loadMoreText;
        public TextView noMoreText;
        public TextView reloadText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            loadingBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            reloadText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }

    /**
     * The cast relies on the instanceof check in onBindViewHolder; a state other than 1103 to 1107
     * leaves the four views as they were last set.
     */
    public final void bindFooterState(RecyclerView.ViewHolder holder) {
        FooterViewHolder viewHolder = (FooterViewHolder) holder;
        switch (state) {
            case 1103:
                viewHolder.loadingBar.setVisibility(View.VISIBLE);
                viewHolder.loadMoreText.setVisibility(View.GONE);
                viewHolder.noMoreText.setVisibility(View.GONE);
                viewHolder.reloadText.setVisibility(View.GONE);
                break;
            case 1104:
                viewHolder.loadingBar.setVisibility(View.GONE);
                viewHolder.loadMoreText.setVisibility(View.VISIBLE);
                viewHolder.noMoreText.setVisibility(View.GONE);
                viewHolder.reloadText.setVisibility(View.GONE);
                break;
            case 1105:
                viewHolder.loadMoreText.setVisibility(View.GONE);
                viewHolder.loadingBar.setVisibility(View.GONE);
                viewHolder.noMoreText.setVisibility(View.VISIBLE);
                viewHolder.reloadText.setVisibility(View.GONE);
                break;
            case 1106:
                viewHolder.loadMoreText.setVisibility(View.GONE);
                viewHolder.loadingBar.setVisibility(View.GONE);
                viewHolder.noMoreText.setVisibility(View.GONE);
                viewHolder.reloadText.setVisibility(View.VISIBLE);
                viewHolder.reloadText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            case 1107:
                viewHolder.loadingBar.setVisibility(View.GONE);
                viewHolder.loadMoreText.setVisibility(View.GONE);
                viewHolder.noMoreText.setVisibility(View.GONE);
                viewHolder.reloadText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public interface ItemClickListener {

        void onItemClick(int postion);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
