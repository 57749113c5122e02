/*
 * Backs a list of followed hot plates. Each getView call inflates a row, shows the plate's logo
 * and name, and binds a click that opens ForumPlateActivity for that plate. getCount, getItem and
 * the click handler all read items directly, so it must be non-null. getItemId simply returns the
 * position.
 */
package app.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.ForumPlateActivity;
import net.duohuo.magapp.binyangba.entity.forum.ResultHotPlateEntity;

public class HotPlateAdapter extends BaseAdapter {
    public List<ResultHotPlateEntity.HotPlateEntity.AttentionEntity> items;
    public Context context;
    public LayoutInflater inflater;
    public HotPlateAdapter(Context context, List<ResultHotPlateEntity.HotPlateEntity.AttentionEntity> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and the passed-in convertView is overwritten, so
        // rows are never reused.
        convertView = inflater.inflate(R.layout.item_plate_detail, parent,false);
        SimpleDraweeView imgPlate = (SimpleDraweeView) convertView.findViewById(R.id.img_plate);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        // Concatenating with an empty string turns a null logo or name into the text "null"
        // instead of throwing.
        imgPlate.setImageURI(Uri.parse( "" + items.get(position).getLogo()));
        title.setText(""+items.get(position).getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Any exception while building or starting the intent is printed and
                    // swallowed, so a failed tap does nothing visible.
                    try {
                        Intent intent = new Intent(context, ForumPlateActivity.class);
                        // fid is sent as a String extra, and the plate name is sent under the key
                        // FNAME.
                        intent.putExtra("fid", "" + items.get(position).getFid());
                        intent.putExtra("FNAME",""+items.get(position).getName());
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
        return convertView;
    }
}
