/*
 * Backs a photo grid from a list of path strings in which the exact entry "add" is drawn as the
 * add tile. getView reuses rows through a ViewHolder and loads http URLs or local files through
 * Fresco, scaled to about a quarter of the screen width. Tapping delete hides the cross and plays
 * an explosion on the photo. After 490 ms it removes the same index from the application's
 * selected list and from this list, restores the add tile and refreshes. The list is held by
 * reference, so its owner sees every change made here.
 */
package app.ui.photo;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.facebook.imagepipeline.common.ResizeOptions;

import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.explosion.ExplosionField;

public class PhotoGridAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Removal uses the same index here and in MyApplication.getmSeletedImg(), so the two lists
     * must stay in step apart from the "add" entry.
     */
    public List<String> photos;
    public OnPhotosEmptyListener listener;
    /**
     * Screen width in pixels, read once in the constructor.
     */
    public int screenWidth;
    public ExplosionField explosionField;

    /**
     * Caches the three child views of a row, stored on the view through setTag.
     */
    public static class ViewHolder {
        public SimpleDraweeView photoView;
        public SimpleDraweeView addView;
        public ImageView deleteView;
    }

    public PhotoGridAdapter(Context c, List<String> photos) {
        inflater = LayoutInflater.from(c);
        context = c;
        this.photos = photos;
        screenWidth = c.getResources().getDisplayMetrics().widthPixels;
        explosionField = new ExplosionField(c);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its holder cached; a recycled row gets its holder back from
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_photo_nine, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.photoView = (SimpleDraweeView) convertView.findViewById(R.id.sdv_photo);
            viewHolder.addView = (SimpleDraweeView) convertView.findViewById(R.id.img_add);
            viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.sdv_del);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            // Only an exact "add" shows the add tile, hiding the photo and the delete cross.
            if (photos.get(position).equals("add")) {
                viewHolder.addView.setVisibility(View.VISIBLE);
                viewHolder.photoView.setVisibility(View.GONE);
                viewHolder.deleteView.setVisibility(View.GONE);
                viewHolder.addView.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131558718"));
            } else {
                viewHolder.addView.setVisibility(View.GONE);
                viewHolder.photoView.setVisibility(View.VISIBLE);
                viewHolder.deleteView.setVisibility(View.VISIBLE);
                Uri url = photos.get(position).startsWith("http") ? Uri.parse(photos.get(position)) : Uri.parse("file://" + photos.get(position));
                // Decoded size for each cell: on a screen 1080 px wide, 1080 / 4 - 14 = 256 px
                // square.
                ResizeOptions resizeOptions = new ResizeOptions(
                        screenWidth / 4 - 14,
                        screenWidth / 4 - 14);
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(url).setResizeOptions(resizeOptions).build();
                // Passing the old controller lets Fresco reuse the drawee's controller when a row
                // is recycled.
                com.facebook.drawee.backends.pipeline.PipelineDraweeController controller = (com.facebook.drawee.backends.pipeline.PipelineDraweeController) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                        .setOldController(viewHolder.photoView.getController()).setImageRequest(imageRequest).build();
                viewHolder.photoView.setController(controller);
                // 给删除按钮添加点击事件。viewHolder.photoView为item的sdv_photo
                final ViewHolder finalViewHolder = viewHolder;
                final String photoPath = photos.get(position);
                viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //先隐藏删除叉
                        view.setVisibility(View.INVISIBLE);
                        explosionField.explode(finalViewHolder.photoView);
                        // The delay gives the explosion animation time to play before the item is
                        // removed. The photo's current index is looked up at removal time, since
                        // the list can change in between; failures are caught and logged.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // indexOf finds the first equal string, so with duplicate
                                    // paths the first copy is removed; -1, for example when the
                                    // path is already gone, means nothing is changed.
                                    int index = photos.indexOf(photoPath);
                                    if (index < 0) {
                                        return;
                                    }
                                    MyApplication.getmSeletedImg().remove(index);
                                    photos.remove(index);
                                    // Appends "add" again if it is missing; for example, deleting
                                    // one of nine photos leaves eight, followed by the add tile.
                                    updateAddButton();
                                    // Tests the application list, not photos, because photos still
                                    // holds the "add" entry.
                                    if (MyApplication.getmSeletedImg().size() == 0) {
                                        if (listener != null) {
                                            listener.onEmpty();
                                        }
                                    }
                                    notifyDataSetChanged();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, 490);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Empties the shared list, including "add", so the owner's list is emptied too.
     */
    public void clear() {
        photos.clear();
        notifyDataSetChanged();
    }

    //展示NineGrid的时候，最后一张为加号，而不是网络图片
    public void updateAddButton() {
        // At exactly 10 entries the last one is dropped, leaving at most nine; when "add" was
        // appended last, that is the add tile.
        if (photos.size() == 10) {
            photos.remove(9);//移除最后一张
        } else {
            boolean hasAdd = false;
            for (int i = 0; i < photos.size(); i++) {
                //网络图片可能有image地址字符串中包含add，故而这里判断是否等于"add"
                if (photos.get(i).equals("add")) {
                    hasAdd = true;
                }
            }
            // Appended only when absent, so repeated calls never add a second tile.
            if (!hasAdd) {
                photos.add("add");
            }
        }
    }

    public void setListener(OnPhotosEmptyListener listener) {
        this.listener = listener;
    }

    public interface OnPhotosEmptyListener {
        void onEmpty();
    }
}
