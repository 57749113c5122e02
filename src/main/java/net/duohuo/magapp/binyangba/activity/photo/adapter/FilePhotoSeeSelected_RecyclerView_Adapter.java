/*
 * Shows a horizontal strip of square photo thumbnails and marks one of them with a border. The
 * caller passes the list of path strings. setSelectedPath picks which entry gets the border, and
 * setListener receives the clicked position. Each bind compares the item's path with selectedPath,
 * loads the image, and attaches a click handler that forwards the position.
 */
package net.duohuo.magapp.binyangba.activity.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;
import app.network.AppConstants;

import net.duohuo.magapp.binyangba.R;

public class FilePhotoSeeSelected_RecyclerView_Adapter extends RecyclerView.Adapter<FilePhotoSeeSelected_RecyclerView_Adapter.SelectedPhotoViewHolder> {
    public List<String> photos;
    public Context context;
    public String selectedPath;

    public FilePhotoSeeSelected_RecyclerView_Adapter(Context context, List<String> photos) {
        this.context = context;
        // A null list is replaced with an empty one, so the adapter starts with zero items instead
        // of failing on first use.
        if (photos != null) {
            this.photos = photos;
        } else {
            this.photos = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    /**
     * A full notifyDataSetChanged is used because the previously bordered item is not tracked.
     * Every visible row has to rebind so that the old border hides and the new one shows.
     */
    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SelectedPhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectedPhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.filephotoseeselected_recyclerview_adapter_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedPhotoViewHolder holder, final int position) {
        // Matching is by string equality on the path. If the same path appears twice, both copies
        // get the border, and a null selectedPath borders nothing.
        if (photos.get(position).equals(selectedPath)) {
            holder.borderView.setVisibility(View.VISIBLE);
        } else {
            holder.borderView.setVisibility(View.GONE);
        }
        String path = photos.get(position);
        ImageLoader.loadResizedImage(holder.photoView, path.contains("://") ? path : "file://" + path, AppConstants.screenWidth, AppConstants.statusBarHeight);
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setListener takes effect even for rows
                // bound before it was called.
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
    }

    public OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class SelectedPhotoViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView photoView;
        public View borderView;

        public SelectedPhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.simpleDraweeView);
            borderView = itemView.findViewById(R.id.view_biankuang);
            FrameLayout.LayoutParams frameLayout = (FrameLayout.LayoutParams) photoView.getLayoutParams();
            // The thumbnail side is 14.4% of screen width. For example, 1080 * 0.144 = 155.52,
            // which is truncated to 155 px. The same params object is then set on the border view,
            // so the border is exactly as large as the photo.
            frameLayout.width = frameLayout.height = (int) (AppConstants.screenWidth * 0.144);
            photoView.setLayoutParams(frameLayout);
            borderView.setLayoutParams(frameLayout);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
