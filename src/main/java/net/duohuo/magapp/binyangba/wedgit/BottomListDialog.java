/*
 * Shows a bottom-anchored, full-width dialog whose rows are inflated from a string list. The list
 * and title are held in fields so they can be set before or after the dialog is built, and fill
 * turns them into views once onCreate has found the layouts. A row tap only calls the listener
 * with that row's index; the dialog stays open, and only the cancel row dismisses it.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;

/**
 * A list of choices at the bottom of the screen, under an optional title, with a cancel row.
 * Tapping a choice tells the listener its position.
 */
public class BottomListDialog extends Dialog {

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    private final List<String> items = new ArrayList<>();
    private String title;
    private ItemSelectListener listener;
    private LinearLayout itemsLayout;
    private TextView titleView;

    public BottomListDialog(Context context, List<String> items) {
        this(context, items, null);
    }

    public BottomListDialog(Context context, List<String> items, String title) {
        super(context, R.style.DialogTheme);
        // The caller's list is copied, so later changes to it do not change the rows.
        this.items.addAll(items);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_list);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemsLayout = findViewById(R.id.ll_items);
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        fill();
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        fill();
    }

    public void update(List<String> items, String title) {
        // The title is stored before setItems because setItems ends in fill, which reads it.
        this.title = title;
        setItems(items);
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    private void fill() {
        // Before onCreate the views are null, so setItems and update only store data here;
        // onCreate calls fill afterwards.
        if (itemsLayout == null) {
            return;
        }
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        // Old rows are removed first so that refilling never duplicates them.
        itemsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.size(); i++) {
            // The index is copied to a final local for the click listener; with items ["Copy",
            // "Delete"], a tap on the second row reports 1.
            final int position = i;
            TextView item = (TextView) inflater.inflate(R.layout.item_bottom_list_dialog, itemsLayout, false);
            item.setText(items.get(i));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                }
            });
            itemsLayout.addView(item);
        }
    }
}
