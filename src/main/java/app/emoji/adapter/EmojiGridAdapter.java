/*
 * Binds a list of emoji entries to square image cells sized from the screen width. Each entry's
 * code is used as a drawable resource id. Size, padding and scale type are set only when a cell is
 * first built; a reused convertView gets only its image changed.
 */
package app.emoji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import app.label.CodeLabel;

/** One page of the emoji keyboard: a grid of seven columns, each cell the emoji's image. */
public class EmojiGridAdapter extends BaseAdapter {
    private static final int COLUMNS = 7;

    private final Context context;
    private final List<CodeLabel> emojis;
    private final int cellSize;

    public EmojiGridAdapter(Context context, List<CodeLabel> emojis, int screenWidth) {
        this.context = context;
        this.emojis = emojis;
        // Integer division: a 1080 px width gives 154 px cells, leaving 2 px unused at the right
        // edge.
        this.cellSize = screenWidth / COLUMNS;
    }

    @Override
    public int getCount() {
        // A null list shows an empty page, so getItem and getView are never reached with it.
        return emojis == null ? 0 : emojis.size();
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
        ImageView imageView;
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            // A fifth of the cell on every side: 154 px cells get 30 px padding, leaving a 94 px
            // image area.
            int padding = cellSize / 5;
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        imageView.setImageResource(emojis.get(position).getCode());
        return imageView;
    }
}
