/*
 * Shows a full-width bottom sheet that lists greeting entries in a RecyclerView and slides in with
 * the bottom animation. The constructor creates an empty list before initViews, because the
 * adapter is built from that list and the greeting string. Callers fill and open the sheet through
 * showWithItems. Tapping the root view dismisses it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.pai.PaiHiEntity;
import net.duohuo.magapp.binyangba.wedgit.adapter.PaiGreetAdpater;

public class PaiGreetDialog extends Dialog {

    public View contentView;
    public RecyclerView recyclerView;
    public PaiGreetAdpater adapter;
    public RelativeLayout rootView;
    public Context context;
    public List<PaiHiEntity.PaiHiData> items;
    public String greeting;

    public PaiGreetDialog(Context context, String greeting) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.greeting = greeting;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_pai_friend_recommend, null);
        setContentView(contentView);
        final Window window = getWindow();
        //设置dialog显示的位置
        window.setGravity(Gravity.BOTTOM);
        //设置dialog的进入动画
        window.setWindowAnimations(R.style.AnimBottom);
        //设置dialog的宽和高
        window.setLayout(AppUtils.getScreenWidth(this.context), ViewGroup.LayoutParams.WRAP_CONTENT);

        items = new ArrayList<>();
        initViews();
    }

    public final void initViews(){
        adapter = new PaiGreetAdpater(context, items, greeting);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size,
        // so it can skip a full relayout on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        rootView = (RelativeLayout) contentView.findViewById(R.id.root_view);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The adapter gets the data before show, so the list already holds it when the sheet appears.
     * The items parameter shadows the field and is passed only to the adapter; the items field is
     * left unchanged.
     */
    public void showWithItems(int position, List<PaiHiEntity.PaiHiData> items) {
        this.adapter.setData(position,items);
        show();
    }
}
