/*
 * Inflates the item_level_radar layout and adds it as this layout's only child, with the default
 * wrap_content params since it is inflated without a parent.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.duohuo.magapp.binyangba.R;

public class UserLevelRadarLayout extends RelativeLayout {
    public LayoutInflater inflater;
    public View rootView;

    public UserLevelRadarLayout(Context context) {
        super(context);
        init(context);

    }

    public UserLevelRadarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.item_level_radar,null);
        TextView tvUserLevel = rootView.findViewById(R.id.tv_level_title);
        ImageView icon_level = rootView.findViewById(R.id.icon_level);
        addView(rootView);
    }
}
