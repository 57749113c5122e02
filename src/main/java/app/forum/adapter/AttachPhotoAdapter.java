/*
 * Shows photo attachments in a RecyclerView and opens a full-screen viewer when one is tapped.
 * onCreateViewHolder inflates each row into a PhotoViewHolder. onBindViewHolder loads a resized
 * thumbnail and shows or hides a GIF marker. The click listener turns the whole attachment list
 * into AttachesEntity objects and passes them, with the tapped index, to PhotoSeeAndSaveActivity.
 */
package app.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;
import app.util.ImageTypes;
import app.util.StringUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.photo.PhotoSeeAndSaveActivity;
import net.duohuo.magapp.binyangba.entity.AttachesEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;

public class AttachPhotoAdapter extends RecyclerView.Adapter<AttachPhotoAdapter.PhotoViewHolder> {
  public Context context;
  public List<CommonAttachEntity> attachments;

  public AttachPhotoAdapter(Context context, List<CommonAttachEntity> attachments) {
    this.context = context;
    this.attachments = attachments;
    // A null list is replaced by an empty one, so getItemCount and the click handler can call
    // size() without a null check.
    if (attachments == null) {
      this.attachments = new ArrayList<>();
    }
  }

  @Override
  public int getItemCount() {
    return attachments.size();
  }

  @Override
  public void onBindViewHolder(@NonNull final PhotoViewHolder holder, final int position) {
    CommonAttachEntity attachment = attachments.get(position);
    // The thumbnail is requested with the fixed arguments 300 and 400, not with the attachment's
    // own width and height.
    ImageLoader.loadResizedImageCustom(holder.imageView, attachment.getUrl(), 300, 400);
    // The empty check runs first, so ImageTypes.isGif only sees a non-empty URL. Both branches set
    // the visibility because a recycled holder may still carry the previous row's state.
    if (!StringUtils.isEmpty(attachment.getUrl()) && ImageTypes.isGif(attachment.getUrl())) {
      holder.gifIcon.setVisibility(View.VISIBLE);
    } else {
      holder.gifIcon.setVisibility(View.GONE);
    }
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, PhotoSeeAndSaveActivity.class);
        ArrayList<AttachesEntity> urlList = new ArrayList<>();
        // Every attachment is copied, not just the tapped one, so the viewer gets the full list to
        // page through starting at position.
        for (int i = 0; i < attachments.size(); i++) {
          final CommonAttachEntity temp = attachments.get(i);
          final AttachesEntity attachesEntity = new AttachesEntity();
          attachesEntity.setUrl(temp.getUrl());
          // big_url falls back to the thumbnail URL when origin_url is empty. For example, an item
          // with url A and an empty origin_url gets big_url A.
          if (StringUtils.isEmpty(temp.getOrigin_url())) {
            attachesEntity.setBig_url(temp.getUrl());
          } else {
            attachesEntity.setBig_url(temp.getOrigin_url());
          }
          attachesEntity.setWidth(temp.getWidth());
          attachesEntity.setHeight(temp.getHeight());
          urlList.add(attachesEntity);
        }
        intent.putExtra("photo_list", urlList);
        // position is the index captured at bind time, and it points into the photo_list built
        // above.
        intent.putExtra("position", position);
        context.startActivity(intent);
      }
    });

  }

  @NonNull
  @Override
  public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_renzheng_image_detail, parent, false);
    return new PhotoViewHolder(view);
  }


  /**
   * This is an inner, non-static class, so each holder keeps a reference to its enclosing adapter.
   */
  public class PhotoViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView imageView;
    public ImageView gifIcon;

    public PhotoViewHolder(@NonNull View itemView) {
      super(itemView);
      imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_image);
      gifIcon = (ImageView) itemView.findViewById(R.id.iv_gif);
    }
  }
}
