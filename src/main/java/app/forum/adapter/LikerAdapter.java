/*
 * Adapts a list of MakeFriendsData.Liker entries for a list view, showing each liker's avatar,
 * user name and liked count. getView uses the view-holder pattern. A new row has its three child
 * views cached in a LikerViewHolder stored as the row's tag. A recycled row reads that holder back
 * and only rebinds the data.
 */
package app.forum.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.my.MakeFriendsData;

public class LikerAdapter extends BaseAdapter {
    public List<MakeFriendsData.Liker> likers;
    public Context context;
    public LayoutInflater inflater;

    public LikerAdapter(Context context, List<MakeFriendsData.Liker> likers) {
        this.likers = likers;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return likers.size();
    }

    @Override
    public Object getItem(int position) {
        return likers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LikerViewHolder holder;
        // A null convertView means there is no recycled row, so a new one is built and tagged.
        // Otherwise the tag set here earlier is cast back.
        if (convertView == null) {
            holder = new LikerViewHolder();
            // With a null parent, the layout_ attributes on the row's XML root are not applied.
            convertView = inflater.inflate(R.layout.item_liker, null);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.img_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.popularityView = (TextView) convertView.findViewById(R.id.tv_popularity_num);
            convertView.setTag(holder);
        }else {
            holder = (LikerViewHolder) convertView.getTag();
        }

        MakeFriendsData.Liker liker = likers.get(position);
        // Uri.parse gets the avatar string directly, so a null avatar would throw here.
        ImageUtils.loadUri(holder.avatarView, Uri.parse(liker.getAvatar()));
        holder.nameView.setText(liker.getUser_name());
        holder.popularityView.setText(liker.getLiked_times());
        return convertView;
    }


    /**
     * This static nested class holds no reference to the adapter. It only caches the view lookups
     * done once per inflated row.
     */
    public static class LikerViewHolder{
        public SimpleDraweeView avatarView;
        public TextView nameView;
        public TextView popularityView;
    }
}
