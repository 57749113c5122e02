/*
 * Shows a list of strings in a centered dialog. When any row is tapped, it closes the dialog and
 * posts a CategoryInfo event on the application bus. showItems loads the strings into the adapter,
 * stores the category, group and user-status ids the event will carry, and then shows the dialog.
 * The clicked text is not part of the event; only the stored ids are sent. The adapter keeps its
 * own list and forwards row clicks to the ItemClickListener built in the constructor.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.dialog.model.CategoryInfo;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;

public class ItemSelectDialog extends Dialog {
    public RecyclerView recyclerView;
    /**
     * Set by showItems and read by the click handler when it builds the event.
     */
    public int categoryId;
    public int userStatus;
    public int groupId;

    public StringAdapter adapter;

    public void showItems(List<String> items, int userStatus, int categoryId, int groupId) {
        adapter.setItems(items);
        this.userStatus = userStatus;
        this.categoryId = categoryId;
        this.groupId = groupId;
        show();
    }

    public ItemSelectDialog(Context context) {
        super(context, R.style.DialogTheme);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_item_recycler_item, null);
        setContentView(view);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER); // 横向居中
        // The width is the screen width less 60 dp, which leaves about 30 dp on each side once
        // centered; the height follows the content.
        window.setLayout(AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 60.0f), ViewGroup.LayoutParams.WRAP_CONTENT); // 手动设置宽高

        bindViews(view);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The listener reads the fields at click time, so it always sends the ids from the latest
        // showItems call.
        adapter = new StringAdapter(context, new ItemClickListener() {
            @Override
            public void onItemClick(String item) {
                dismiss();
                MyApplication.getBus().post(new CategoryInfo(categoryId, userStatus, groupId));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public final void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    public class StringAdapter extends RecyclerView.Adapter<StringAdapter.ItemViewHolder> {
        public Context context;
        public LayoutInflater inflater;
        public ItemClickListener listener;
        public List<String> items;

        public StringAdapter(Context context, ItemClickListener listener) {
            this.context = context;
            this.listener = listener;
            inflater = LayoutInflater.from(context);
            items = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            holder.textView.setText(items.get(position));
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(items.get(holder.getAdapterPosition()));
                    }
                }
            });
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_long_click_item, parent, false));
        }

        /**
         * Copies into the adapter's own list, so later changes to the caller's list have no effect
         * until setItems is called again; every row is then rebound.
         */
        public void setItems(List<String> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv_content);
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(String item);
    }
}
