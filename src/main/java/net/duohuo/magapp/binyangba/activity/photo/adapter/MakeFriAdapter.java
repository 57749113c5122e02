/*
 * Lists a profile's photos as thumbnails and overlays play, gray and lock markers based on each
 * PhotoInfoEntity. For each row, the play icon first follows whether a video URL exists. Then the
 * mask status decides the overlays. Status 1 shows a gray cover and lock. Status 2 shows a lock
 * and reloads the image through LockedPhotoPostprocessor. In both cases the first row is left
 * unmasked. Clicks report the row position to a listener set via setListener.
 */
package net.duohuo.magapp.binyangba.activity.photo.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.util.StringUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;

import java.util.List;

import app.module.common.base.image.postprocess.LockedPhotoPostprocessor;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.my.PhotoInfoEntity;

public class MakeFriAdapter extends RecyclerView.Adapter<MakeFriAdapter.MakeFriViewHolder> {

  public List<PhotoInfoEntity> items;
  public Context context;

  public MakeFriAdapter(Context context, List<PhotoInfoEntity> items) {
    // The list is kept as given with no null substitution, so items must be non-null because
    // getItemCount calls size() directly.
    this.items = items;
    this.context = context;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(MakeFriViewHolder holder, final int position) {
    PhotoInfoEntity photoInfoEntity = items.get(position);
    // The play icon is decided here first, and the mask branches below may hide it again. For
    // example, a video row at position 3 with status 1 ends with the play icon gone and the gray
    // cover and lock shown.
    if (StringUtils.isEmpty(photoInfoEntity.getVideo_url())) {
      holder.playIcon.setVisibility(View.GONE);
    }else {
      holder.playIcon.setVisibility(View.VISIBLE);
    }

    // With an empty URL the view is left unchanged. In status 2 the URL is parsed again for the
    // locked request below.
    if (!StringUtils.isEmpty(photoInfoEntity.getUrl())) {
      holder.photoView.setImageURI(Uri.parse(photoInfoEntity.getUrl()));
    }

    if (photoInfoEntity.getMaskStatus() == 1){//gray overlay and lock, except on the first photo
      // Position 0 is never covered, even when its status is 1, so the first photo always stays
      // visible.
      if (position == 0){
        holder.grayView.setVisibility(View.GONE);
        holder.lockIcon.setVisibility(View.GONE);
      }else {
        holder.grayView.setVisibility(View.VISIBLE);
        holder.lockIcon.setVisibility(View.VISIBLE);
        holder.playIcon.setVisibility(View.GONE);
      }
    }else if (photoInfoEntity.getMaskStatus() == 2){//image drawn through the postprocessor, except on the first photo
      holder.grayView.setVisibility(View.GONE);
      if (position == 0) {
        holder.lockIcon.setVisibility(View.GONE);
      } else{
        holder.lockIcon.setVisibility(View.VISIBLE);
        holder.playIcon.setVisibility(View.GONE);

        LockedPhotoPostprocessor processor = new LockedPhotoPostprocessor(context);
        ImageRequest request = ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(photoInfoEntity.getUrl()))
            .setPostprocessor(processor)
            .build();
        // Passing the current controller as the old one lets Fresco reuse it for this view instead
        // of building everything fresh. The built controller replaces the one installed by
        // setImageURI above.
        AbstractDraweeControllerBuilder build =  Fresco.newDraweeControllerBuilder()
            .setImageRequest(request).setOldController(holder.photoView.getController());
        PipelineDraweeController controller =
            (PipelineDraweeController) build.build();
        holder.photoView.setController(controller);
      }
    }else {
      // Any other status value clears both overlays, so a recycled row that was masked before does
      // not keep its cover.
      holder.grayView.setVisibility(View.GONE);
      holder.lockIcon.setVisibility(View.GONE);
    }

    holder.photoView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener is looked up at click time. Clicks before setListener, or with a null
        // listener, are ignored.
        if (listener != null) {
          listener.onItemClick(position);
        }
      }
    });
  }

  @Override
  public MakeFriViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new MakeFriViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mf_photo, parent, false));
  }

  public OnItemClickListener listener;

  public void setListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public static class MakeFriViewHolder extends RecyclerView.ViewHolder{
    public ImageView lockIcon;
    public SimpleDraweeView grayView;
    public SimpleDraweeView photoView;
    public ImageView playIcon;

    public MakeFriViewHolder(View itemView) {
      super(itemView);
      lockIcon = (ImageView) itemView.findViewById(R.id.iv_lock);
      grayView = (SimpleDraweeView) itemView.findViewById(R.id.iv_gray);
      photoView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_photo);
      playIcon = itemView.findViewById(R.id.imv_play);
    }
  }

  public interface OnItemClickListener{
    void onItemClick(int position);
  }
}
