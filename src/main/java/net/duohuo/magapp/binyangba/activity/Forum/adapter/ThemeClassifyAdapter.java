/*
 * Renders each TypesBean as a label styled as selected or unselected from its isSelect flag.
 * Selected labels use the configured main color and the selected background, and the others use
 * the unselected color and background. A tap reports the view and position to the
 * ThemeItemClickListener, which must be set beforehand. The adapter never changes the flag itself,
 * so the caller must update the list and notify the adapter before the new style appears.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.dbhelper.model.TypesBean;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.labelLayout.SingleLabelTextView;

public class ThemeClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public Context context;
    public ThemeItemClickListener itemClickListener;
    public List<TypesBean> types;
    public LayoutInflater inflater;
    public ThemeClassifyAdapter(Context context,List<TypesBean> types) {
        this.context=context;
        this.types=types;
        this.inflater=LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ThemeHolder themeHolder=(ThemeHolder)holder;
        TypesBean typesBean= types.get(position);
        // Both branches set color and background, so a recycled label never keeps the previous
        // row's selection style.
        if(typesBean.isSelect()){
            themeHolder.labelView.setTextColor(ConfigHelper.getColorMainInt(context));
            themeHolder.labelView.setBackgroundResource(R.drawable.label_selected_themecolor);
        }else{
            themeHolder.labelView.setTextColor(context.getResources().getColor(R.color.label_unselected));
            themeHolder.labelView.setBackgroundResource(R.drawable.label_unselected);
        }
        themeHolder.labelView.setText(typesBean.getTypename());
        // The text size is set again on every bind, so all labels share the same size.
        themeHolder.labelView.setTextSize(15);
        themeHolder.labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time; the listener reads the matching
                // TypesBean from its own list.
                itemClickListener.onItemClick(view,position);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is one label layout, inflated unattached against the parent.
        return new ThemeHolder(inflater.inflate(R.layout.item_theme,parent,false));
    }

    /**
     * Wraps the single SingleLabelTextView that is found by id in the item_theme layout.
     */
    public static class ThemeHolder extends RecyclerView.ViewHolder{
        public SingleLabelTextView labelView;
        public ThemeHolder(View itemView) {
            super(itemView);
            labelView=(SingleLabelTextView)itemView.findViewById(R.id.ltv_theme);
        }
    }

    public void setItemClickListener(ThemeItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }
    public interface ThemeItemClickListener{
        void onItemClick(View view,int position);
    }
}
