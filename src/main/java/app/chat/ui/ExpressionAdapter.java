/*
 * Adapts a list of expression names into image cells, resolving each name to a mipmap resource of
 * the app package when a cell is bound.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import net.duohuo.magapp.binyangba.R;

/**
 * 显示表情的Adapter
 */
public class ExpressionAdapter extends BaseAdapter {
    public List<String> emojis;
    public Context context;
    public LayoutInflater inflater;
    public ExpressionAdapter(Context context, int textResourceId, List<String> emojis) {
        this.emojis = emojis;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled through the ViewHolder kept in the view's tag, so findViewById runs
        // only when a new row is inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_expression, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_expression);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String string = emojis.get(position);

        // Resources.getIdentifier returns 0 when no mipmap has that name.
        int imageId = context.getResources().getIdentifier(string, "mipmap", context.getPackageName());
        holder.icon.setImageResource(imageId);

        // The last entry of emojis is drawn with the delete selector whatever its name, so callers
        // must append an entry to hold that button.
        if (position + 1 == getCount()) {
            // 删除按钮
            holder.icon.setImageResource(R.drawable.selector_btn_del);
        }
        return convertView;
    }

    public static class ViewHolder {
        public ImageView icon;
    }

}
