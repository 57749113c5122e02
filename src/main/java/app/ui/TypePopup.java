/*
 * Shows a drop-down list of TypesBean items in a popup window near the top of the screen. The
 * constructor inflates the layout and connects a RecyclerView to a FilterThemeAdapter. setTypeList
 * fills the shared types list and hands it to the adapter. show positions the window and sizes the
 * list from that same list, so setTypeList should run before show for the height to match the
 * items. hide dismisses the window.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wangjing.dbhelper.model.TypesBean;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.adapter.FilterThemeAdapter;

/**
 * 标题更换
 */
public class TypePopup extends PopupWindow {

    public Context context;
    public LayoutInflater inflater;
    public RecyclerView recyclerView;
    public FilterThemeAdapter adapter;
    /**
     * Starts empty, so calling show before setTypeList gives the wrap-content height and no rows.
     */
    public List<TypesBean> types;
    public View contentView;

    public TypePopup(Activity context) {
        super(context);

        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's own layout params are dropped and the popup's
        // WRAP_CONTENT size governs instead.
        contentView = inflater.inflate(R.layout.popup_title_change, null);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable, so the popup takes touch and key events, and the back key dismisses it.
        setFocusable(true);

        setOutsideTouchable(true);
        // A background, even a blank ColorDrawable, together with outside-touchable lets a touch
        // outside the window dismiss it.
        setBackgroundDrawable(new ColorDrawable());

        types = new ArrayList<>();

        recyclerView = contentView.findViewById(R.id.rv_title);
        adapter = new FilterThemeAdapter(this.context);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Centres the popup horizontally under the anchor and places it 60 dp from the top of the
     * screen. Measuring with 0, 0 (unspecified) gives the content's natural width before it is
     * shown.
     */
    public void show(View anchor){
        try {
            // When the window is already showing, nothing happens, so a second call keeps the
            // current position and list height.
            if (!isShowing()) {
                contentView.measure(0, 0);
                int width = contentView.getMeasuredWidth();
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);

                // Example: an anchor at screen x 100 that is 300 wide, with content 200 wide,
                // gives 100 + 150 - 100 = 150. The popup's left edge is at 150 and its centre at
                // 250, the anchor's centre.
                showAtLocation(anchor, Gravity.NO_GRAVITY,
                        location[0] + anchor.getWidth() / 2 - width / 2, AppUtils.dpToPx(context, 60f));

                LinearLayout.LayoutParams params;
                // With eight or more types the list is capped at 496 px and scrolls. Below that it
                // wraps its content.
                if (types.size() >= 8) {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 496);
                } else {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                // These margins are raw pixels, not dp.
                params.topMargin = 14;
                params.bottomMargin = 12;

                recyclerView.setLayoutParams(params);
                // Rebinds the rows after the new layout params are set, so the list shows the
                // latest types.
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){

        }
    }

    /**
     * Copies the data into the popup's own list, because types.size() later decides the list
     * height. A null datas argument throws from addAll.
     */
    public void setTypeList(List<TypesBean> datas){
        // Clearing first means a repeated call replaces the items rather than appending to them.
        types.clear();
        types.addAll(datas);
        // The adapter receives the popup's own list object rather than datas.
        adapter.replaceThemes(types);
    }

    /**
     * Dismisses only when the window is showing.
     */
    public void hide() {
        if (isShowing()){
            dismiss();
        }
    }
}
