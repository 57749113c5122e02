/*
 * Lists stored search-history keywords for one history category with a trailing footer that offers
 * clearing. Tapping a keyword reports it to OnHistoryClickListener; tapping the footer's clear
 * text goes through a ConfirmDialog whose OK button deletes the category's rows through
 * LocalDbHelper and empties the list. The footer exists only while the list has entries, so an
 * empty history shows no rows at all.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wangjing.dbhelper.model.ClassifySearchHistoryEntity;

import java.util.ArrayList;
import java.util.List;

import app.home.factory.ConfirmDialog;
import app.localdb.LocalDbHelper;

import net.duohuo.magapp.binyangba.R;

public class ClassifySearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public List<ClassifySearchHistoryEntity> histories;
    public OnHistoryClickListener listener;
    /**
     * Category passed to LocalDbHelper.deleteSearchHistoryByCategory when the user confirms
     * clearing.
     */
    public int historyType;
    /**
     * Created on first use and reused, so the button listeners are reassigned on the same dialog
     * each time.
     */
    public ConfirmDialog dialog;

    public ClassifySearchHistoryAdapter(Context context, int historyType, OnHistoryClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.histories = new ArrayList<>();
        this.historyType = historyType;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Example: 2 entries give 3 rows, two keywords plus the footer; 0 entries give 0 rows, so
        // no footer either.
        return histories.size() > 0 ? histories.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getItemCount() - 1 ? 1204 : 1203;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
            viewHolder.keywordText.setText(histories.get(position).getKeyword());
            viewHolder.keywordText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reads the holder's adapter position at click time rather than the bound
                        // position, so the keyword matches the row even after items shift; a null
                        // listener makes the click do nothing.
                        listener.onKeywordSelected(histories.get(holder.getAdapterPosition()).getKeyword());
                    }
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            viewHolder.clearText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showClearDialog();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != 1203) {
            return new HistoryViewHolder(inflater.inflate(R.layout.item_classify_search_history, parent, false));
        } else {
            return new FooterViewHolder(inflater.inflate(R.layout.item_classify_search_history_footer, parent, false));
        }
    }

    /**
     * Replaces the dialog's text and both button listeners on every call.
     */
    public final void showClearDialog() {
        if (dialog == null) {
            dialog = new ConfirmDialog(context);
        }
        dialog.setContent("清空历史记录", "确定", "取消");
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Deleting the stored rows, then clearing the in-memory list and notifying, makes
                // getItemCount drop to 0, which also removes the footer.
                LocalDbHelper.deleteSearchHistoryByCategory(historyType);
                histories.clear();
                notifyDataSetChanged();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Copies the given entries into the adapter's own list; null yields an empty list and
     * therefore no footer.
     */
    public void setData(List<ClassifySearchHistoryEntity> histories) {
        this.histories.clear();
        if (histories != null) {
            this.histories.addAll(histories);
        }
        notifyDataSetChanged();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView keywordText;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            keywordText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public TextView clearText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            clearText = (TextView) itemView.findViewById(R.id.tv_clean);
        }
    }

    public interface OnHistoryClickListener {

        void onKeywordSelected(String keyword);
    }
}
