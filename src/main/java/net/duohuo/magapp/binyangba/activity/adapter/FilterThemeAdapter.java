/*
 * Shows a list of theme types by name. When one is tapped, it is marked selected and a LevelHolder
 * carrying its type id, with the hint "THEME_CHANGE", is posted on the application bus. At bind
 * time each row gets either the selected look (main colour text on a rounded border) or the plain
 * look (white text, no background), chosen from its TypesBean flag. replaceThemes copies a new
 * list into the adapter's own list and redraws every row.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.dbhelper.model.TypesBean;

import java.util.ArrayList;
import java.util.List;

import app.forum.post.LevelHolder;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.TextSpaceView;

public class FilterThemeAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<TypesBean> themes;

    public FilterThemeAdapter(Context context) {
        this.context = context;
        themes = new ArrayList<>();
    }

    public void replaceThemes(List<TypesBean> list) {
        themes.clear();
        themes.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
        final TypesBean typesBean = themes.get(position);
        themeViewHolder.nameView.setText(typesBean.getTypename());
        themeViewHolder.nameView.setSpacing(4.0F);
        themeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sets the flag; the row's look changes the next time it is bound.
                typesBean.setSelect(true);

                LevelHolder levelHolder = new LevelHolder();
                levelHolder.setLevel(typesBean.getTypeid());
                levelHolder.setHint("THEME_CHANGE");
                MyApplication.getBus().post(levelHolder);
            }
        });
        // Both branches set the colour and the background so recycled rows do not keep an earlier
        // row's style. Resource id 0 removes the background.
        if (typesBean.isSelect()) {
            themeViewHolder.nameView.setTextColor(ConfigHelper.getColorMainInt(context));
            themeViewHolder.itemView.setBackgroundResource(R.drawable.bg_radius_border);
        } else {
            themeViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.white));
            themeViewHolder.itemView.setBackgroundResource(0);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter_theme, parent, false));
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public TextSpaceView nameView;

        public ThemeViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
        }
    }
}
