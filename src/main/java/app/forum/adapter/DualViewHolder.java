/*
 * Holds one of two text and divider pairs, chosen by type: 0 looks up tv and view, and 1 looks up
 * tv2 and view2.
 */
package app.forum.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.duohuo.magapp.binyangba.R;

public class DualViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public TextView textView2;
    public View divider;
    public View divider2;

    public DualViewHolder(View itemView, int type) {
        super(itemView);
        // Only the pair matching type is assigned and the other fields stay null. Any other type
        // leaves all four null, so callers must read only the fields for the type they passed.
        switch (type) {
            case 0:
                textView = (TextView) itemView.findViewById(R.id.tv);
                divider = itemView.findViewById(R.id.view);
                break;

            case 1:
                textView2 = (TextView) itemView.findViewById(R.id.tv2);
                divider2 = itemView.findViewById(R.id.view2);
                break;
            default:
                break;
        }
    }
}
