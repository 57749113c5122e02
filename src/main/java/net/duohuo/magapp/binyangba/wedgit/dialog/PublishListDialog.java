/*
 * A bottom-sheet fragment listing publish entrances in a four-column grid. setEntrances wraps each
 * Entrance in an EntranceEntity, and showDialog stores a context and shows the fragment once.
 * onCreateView hands the list, the context and the fragment itself to
 * PublishListDialogRecyclerAdapter. onStart pins the window to the bottom at full width.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.skinlibrary.bean.config.Entrance;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.adapter.PublishListDialogRecyclerAdapter;
import net.duohuo.magapp.binyangba.entity.EntranceEntity;

/**
 * The publish menu of the main tab bar: the entrances (post, photo, video ...) in a grid at the
 * bottom of the screen, and a close button.
 */
public class PublishListDialog extends DialogFragment {

    /**
     * The list is final and only ever cleared and refilled, so the adapter built in onCreateView
     * holds this same list object.
     */
    private final List<EntranceEntity> entrances = new ArrayList<>();
    private Context context;

    /**
     * Each Entrance becomes a new EntranceEntity, in order, and a null list empties the menu. Call
     * this before the view is built, since the adapter is created from the list then.
     */
    public void setEntrances(List<Entrance> list) {
        entrances.clear();
        if (list != null) {
            for (Entrance entrance : list) {
                EntranceEntity entity = new EntranceEntity();
                entity.setEntrance(entrance);
                entrances.add(entity);
            }
        }
    }

    /**
     * The context is not saved, so after a recreation the adapter falls back to the fragment's own
     * context. Calling this while the fragment is already added only replaces the context.
     */
    public void showDialog(FragmentManager manager, Context context) {
        this.context = context;
        if (!isAdded()) {
            show(manager, "PublishListDialog");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_publish_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_publish);
        // Four columns: six entrances lay out as a row of four and a row of two.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(new PublishListDialogRecyclerAdapter(entrances, context != null ? context : getContext(), this));
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The window sits at the bottom at full width, like a sheet.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
