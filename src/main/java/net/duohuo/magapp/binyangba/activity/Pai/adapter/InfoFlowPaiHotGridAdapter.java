/*
 * Supplies one vlayout section that hosts a nested list: onCreateViewHolder inflates a container
 * holding a RecyclerView, onCreateLayoutHelper lays that container out as a single full row, and
 * bindData fills it with a two-column vertical staggered grid driven by PaiHotItemAdapter. The
 * entities reference given to the constructor is the one returned by getModuleData and handed to
 * the item adapter on every bind. requestLike takes the tapped like area and its count view, turns
 * the area off while a likeSide call is queued, and turns it back on in onAfter.
 */
package net.duohuo.magapp.binyangba.activity.Pai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

import app.api2.TopicSideApi;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiHotEntity;

import app.network.ApiClient;

/**
 * Module adapter that always shows a single row: a two-column staggered grid holding every entity
 * in the list. It also sends like requests on behalf of that grid.
 */
public class InfoFlowPaiHotGridAdapter extends QfModuleAdapter<List<InfoFlowPaiHotEntity>, BaseView> {

    /**
     * Used only to inflate the row; it is kept for the adapter's lifetime.
     */
    private Context context;
    /**
     * Eight tile placeholder colors. PaiHotItemAdapter picks an index with nextInt(7), so only the
     * first seven are ever used.
     */
    private static final int[] colorIds = new int[]{R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4, R.color.color_5, R.color.color_6, R.color.color_7, R.color.color_8};
    /**
     * Stored as given, not copied, so changes the caller makes to this list appear at the next
     * bind.
     */
    List<InfoFlowPaiHotEntity> entities;
    InfoFlowPaiHotEntity currentEntity;
    public InfoFlowPaiHotGridAdapter(Context context, List<InfoFlowPaiHotEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    /**
     * Hands out the static array itself; writing into it changes the colors for every instance.
     */
    public static int[] getColorIds() {
        return colorIds;
    }

    @Override
    public List<InfoFlowPaiHotEntity> getModuleData() {
        return entities;
    }

    @NonNull
    @Override
    public BaseView onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_list, viewGroup, false);

        return new BaseView(view);
    }

    @NonNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // The whole list is drawn inside one nested RecyclerView, so this adapter always exposes
        // exactly one item.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, as there is only one row; RecyclerView hands this
        // holder back only to rows reporting this type.
        return 213;
    }

    @Override
    public void bindData(@NonNull BaseView holder, int position, int sysPosition) {
        // A new layout manager and child adapter are created on every bind, so rebinding rebuilds
        // the grid from the current entities list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The inflated layout must hold a RecyclerView under this id; a view of another type makes
        // the cast throw.
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        PaiHotItemAdapter paiHotItemAdapter = new PaiHotItemAdapter(this, R.layout.item_home_fragment_topic_content,
                entities, position);
        recyclerView.setAdapter(paiHotItemAdapter);

    }
    /**
     * Disables the like button until the request finishes. onAfter re-enables it and makes it
     * clickable again.
     */
    public final void requestLike(int id, LinearLayout linearLayout, TextView tvZanNum, String oldZanNum, int position) {
        linearLayout.setEnabled(false);
        // The content id is sent as its decimal string; the call is queued, so this method returns
        // before any callback runs.
        ApiClient.create(TopicSideApi.class).likeSide(id + "", 0, 2).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> entity) {

            }

            @Override
            public void onOtherRet(BaseEntity<Void> entity, int what) {
                //请求失败时恢复点赞数和点赞状态
                tvZanNum.setText(oldZanNum);
                // This reads currentEntity, which nothing in this class assigns. The like state is
                // flipped back here, but the like count is restored through tvZanNum instead.
                if (currentEntity.hasLiked()) {
                    currentEntity.setIs_liked(0);

                } else {
                    currentEntity.setIs_liked(1);
                }
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<Void>> call, Throwable t, int what) {
            }

            @Override
            public void onAfter() {
                // Both flags are restored, since a caller may have cleared clickable as well as
                // enabled before the request.
                linearLayout.setEnabled(true);
                linearLayout.setClickable(true);
            }
        });

    }


}
