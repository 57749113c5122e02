/*
 * Lists group notices in a RecyclerView, followed by one footer cell holding a progress bar. A
 * notice with type 0 is shown as a plain message row, and any other type as a tappable row whose
 * taps go to the OnInformClickListener set with setListener. setItems and addItems replace or
 * extend the list and redraw everything. setFooterVisible toggles the footer spinner and rebinds
 * only the last position. Both notice holders get their views through ButterKnife bindings, while
 * the footer holder looks up its progress bar directly.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.chat.GroupInformData;

/**
 * 群聊-通知 适配器
 */

public class GroupInformAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<GroupInformData> items;
    public LayoutInflater inflater;
    /**
     * Read when the footer is bound; it starts true, so the spinner shows until
     * setFooterVisible(false).
     */
    public boolean footerVisible = true;

    public OnInformClickListener listener;

    public GroupInformAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // One extra for the footer, so an empty list still has a count of 1.
        return items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer (type 0). Other positions map data type 0 to view type 1
        // (no click) and any other type to 2. Example: 2 items give a count of 3, and position 2
        // is the footer.
        if (position+1==getItemCount()){
            return 0;
        }else {
            GroupInformData itemData=items.get(position);
            if (itemData.getType() == 0) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==1){
            View view=inflater.inflate(R.layout.item_group_inform_no_click,parent,false);
            return new ItemInformNoClickHolder(view);
        }else if (viewType==2){
            View view=inflater.inflate(R.layout.item_group_inform_click,parent,false);
            return new ItemInformClickHolder(view);
        }else if (viewType==0){
            View view=inflater.inflate(R.layout.item_group_inform_footer,parent,false);
            return new FooterHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemInformClickHolder){
            final GroupInformData data=items.get(position);
            ItemInformClickHolder temp=(ItemInformClickHolder) holder;

            // Without a reason the title is plain text. With one, the reason follows a full-width
            // colon in grey #666666 through Html.fromHtml, so markup in either the title or the
            // reason is rendered as HTML.
            if (TextUtils.isEmpty(data.getReason())){
                temp.tv_content.setText(data.getTitle());
            }else{
                String operateStr=data.getTitle()+"："+"<font color='#666666'>"+data.getReason()+"</font>";
                temp.tv_content.setText(Html.fromHtml(operateStr));
            }
            temp.tv_time.setText(data.getTime());
            temp.tv_action.setText(data.getBottom());

            // A color that Color.parseColor rejects is logged, and the text keeps whatever color
            // the view already had, possibly from an earlier bind of this recycled holder. An
            // empty value resets it to color_222222.
            if (!TextUtils.isEmpty(data.getBottom_color())){
                try {
                    temp.tv_action.setTextColor(Color.parseColor(data.getBottom_color()));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                temp.tv_action.setTextColor(context.getResources().getColor(R.color.color_222222));
            }


            temp.ll_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that AppUtils.isRapidClickDefault() flags are dropped; the listener
                    // gets the data captured at bind time.
                    if (AppUtils.isRapidClickDefault()){
                        return;
                    }
                    listener.onItemClick(data);
                }
            });
        }else if (holder instanceof ItemInformNoClickHolder){
            GroupInformData data=items.get(position);
            ItemInformNoClickHolder temp=(ItemInformNoClickHolder)holder;
            if (TextUtils.isEmpty(data.getReason())){
                temp.tv_msg.setText(data.getTitle());
            }else {
                String operateStr=data.getTitle()+"："+"<font color='#666666'>"+data.getReason()+"</font>";
                temp.tv_msg.setText(Html.fromHtml(operateStr));
            }
            temp.tv_time.setText(data.getTime());
        }else if (holder instanceof FooterHolder){
            FooterHolder temp=(FooterHolder)holder;
            // Visibility is set both ways so a recycled footer follows the current flag.
            if (footerVisible){
                temp.progressBar.setVisibility(View.VISIBLE);
            }else {
                temp.progressBar.setVisibility(View.GONE);
            }
        }
    }

    public void addItems(List<GroupInformData> data){
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setItems(List<GroupInformData> data){
        // Clears, then copies, so the adapter keeps its own list rather than the caller's.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public List<GroupInformData> getItems(){
        // Returns the adapter's own list; edits made through it show only after a notify call.
        return items;
    }

    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
        // getItemCount()-1 is always the footer, so only it is rebound.
        notifyItemChanged(getItemCount()-1);
    }

    public static class FooterHolder extends RecyclerView.ViewHolder{

        public ProgressBar progressBar;

        public FooterHolder(View itemView) {
            super(itemView);
            progressBar=(ProgressBar) itemView.findViewById(R.id.pro_footer);
        }
    }

    public static class ItemInformNoClickHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_time)
        public TextView tv_time;
        @BindView(R.id.tv_msg)
        public TextView tv_msg;

        public ItemInformNoClickHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds this holder's _ViewBinding class and fills the @BindView
            // fields from itemView.
            ButterKnife.bind(this,itemView);
        }
    }

    public static class ItemInformClickHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.ll_click)
        public RelativeLayout ll_click;
        @BindView(R.id.tv_content)
        public TextView tv_content;
        @BindView(R.id.tv_time)
        public TextView tv_time;
        @BindView(R.id.tv_action)
        public TextView tv_action;

        public ItemInformClickHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnInformClickListener{
        void onItemClick(GroupInformData data);
    }

    public void setListener(OnInformClickListener listener) {
        this.listener = listener;
    }
}
