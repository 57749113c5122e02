/*
 * Shows a bottom sheet of management actions for a classified listing and turns each tap into a
 * message code for a host Handler or a post on the app's event bus. newInstance stores the
 * argument Bundle and the Handler. onCreateView builds the list, then reads "bottomEntity" from
 * the arguments and passes it to the adapter. The adapter's bindEntity rebuilds the rows from the
 * listing's refresh count, top permission and status. Row clicks are routed by label text, so the
 * labels written in bindEntity and the ones tested in the click listener must match exactly.
 */
package net.duohuo.magapp.binyangba.classify.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.dialog.model.CategoryInfo;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyBottomEntity;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyManagerEntity;

public class ClassifyManagerFragment extends Fragment {
    /**
     * Receives message codes: 0 closes the sheet, 2 comes from the top row, and 1 or 3 from the
     * refresh row. The adapter copies this reference when it is created, so it must already be set
     * by then.
     */
    Handler handler;
    private ManagerAdapter adapter;
    private ClassifyBottomEntity bottomEntity;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.dialog_fragment_classify_manager, container, false);
        TextView cancel = itemView.findViewById(R.id.tv_cancel);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);

        // Message 0 asks the host to close this sheet
        itemView.findViewById(R.id.v_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(0);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter must exist before the arguments are applied below, because setBottomEntity
        // forwards straight to it.
        recyclerView.setAdapter(adapter = new ManagerAdapter(getContext(), handler));


        if(getArguments() != null){
            setBottomEntity((ClassifyBottomEntity) getArguments().get("bottomEntity"));
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(0);
            }
        });
        return itemView;
    }

    /**
     * The Handler is set on the instance rather than stored in the Bundle, so it must be given
     * here before the view is created.
     */
    public static ClassifyManagerFragment newInstance(Bundle entity, Handler handler){
        ClassifyManagerFragment fragment = new ClassifyManagerFragment();
        fragment.setArguments(entity);
        fragment.setHandler(handler);

        return fragment;
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * A null entity is ignored and the current rows stay. A non-null entity is passed to the
     * adapter, so this works only once onCreateView has built it.
     */
    public void setBottomEntity(ClassifyBottomEntity bottomEntity) {
        if (bottomEntity != null) {
            this.bottomEntity = bottomEntity;
            adapter.bindEntity(bottomEntity);
        }
    }

    public class ManagerAdapter extends RecyclerView.Adapter<ManagerAdapter.ManagerViewHolder> {
        List<ClassifyManagerEntity> entities;
        private LayoutInflater inflater;
        private Handler handler;
        private Context context;
        public ManagerAdapter(Context context, Handler handler){
            this.context = context;
            this.handler = handler;
            inflater = LayoutInflater.from(context);
            // Until bindEntity runs, the list shows these four default rows with no tips.
            entities = new ArrayList<>();
            ClassifyManagerEntity entity = new ClassifyManagerEntity();
            entity.setContent("刷新");
            entities.add(entity);

            entity = new ClassifyManagerEntity();
            entity.setContent("置顶");
            entities.add(entity);

            entity = new ClassifyManagerEntity();
            entity.setContent("成交");
            entities.add(entity);

            entity = new ClassifyManagerEntity();
            entity.setContent("下架");
            entities.add(entity);
        }
        @NonNull
        @Override
        public ManagerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ManagerViewHolder(inflater.inflate(R.layout.item_classify_botoom_sheet, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ManagerViewHolder holder, int position) {
            final ClassifyManagerEntity entity = entities.get(position);
            holder.contentView.setText(entity.getContent());
            // Hides the divider on the final row only; with four rows, positions 0 to 2 keep it.
            if(position == entities.size() - 1){
                holder.lineView.setVisibility(View.GONE);

            }else{
                holder.lineView.setVisibility(View.VISIBLE);
            }

            if(!StringUtils.isEmpty(entity.getTips())){
                holder.tipsView.setText(entity.getTips());
                holder.tipsView.setVisibility(View.VISIBLE);
            }else {
                holder.tipsView.setVisibility(View.GONE);
            }


            // bindEntity writes these two labels for a listing that is already topped or already
            // dealt; such rows are greyed and disabled.
            if(entity.getContent().equals("已置顶") || entity.getContent().equals("已成交")) {
                holder.contentView.setTextColor(context.getResources().getColor(R.color.color_cccccc));
                holder.itemView.setEnabled(false);
                holder.itemView.setClickable(false);
            }else {
                holder.contentView.setTextColor(context.getResources().getColor(R.color.color_222222));
                holder.itemView.setEnabled(true);
                holder.itemView.setClickable(true);
            }
            // Dispatches by label: the refresh row is matched with contains, the others with exact
            // equals. The two greyed labels therefore match no branch, and a click on them sends
            // nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(entity.getContent().contains("刷新")){
                        onRefresh(holder.getAdapterPosition());
                    }else if(entity.getContent().equals("置顶")){
                        onTop();
                    }else if(entity.getContent().equals("成交")){
                        onDeal();
                    }else if(entity.getContent().equals("下架")){
                        onOffShelf();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return entities.size();
        }

        class ManagerViewHolder extends RecyclerView.ViewHolder{
            TextView contentView;
            View lineView;
            TextView tipsView;
            public ManagerViewHolder(@NonNull View itemView) {
                super(itemView);
                contentView = itemView.findViewById(R.id.tv_content);
                lineView = itemView.findViewById(R.id.line);
                tipsView = itemView.findViewById(R.id.tv_tips);
            }
        }

        /**
         * Copied from the bottom entity in bindEntity and 0 until then, so a refresh tap before
         * binding sends message 1.
         */
        private int refreshLeft;

        /**
         * Rebuilds three or four rows in a fixed order: refresh, then top only when getAllow_top()
         * is 1, then deal, then off shelf. getTop_payment() must be non-null. Example:
         * refresh_left 2, allow_top 0 and done 1 give three rows: refresh with a tip containing 2,
         * the dealt label, and off shelf.
         */
        public void bindEntity(ClassifyBottomEntity bottomEntity){
            entities.clear();
            refreshLeft = bottomEntity.getRefresh_left();
            ClassifyManagerEntity entity = new ClassifyManagerEntity();
            entity.setContent("刷新");
            if(refreshLeft > 0){
                entity.setTips("剩余"+refreshLeft+"次可用");
            }else {
                entity.setTips("");
            }
            entities.add(entity);

            if(bottomEntity.getTop_payment().getAllow_top() == 1){
                entity = new ClassifyManagerEntity();
                if(bottomEntity.getInfo() != null && bottomEntity.getInfo().isTop_effective()){
                    entity.setContent("已置顶");
                    entity.setTips(bottomEntity.getInfo().getTop_info());
                }else {
                    entity.setContent("置顶");
                }
                entities.add(entity);
            }


            entity = new ClassifyManagerEntity();
            // A missing info object counts as not yet dealt, just as it counts as not topped in
            // the check above.
            if(bottomEntity.getInfo() != null && bottomEntity.getInfo().getDone() == 1){
                entity.setContent("已成交");
            }else {
                entity.setContent("成交");
            }
            entities.add(entity);


            entity = new ClassifyManagerEntity();
            entity.setContent("下架");
            entities.add(entity);
            // Rebinds every row, since the row count can change between three and four.
            notifyDataSetChanged();

        }

        void onTop(){
            handler.sendEmptyMessage(2);
        }


        // Message 1 when no refreshes are left, 3 otherwise
        void onRefresh(int position){
            if(refreshLeft == 0){
                handler.sendEmptyMessage(1);
            }else {
                handler.sendEmptyMessage(3);
            }
        }


        /**
         * Closes the sheet first, then posts CategoryInfo with code 2 and the listing's id,
         * position and index. These are read from the fragment's bottomEntity, so setBottomEntity
         * must have received a non-null entity first.
         */
        void onDeal(){
            handler.sendEmptyMessage(0);
            MyApplication.getBus().post(new CategoryInfo(2, bottomEntity.getInfo_id(), bottomEntity.getPosition(), bottomEntity.getIndex()));
        }

        /**
         * Same sequence as onDeal, but posts code 3.
         */
        void onOffShelf(){
            handler.sendEmptyMessage(0);
            MyApplication.getBus().post(new CategoryInfo(3, bottomEntity.getInfo_id(), bottomEntity.getPosition(), bottomEntity.getIndex()));
        }
    }
}
