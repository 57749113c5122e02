/*
 * Shows forum plates as rows, each with a logo and a name, from an in-memory list that callers
 * fill through addItems and empty through clearItems. Both of those methods trigger a redraw.
 * getView binds a recycled row through a cached holder. It also attaches a click handler that
 * picks the destination from the plate's fid, its is_skip flag and its URL.
 */
package app.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.ForumPlateActivity;
import net.duohuo.magapp.binyangba.activity.Forum.Forum_AllActivity;
import net.duohuo.magapp.binyangba.entity.forum.ResultForumHotPlatEntity;

public class ForumPlateAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty in the constructor and is changed only by addItems and clearItems, so it is not
     * null in this class.
     */
    private List< ResultForumHotPlatEntity.ForumAllPlatEntity.ForumHotPlatEntity> items;
    LayoutInflater inflater;
    public ForumPlateAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.inflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // Returns 0 when the list is null or empty, otherwise its size; for example, three added
        // plates give 3.
        int count=0;
        try{
            if(this.items!=null&&items.size()!=0) {
                count=this.items.size();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlateViewHolder plateViewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout_ attributes of item_plate_detail are
            // not applied to the row.
            convertView=inflater.inflate(R.layout.item_plate_detail, null);
            plateViewHolder=new PlateViewHolder();
            LinearLayout autoll=(LinearLayout)convertView.findViewById(R.id.auto_ll);
            plateViewHolder.plateImage= (SimpleDraweeView) convertView.findViewById(R.id.img_plate);
            plateViewHolder.titleText=(TextView)convertView.findViewById(R.id.title);
            // The holder is stored in the view's tag, so a recycled row skips the findViewById
            // lookups.
            convertView.setTag(plateViewHolder);
        }else{
            plateViewHolder = (PlateViewHolder) convertView.getTag();
        }
        try {
            final ResultForumHotPlatEntity.ForumAllPlatEntity.ForumHotPlatEntity plate = items.get(position);
            if (plate != null) {
                plateViewHolder.plateImage.setVisibility(View.VISIBLE);
                // Concatenating with an empty string always yields a non-null String; a null logo
                // or name becomes the text "null".
                plateViewHolder.plateImage.setImageURI(Uri.parse(""+plate.getLogo()));

                plateViewHolder.titleText.setText(""+plate.getName());
                // Read at bind time and captured by the listener; a fid of 0 opens the all-forums
                // screen instead of a single plate.
                int fid=items.get(position).getFid();
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if(fid==0){
                                Intent intent=new Intent(context, Forum_AllActivity.class);
                                context.startActivity(intent);
                            }else{
                                int is_skip = plate.getIs_skip();
                                String url = plate.getUrl();
                                //是否能跳页过去
                                if(!AppUtils.openPageByType(context,is_skip,url)) {
                                    Intent intent = new Intent(context, ForumPlateActivity.class);
                                    intent.putExtra("fid", "" + plate.getFid());
                                    intent.putExtra("FNAME", "" + plate.getName());
                                    intent.putExtra("f_default_order", plate.getDefault_order());
                                    context.startActivity(intent);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }else{
                // A null entry hides the logo, and no click listener is set for it here.
                plateViewHolder.plateImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    static class PlateViewHolder{
        private SimpleDraweeView plateImage;
        private TextView titleText;
    }

    public void addItems(List<ResultForumHotPlatEntity.ForumAllPlatEntity.ForumHotPlatEntity> list) {
        // Appends after the existing entries; a null list makes addAll throw a
        // NullPointerException.
        this.items.addAll(list);
        this.notifyDataSetChanged();
    }

    public void clearItems() {
        if (this.items.size()!=0){
            this.items.clear();
        }
        // Notifies even when nothing was removed, so the view redraws in every case.
        this.notifyDataSetChanged();
    }
}
