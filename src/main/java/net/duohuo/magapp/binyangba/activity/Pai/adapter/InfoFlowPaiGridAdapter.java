/*
 * Renders a list of InfoFlowPaiEntity items as one module row holding a two-column staggered grid.
 * The outer adapter always reports a single row with a SingleLayoutHelper. bindData hands the
 * whole shared list to a PaiGridItemAdapter built for the nested RecyclerView. postLike sends a
 * like for the given id and locks the tapped container while the request runs. On a non-success
 * reply it sets the text to the given content and flips hotEntity's like flag.
 */
package net.duohuo.magapp.binyangba.activity.Pai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.api2.TopicSideApi;

import app.network.ApiClient;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiHotEntity;

/**
 * 热门
 */
public class InfoFlowPaiGridAdapter extends QfModuleAdapter<List<InfoFlowPaiEntity>, BaseView> {
    /**
     * Shared like state flipped by postLike's onOtherRet; it is never assigned in this class, so
     * the callback needs it set from outside first.
     */
    public InfoFlowPaiHotEntity hotEntity;
    /**
     * Used to inflate the row and kept for the adapter's lifetime.
     */
    public Context context;
    public List<InfoFlowPaiEntity> entities;


    /**
     * Keeps the caller's list by reference; getData and the inner grid both read this same list.
     */
    public InfoFlowPaiGridAdapter(Context context, List<InfoFlowPaiEntity> entities) {
        this.context = context;
        this.entities = entities;
    }


    @Override
    public List<InfoFlowPaiEntity> getData() {
        return entities;
    }

    //颜色数组
    public final static int[] colors = {R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4, R.color.color_5, R.color.color_6
            , R.color.color_7, R.color.color_8};

    /**
     * Inflates the single row that hosts the nested two-column grid.
     */
    @NonNull
    @Override
    public BaseView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_list, parent, false);
        return new BaseView(view);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One full-width cell in the vlayout page, matching the single item that getItemCount
        // reports.
        return new SingleLayoutHelper();
    }

    /**
     * Every row reports the same fixed view type, since this module renders exactly one row.
     */
    @Override
    public int getItemViewType(int position) {
        return 213;
    }


    /**
     * Builds a fresh layout manager and inner adapter on every bind, so the whole grid is rebuilt
     * each time the row is rebound.
     */
    @Override
    public void bindData(@NonNull final BaseView holder, int position, int fullSpan) {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        // The inner adapter receives this outer adapter and the outer row position along with the
        // list.
        recyclerView.setAdapter(new PaiGridItemAdapter(this,R.layout.item_home_fragment_topic_content, entities, position));
    }
    /**
     * Disables the like container until onAfter re-enables it, so a second tap cannot send another
     * request while one is in flight. The id is sent as a string.
     */
    public final void postLike(int id, final LinearLayout linearLayout, final TextView textView, final String content, final int position) {
        linearLayout.setEnabled(false);
        retrofit2.Call<BaseEntity<Void>> baseEntityCall = ApiClient.create(TopicSideApi.class).likeSide(id + "", 0, 2);
        baseEntityCall.enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onOtherRet(BaseEntity<Void> entity, int ret) {
                // Only this path sets the text, to the content the caller passed in. The success
                // and failure callbacks leave the view as it is.
                textView.setText(content);
                // Without hotEntity the flag flip is skipped, but the text has already been set.
                if (hotEntity == null) {
                    return;
                }
                // Toggles between 1 and 0 based on hasLiked, so an entity that is liked becomes 0.
                if (hotEntity.hasLiked()) {
                    hotEntity.setIs_liked(0);
                } else {
                    hotEntity.setIs_liked(1);
                }
            }

            @Override
            public void onAfter() {
                // Re-enables the container locked at the start of postLike and makes it clickable
                // again.
                linearLayout.setEnabled(true);
                linearLayout.setClickable(true);
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<Void>> c, Throwable t, int what) {

            }

            @Override
            public void onSuc(BaseEntity<Void> result) {

            }
        });

    }


    /**
     * Always one row: the whole list is shown inside the nested grid.
     */
    @Override
    public int getItemCount() {
        return 1;
    }


}
