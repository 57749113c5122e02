/*
 * Shows a bottom sheet with a horizontal list of the given built-in filters, one text label each,
 * and keeps the name of the chosen one. Binding colours the label whose filter name equals
 * selectedName. A tap stores that name through setSelectedName, which rebinds every row so the
 * highlight moves, and then tells the listener. The dialog stays open after a choice; dismissing
 * it is left to the caller.
 */
package net.duohuo.magapp.binyangba.wedgit.camera.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;

/**
 * The filters in a row at the bottom of the screen, the chosen one marked; a tap chooses one and
 * tells the listener its position and name.
 */
public class ChooseFilterBottomSheetDialog extends BottomSheetDialog {

    public interface FilterSelectListener {
        void onFilterSelected(int position, String name);
    }

    private final PLBuiltinFilter[] filters;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private String selectedName;
    private FilterSelectListener listener;

    public ChooseFilterBottomSheetDialog(Context context, PLBuiltinFilter[] filters, String selectedName) {
        super(context);
        this.filters = filters;
        this.selectedName = selectedName;
        // The content view must be set before findViewById, and the layout must hold a
        // RecyclerView with id rv_filter.
        setContentView(R.layout.dialog_choose_filter);
        RecyclerView recyclerView = findViewById(R.id.rv_filter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Rows are plain TextViews built in code with 12 dp of padding on every side, so
                // no item layout is inflated.
                TextView item = new TextView(parent.getContext());
                int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
                item.setPadding(padding, padding, padding, padding);
                item.setGravity(Gravity.CENTER);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
                final String name = ChooseFilterBottomSheetDialog.this.filters[position].getName();
                TextView item = (TextView) holder.itemView;
                // The "0_none" filter gets a fixed label; every other name is turned into display
                // text by CameraConfig.getFilterName.
                item.setText("0_none".equals(name) ? "无" : CameraConfig.getFilterName(name));
                // A null selectedName matches no filter, so nothing is highlighted; two filters
                // with the same name would both be highlighted.
                item.setTextColor(name.equals(ChooseFilterBottomSheetDialog.this.selectedName) ? 0xFFFFC300 : Color.WHITE);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The highlight on every row is updated first, and only then does the
                        // listener get the holder's adapter position and the captured name.
                        setSelectedName(name);
                        if (listener != null) {
                            listener.onFilterSelected(holder.getAdapterPosition(), name);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                // A null array gives an empty list, so onBindViewHolder never reads it.
                return ChooseFilterBottomSheetDialog.this.filters == null ? 0 : ChooseFilterBottomSheetDialog.this.filters.length;
            }
        };
        recyclerView.setAdapter(adapter);
    }

    public void setListener(FilterSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedName(String name) {
        selectedName = name;
        adapter.notifyDataSetChanged();
    }
}
