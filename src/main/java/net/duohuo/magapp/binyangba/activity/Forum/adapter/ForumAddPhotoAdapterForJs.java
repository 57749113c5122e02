/*
 * Shows the photos and videos picked for a web page's upload request as a grid of square cells. An
 * "add" placeholder cell opens the picker. Each item's url is either a local path or the literal
 * "add". Picking, previewing and deleting also touch the selection lists held on MyApplication, so
 * this list and those lists must stay in step: deleting removes the path from all three, and
 * preview looks up the clicked position in the selected-image list.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.wangjing.dbhelper.model.ForumQiNiuKeyEntity;

import app.image.ImageLoader;
import app.util.StringUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.explosion.ExplosionField;
import net.duohuo.magapp.binyangba.activity.Pai.VideoPlayActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.photo.SeeSelectedPhotoActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;
import net.duohuo.magapp.binyangba.entity.js.JsUploadOptions;
import net.duohuo.magapp.binyangba.wedgit.custom.ReplyConfig;

public class ForumAddPhotoAdapterForJs extends RecyclerView.Adapter {

    /**
     * This list is the caller's own list, not a copy, so removals and the appended placeholder
     * also appear in the caller's list.
     */
    private List<ForumQiNiuKeyEntity> items;
    private Context context;
    /**
     * This is the same object as context, kept as an Activity so the picker and preview can return
     * their results to it.
     */
    private Activity activity;
    /**
     * Passed unchanged to the preview screen as ADD_POSITION.
     */
    private int addPosition;
    private int screenWidth;// 屏幕宽度
    private ExplosionField explosionField;
    private ReplyConfig replyConfig;
    /**
     * Upload options taken from the reply config. They set the attachment cap, whether the camera
     * is shown and whether the picker offers photos or videos.
     */
    private JsUploadOptions uploadOptions;
    private String webviewTag;


    public ForumAddPhotoAdapterForJs(Activity context, List<ForumQiNiuKeyEntity> items, int position
            , Handler handler, ReplyConfig config, String webviewTag) {
        this.items = items;
        this.context = context;
        this.activity = context;
        this.explosionField = new ExplosionField(context);
        addPosition = position;
        this.replyConfig = config;
        this.uploadOptions = config.getOptions();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.webviewTag = webviewTag;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ForumQiNiuKeyEntity item = items.get(position);
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.image.setVisibility(View.VISIBLE);
            // Four cells fit per row, each reduced by a 14 px margin: on a 1080 px wide screen a
            // cell is 1080 / 4 - 14 = 256 px square.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth / 4 - 14, screenWidth / 4 - 14);
            itemHolder.fl_content.setLayoutParams(params);
            // The "add" entry is the placeholder cell. It shows a bundled icon instead of a file
            // and hides the play, progress and delete overlays.
            if (item.getUrl().equals("add")) {
                String uri = "res://" + context.getPackageName() + "/" + R.mipmap.add_gray_ico;
                ImageLoader.loadResizedImageCustom(itemHolder.image, uri, 150, 150);
                itemHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int uploadNum = uploadOptions.getPicMaxSize();
                        // The global list of all picked images is compared with the upload count
                        // from the options. When the list is at or over that count, a toast is
                        // shown and the picker is not opened.
                        if (MyApplication.getAllImageList().size() >= uploadOptions.getUploadNum()) {
                            Toast.makeText(context, "最多上传" + uploadNum + "个附件", Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                Bundle bundle = new Bundle();
                                // These extras tell the picker that the request comes from a web
                                // page, which web view made it and which options to apply.
                                bundle.putSerializable("JsUploadOptions",uploadOptions);
                                bundle.putBoolean("ISFROMJS",true);
                                bundle.putString("WEBVIEW_TAG",webviewTag);
                                bundle.putString("FROM_FORUM", "from_forum");
                                if (uploadOptions.isShowCamera()) {
                                    bundle.putBoolean("show_take_photo", true);
                                    bundle.putSerializable("from_type", CameraConfig.CAMERA_USE_MODE.JS);
                                    //根据上传类型选择加载哪些
                                    if (uploadOptions.getUploadType() == 0) {
                                        bundle.putBoolean("show_photo", true);
                                        bundle.putBoolean("show_video", false);
                                    } else {
                                        bundle.putBoolean("show_photo", false);
                                        bundle.putBoolean("show_video", true);
                                    }
                                } else {
                                    bundle.putBoolean("show_take_photo", false);
                                }
                                Intent intent = new Intent(activity, PhotoActivity.class);
                                intent.putExtras(bundle);
                                // The picker returns its result to the activity under request code
                                // 6321.
                                activity.startActivityForResult(intent, 6321);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
                itemHolder.imv_play.setVisibility(View.GONE);
                itemHolder.pgb_holder.setVisibility(View.GONE);
                itemHolder.icon_pic_del.setVisibility(View.GONE);
            } else {
                itemHolder.icon_pic_del.setVisibility(View.VISIBLE);
                String imageUrl = item.getUrl();
                if (!imageUrl.startsWith("file://")) {
                    imageUrl = "file://" + item.getUrl();
                }
                Uri uri = Uri.parse(imageUrl);
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                // Clearing every cache entry for this URI makes Fresco decode the file again, so a
                // file replaced under the same path shows its new content.
                imagePipeline.evictFromMemoryCache(uri);
                imagePipeline.evictFromDiskCache(uri);
                imagePipeline.evictFromCache(uri);

                if (!StringUtils.isEmpty(imageUrl)) {
                    // The image is decoded at the cell size, so a full-resolution picture is not
                    // kept in memory for a small thumbnail.
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                            .setResizeOptions(new ResizeOptions(screenWidth / 4 - 14, screenWidth / 4 - 14)).build();


                    PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                    // Handing over the old controller lets Fresco reuse it when the holder is
                    // bound again.
                    controllerBuilder.setOldController(itemHolder.image.getController());
                    controllerBuilder.setImageRequest(request);
                    com.facebook.drawee.backends.pipeline.PipelineDraweeController controller = (com.facebook.drawee.backends.pipeline.PipelineDraweeController) controllerBuilder.build();
                    itemHolder.image.setController(controller);

                    // Videos are recognised only by the .mp4 extension, and only they get the play
                    // overlay.
                    if (imageUrl.endsWith(".mp4")) {
                        itemHolder.imv_play.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.imv_play.setVisibility(View.GONE);
                    }
                    itemHolder.pgb_holder.setVisibility(View.GONE);
                }
                itemHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String imagePath = items.get(position).getUrl();
                            if (imagePath.startsWith("file://")) {
                                imagePath = imagePath.replace("file://", "");
                            }
                            if (imagePath.endsWith(".mp4")) {
                                Intent intent = new Intent(context, VideoPlayActivity.class);
                                intent.putExtra("video_path", imagePath);
                                intent.putExtra("width", items.get(position).getWidth());
                                intent.putExtra("height", items.get(position).getHeight());
                                intent.putExtra("show_long_click_dialog", false);
                                context.startActivity(intent);
                            } else {
                                // The preview shows still images only, so videos are filtered out
                                // of the selected list first.
                                ArrayList<String> list = new ArrayList();
                                for (int j = 0; j < MyApplication.getmSeletedImg().size(); j++) {
                                    String img = MyApplication.getmSeletedImg().get(j);
                                    if (!img.endsWith(".mp4")) {
                                        list.add(img);
                                    }
                                }
                                int index = 0;
                                for (int i = 0; i < list.size(); i++) {
                                    // This lookup assumes the adapter position points to the same
                                    // entry in the selected-image list; if the clicked path is not
                                    // found, the preview opens at index 0. For example, with
                                    // [a.jpg, b.mp4, c.jpg] and position 2 clicked, the filtered
                                    // list is [a.jpg, c.jpg] and the index is 1.
                                    if (list.get(i).equals(MyApplication.getmSeletedImg().get(position))) {
                                        index = i;
                                        break;
                                    }
                                }
                                Intent intent = new Intent(context, SeeSelectedPhotoActivity.class);
                                intent.putExtra("ADD_POSITION", addPosition);
                                intent.putStringArrayListExtra("IMAGE_URL", list);
                                intent.putExtra("position", index);
                                // The preview returns its result to the activity under request
                                // code 520.
                                activity.startActivityForResult(intent, 520);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            itemHolder.icon_pic_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete icon and play overlay are hidden at once, while the explosion
                    // effect runs on the image.
                    v.setVisibility(View.INVISIBLE);
                    itemHolder.imv_play.setVisibility(View.GONE);
                    explosionField.explode(itemHolder.image);

                    Handler handler = new Handler();
                    // Removal waits 490 ms so the cell stays in place while the effect plays. The
                    // path is removed from both global lists and the entry from this list by
                    // object.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            String key = item.getUrl();
                            MyApplication.getmSeletedImg().remove(key);//从网络图片及本地图片中移除选中图片地址
                            MyApplication.getAllImageList().remove(key);//从图片地址值中移除这个图片
                            items.remove(item);
                            // addPlaceholder appends an "add" cell only when none is present, and
                            // the whole grid is then refreshed.
                            addPlaceholder();
                            notifyDataSetChanged();
                        }
                    }, 490);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_forum_add_recyclerview, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * Scans every item and appends a placeholder at the end only when no entry has the url "add".
     * Existing placeholders are kept as they are.
     */
    public void addPlaceholder() {
        boolean isExits = false;
        for (int i = 0; i < items.size(); i++) {
            ForumQiNiuKeyEntity item = items.get(i);
            if (item.getUrl().equals("add")) {
                isExits = true;
            }
        }
        if (!isExits) {
            ForumQiNiuKeyEntity item = new ForumQiNiuKeyEntity();
            item.setUrl("add");
            items.add(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every cell uses the same view type, so onCreateViewHolder always inflates the same
        // layout.
        return 1;
    }


    /**
     * The ButterKnife.bind call in the constructor fills these fields through the matching
     * ViewBinding class.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_image)
        public SimpleDraweeView image;
        @BindView(R.id.icon_pic_del)
        public ImageView icon_pic_del;
        @BindView(R.id.fl_content)
        public FrameLayout fl_content;
        @BindView(R.id.imv_play)
        public ImageView imv_play;
        @BindView(R.id.pgb_holder)
        public ProgressBar pgb_holder;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
