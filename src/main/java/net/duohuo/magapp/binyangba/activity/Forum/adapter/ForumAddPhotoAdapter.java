/*
 * Shows the pictures and videos picked for a forum post as square tiles in a RecyclerView, with
 * one spacer view before them and one after, and an entity whose url is "add" drawn as the picker
 * tile. Binding talks to a Handler owned by the caller: message 102 when the picker opens, and
 * message 100 carrying the path of an mp4 that still needs processing. While the flag
 * MyApplication.isComressing is set, the add tile will not open the picker. Tapping a tile opens
 * the video player or the photo preview. Tapping its delete icon plays an explosion on the image,
 * then after a delay removes the entity, restores the add entity and redraws the list.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import app.util.ActivityLauncher;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.StringUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.explosion.ExplosionField;
import net.duohuo.magapp.binyangba.activity.Pai.VideoPlayActivity;
import net.duohuo.magapp.binyangba.activity.photo.SeeSelectedPhotoActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;

public class ForumAddPhotoAdapter extends RecyclerView.Adapter {
    /**
     * Not read by the adapter itself; passed on as "ADD_POSITION" to the picker, the preview and
     * handler messages.
     */
    public int addPosition;
    public Activity activity;
    /**
     * One spacer at each end; entity index is adapter position minus headerCount.
     */
    public int headerCount = 1;
    public int footerCount = 1;

    /**
     * Set true once the add tile launches the picker and not reset here; sent as IS_DELETE with
     * each video message.
     */
    public boolean isDeleteMode;
    /**
     * The caller's list, changed in place by deletion and addAddButton.
     */
    public List<ForumQiNiuKeyEntity> entities;
    public Context context;
    public Handler handler;

    /**
     * Width in pixels, read once. Each tile side is screenWidth / 4 - 14, e.g. 1080 gives 256.
     */
    public int screenWidth;

    public ExplosionField explosionField;


    public ForumAddPhotoAdapter(Activity activity, List<ForumQiNiuKeyEntity> entities, int addPosition, Handler handler) {
        this.entities = entities;
        this.context = activity;
        this.activity = activity;
        explosionField = new ExplosionField(activity);
        this.addPosition = addPosition;
        this.handler = handler;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }


    public void onItemChanged(int position) {

    }


    /**
     * ButterKnife.bind fills these fields through the generated binding class, so view ids must
     * match the item layout.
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


    @Override
    public int getItemCount() {
        // E.g. 3 entities give 5 positions: 0 is the header, 1 to 3 are tiles and 4 is the footer.
        return entities.size() + headerCount + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header, 1 a tile and 2 the footer. With 3 entities, position 4 >= 1 + 3
        // gives 2. The value -1 is returned only if the lookup throws.
        try {
            int realItemsCount = entities.size();
            if (headerCount != 0 && position < headerCount) {//头部
                return 0;
            } else if (footerCount != 0 && position >= headerCount + realItemsCount) {//尾部
                return 2;
            } else {//内容
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            // Spacers use other holder types, so only tile positions reach this index shift.
            ForumQiNiuKeyEntity entity = entities.get(position - headerCount);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.image.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth / 4 - 14, screenWidth / 4 - 14);
            itemHolder.fl_content.setLayoutParams(layoutParams);
            // Every real url in list order, with "add" left out; both click listeners below
            // capture this snapshot.
            final List<String> urls = new ArrayList<>();
            for (int i = 0; i < entities.size(); i++) {
                if (!"add".equals(entities.get(i).getUrl())) {
                    urls.add(entities.get(i).getUrl());
                }

            }
            if (entity.getUrl().equals("add")) {
                // drawable shown on the add tile
                ImageLoader.loadResizedImageCustom(itemHolder.image, "res://" + this.context.getPackageName() + "/2131558717",
                        150, 150);
                itemHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blocks the picker while a video message is still outstanding.
                        if (MyApplication.isComressing()) {
                            Toast.makeText(getContext(), "视频正在处理中", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The limit counts the app-wide attachment list, not this adapter's
                        // entities.
                        if (MyApplication.getAllImageList().size() >= AppSettingsManager.getInstance().getBbsUploadNum()) {
                            Toast.makeText(getContext(), "单帖最多上传" + AppSettingsManager.getInstance().getBbsUploadNum() + "个附件", Toast.LENGTH_LONG).show();
                        } else {
                            handler.sendEmptyMessage(102);
                            isDeleteMode = true;
                            // Picker quota is the free slots plus the urls already shown. E.g.
                            // limit 9, 4 in the global list and 3 urls give 5 + 3 = 8.
                            int count = AppSettingsManager.getInstance().getBbsUploadNum() - MyApplication.getAllImageList().size();
                            // The shared selection is refilled with the current urls before the
                            // picker opens.
                            MyApplication.getmSeletedImg().clear();
                            MyApplication.getmSeletedImg().addAll(urls);
                            count = count + MyApplication.getmSeletedImg().size();
                            Bundle bundle = new Bundle();
                            bundle.putInt("ADD_POSITION", getAddPosition());
                            bundle.putInt("PHOTO_NUM", count);
                            bundle.putBoolean("SHOW_VIDEO", true);
                            bundle.putString("FROM_FORUM", "from_forum");
                            // Request code 519 lets the activity tell this picker result apart in
                            // onActivityResult.
                            ActivityLauncher.openPhotoActivity(getActivity(), CameraConfig.CAMERA_USE_MODE.FORUM, bundle, 519);
                        }

                    }
                });
                // The add tile shows no play icon, progress or delete icon, because recycled
                // holders may still show them.
                itemHolder.imv_play.setVisibility(View.GONE);
                itemHolder.pgb_holder.setVisibility(View.GONE);
                itemHolder.icon_pic_del.setVisibility(View.GONE);
            } else {
                itemHolder.icon_pic_del.setVisibility(View.VISIBLE);

                final String url = entity.getUrl();
                // The url is parsed before the empty check, so an empty url still reaches
                // Uri.parse. A picked file comes as a plain path, which the pipeline reads as a file uri.
                Uri uri = Uri.parse(url.startsWith("/") ? "file://" + url : url);


                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                // Evicting the uri on each bind makes a file rewritten at the same path decode
                // again instead of coming from cache.
                imagePipeline.evictFromMemoryCache(uri);
                imagePipeline.evictFromDiskCache(uri);
                imagePipeline.evictFromCache(uri);
                if (!StringUtils.isEmpty(url)) {

                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(screenWidth / 4 - 14, screenWidth / 4 - 14)).build();
                    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                    // Passing the old controller lets Fresco reuse it when the holder is recycled.
                    builder.setOldController(itemHolder.image.getController());

                    com.facebook.drawee.backends.pipeline.PipelineDraweeController draweeController = (com.facebook.drawee.backends.pipeline.PipelineDraweeController) (builder).setImageRequest(imageRequest).build();
                    itemHolder.image.setController(draweeController);
                    // "clip.mp4" is sent for processing, while "clipcomp.mp4" counts as done and
                    // gets a play icon. This branch fires on every bind until the url changes.
                    if (url.endsWith(".mp4") && !url.endsWith("comp.mp4")) {
                        // the uncompressed video is handed to the handler for processing
                        itemHolder.pgb_holder.setVisibility(View.VISIBLE);
                        // The flag is set before the message goes out, so the add tile refuses the
                        // picker at once.
                        MyApplication.setComressing(true);
                        Message msg = new Message();
                        msg.what = 100;
                        Bundle bundle = new Bundle();
                        bundle.putInt("ADD_POSITION", addPosition);
                        bundle.putString("video_path", url);
                        bundle.putBoolean("IS_DELETE", isDeleteMode);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } else {
                        if (url.endsWith("comp.mp4")) {
                            itemHolder.imv_play.setVisibility(View.VISIBLE);
                        } else {
                            itemHolder.imv_play.setVisibility(View.GONE);
                        }
                        itemHolder.pgb_holder.setVisibility(View.GONE);
                    }
                }
                itemHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            MyApplication.getmSeletedImg().clear();
                            MyApplication.getmSeletedImg().addAll(urls);
                            // Uses the position captured at bind time, so it relies on the list
                            // being rebound after any change.
                            int entityIndex = position - getHeaderCount();
                            String url = entities.get(entityIndex).getUrl();
                            // The player gets a plain file path.
                            if (url.startsWith("file://")) {
                                url = url.replace("file://", "");
                            }
                            if (url.endsWith(".mp4")) {
                                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                                intent.putExtra("video_path", url);
                                intent.putExtra("width", entities.get(entityIndex).getWidth());
                                intent.putExtra("height", entities.get(entityIndex).getHeight());
                                intent.putExtra("show_long_click_dialog", false);
                                getContext().startActivity(intent);

                            }

                            else {
                                // The preview receives only images, so videos are filtered out of
                                // the selection.
                                ArrayList<String> showImgs = new ArrayList<>();
                                for (int i = 0; i < MyApplication.getmSeletedImg().size(); i++) {
                                    String imgUrl = MyApplication.getmSeletedImg().get(i);
                                    if (!imgUrl.endsWith(".mp4")) {
                                        showImgs.add(imgUrl);
                                    }
                                }
                                int count = 0;
                                for (int i = 0; i < showImgs.size(); i++) {
                                    // entityIndex indexes the selection list, which excludes "add".
                                    // This matches entities only while "add" comes after all real
                                    // items. If no match is found, the preview starts at 0.
                                    if (showImgs.get(i).equals(MyApplication.getmSeletedImg().get(entityIndex))) {
                                        count = i;
                                        break;
                                    }
                                }
                                Intent intent = new Intent(getContext(), SeeSelectedPhotoActivity.class);
                                intent.putExtra("ADD_POSITION", getAddPosition());
                                intent.putStringArrayListExtra("IMAGE_URL", showImgs);
                                intent.putExtra("position", count);
                                // Request code 520 marks the preview result for the activity.
                                activity.startActivityForResult(intent, 520);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
            // The same holder is passed twice; the listener reads image and play icon from it.
            itemHolder.icon_pic_del.setOnClickListener(new DeleteClickListener(ForumAddPhotoAdapter.this, itemHolder, itemHolder, position));
        }
    }

    /**
     * Deletes one tile: it hides the icon at once, animates, then removes the entity after a
     * delay.
     */
    public static class DeleteClickListener implements View.OnClickListener {
        public final ForumAddPhotoAdapter adapter;
        public final ItemViewHolder holder;
        public final ItemViewHolder itemHolder;
        public final int position;
        public final ForumQiNiuKeyEntity entity;

        public DeleteClickListener(ForumAddPhotoAdapter adapter, ItemViewHolder holder, ItemViewHolder itemHolder, int position) {
            this.adapter = adapter;
            this.holder = holder;
            this.itemHolder = itemHolder;
            this.position = position;
            // The entity is captured now, so removals during the delay cannot make this listener
            // delete a different item.
            this.entity = adapter.entities.get(position - adapter.getHeaderCount());
        }

        @Override
        public void onClick(View v) {
            // INVISIBLE keeps the layout space while hiding the icon during the animation.
            v.setVisibility(View.INVISIBLE);
            holder.imv_play.setVisibility(View.GONE);
            //点击爆炸
            adapter.explosionField.explode(itemHolder.image);
            // remove the item once the explosion animation has played
            new Handler().postDelayed(new RemoveItemRunnable(this), 490);
        }

        public static class RemoveItemRunnable implements Runnable {
            public final DeleteClickListener listener;

            public RemoveItemRunnable(DeleteClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                // Looks up the entity bound to this tile, so earlier removals during the delay
                // do not shift it.
                int index = listener.adapter.entities.indexOf(listener.entity);
                // A negative index means the entity is already gone, for example after a second
                // tap on the same icon.
                if (index < 0) {
                    return;
                }
                String url = listener.adapter.entities.get(index).getUrl();
                // Removing the url from the global list frees a slot for the upload limit check.
                MyApplication.getAllImageList().remove(url);
                // Only file-uri videos are deleted from disk; plain paths and images stay.
                if (url.startsWith("file://") && url.endsWith(".mp4")) {
                    String file = url.replace("file://", "");
                    File f = new File(file);
                    if (f.exists()) {
                        f.delete();
                    }
                }
                // Remove, then add the add entity if it is missing, then rebind everything, since
                // every later position and captured index shifts.
                listener.adapter.entities.remove(index);
                listener.adapter.addAddButton();
                listener.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 添加添加按钮
     */
    public void addAddButton() {
        // Appends an "add" entity at the end only when none exists, so repeated calls never add a
        // second one.
        boolean result = false;
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).getUrl().equals("add")) {
                result = true;
            }
        }
        if (!result) {
            ForumQiNiuKeyEntity entity = new ForumQiNiuKeyEntity();
            entity.setUrl("add");
            entities.add(entity);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Types come from getItemViewType. headerCount is 1, so the middle branch matches tile
            // type 1.
            if (viewType == 0) {
                View header = new View(context);
                // Spacer is 7dp wide and as tall as the parent.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AppUtils.dpToPx(context, 7.0F), ViewGroup.LayoutParams.MATCH_PARENT);
                header.setLayoutParams(params);
                return new HeaderViewHolder(header);
            } else if (viewType == headerCount) {
                return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_forum_add_recyclerview, parent, false));
            } else if (viewType == 2) {
                View bottom = new View(context);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AppUtils.dpToPx(context, 7.0F), ViewGroup.LayoutParams.MATCH_PARENT);
                bottom.setLayoutParams(params);
                return new BottomViewHolder(bottom);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for type -1 or when inflation throws.
        return null;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    public Context getContext() {
        return context;
    }

    public Handler getHandler() {
        return handler;
    }

    public int getAddPosition() {
        return addPosition;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    /**
     * Returns the live list the adapter draws from, not a copy.
     */
    public List getEntities() {
        return entities;
    }

    public ExplosionField getExplosionField() {
        return explosionField;
    }
}
