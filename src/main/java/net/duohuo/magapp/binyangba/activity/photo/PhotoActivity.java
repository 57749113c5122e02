/*
 * A grid picker whose state lives in the app-wide chosen list, not in the activity. initData reads
 * the limit and the media kinds from the intent, copies that list, queries MediaStore into media
 * and binds the grid. Taps go through toggle, which edits the shared list and then redraws the
 * grid and the count button. The preview screen edits the same list, so its return only causes a
 * redraw, plus commit when it sets its flag. Every exit finishes the activity: commit, cancel, a
 * camera result, or a RetryItem from the bus that initData registers for and onDestroy
 * unregisters.
 */
package net.duohuo.magapp.binyangba.activity.photo;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.event.RetryItem;
import app.image.ImageLoader;
import app.network.AppConstants;
import app.util.ActivityLauncher;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.PaiPublishActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;
import net.duohuo.magapp.binyangba.base.BaseActivity;

/**
 * The photo picker. It shows the device's photos (and videos with SHOW_VIDEO, only videos with
 * SHOW_VIDEO_ONLY), newest first, with a camera cell first when show_take_photo is set. The choice
 * is kept in MyApplication.getmSeletedImg() as file paths, at most PHOTO_NUM of them (default 9);
 * "完成" returns RESULT_OK with ADD_POSITION echoed as BACK_POSITION and the first path as
 * "photo_path" (for pai, from_type PAI, a chosen video goes to PaiPublishActivity as VIDEO_PATH,
 * and so does the choice of a picker not opened for a result); closing without it restores the
 * choice the caller had and returns RESULT_CANCELED.
 * The camera cell opens the app's camera in the picker's from_type: the photo it returns is returned
 * as "photo_path"; when the camera posts RetryItem (it took the photo into the choice itself) the
 * picker ends with RESULT_OK. A caller with photos chosen
 * passes show_video false: no video is offered beside them.
 */
public class PhotoActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell the preview's return from the camera's.
     */
    public static final int REQUEST_PREVIEW = 1001;
    public static final int REQUEST_CAMERA = 1002;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.btn_commit)
    public Button btn_commit;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.tv_yulan)
    public TextView tv_yulan;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    public RecyclerView recyclerView;
    /**
     * File paths in grid order: all images first, then all videos, each kind newest first, so the
     * order is not newest first across both kinds.
     */
    public final List<String> media = new ArrayList<>();
    /**
     * Copy of the choice taken when the picker opens; cancel writes it back over the shared list,
     * undoing both the picker's edits and the preview's.
     */
    public final List<String> selectedAtStart = new ArrayList<>();
    /**
     * Cap from PHOTO_NUM: toggle refuses to add beyond it, and a camera photo joins the choice
     * only while the count is below it.
     */
    public int maxNum = 9;
    public boolean showTakePhoto;
    public boolean showVideo;
    public boolean videoOnly;
    public PhotoGridAdapter adapter;

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);
        // Needed for onEvent(RetryItem) to be delivered; onDestroy undoes it.
        MyApplication.getBus().register(this);
        Intent intent = getIntent();
        maxNum = intent.getIntExtra("PHOTO_NUM", 9);
        showTakePhoto = intent.getBooleanExtra("show_take_photo", true);
        videoOnly = intent.getBooleanExtra("SHOW_VIDEO_ONLY", false);
        // With ! binding tighter than && and && tighter than ||, this reads videoOnly ||
        // (SHOW_VIDEO && show_video): SHOW_VIDEO true with show_video false gives no videos, but
        // SHOW_VIDEO_ONLY true shows videos whatever the other two say.
        showVideo = videoOnly || intent.getBooleanExtra("SHOW_VIDEO", false) && intent.getBooleanExtra("show_video", true);
        // Taken before anything here edits the list, so it holds exactly what the caller had.
        selectedAtStart.addAll(MyApplication.getmSeletedImg());
        tv_title.setText(videoOnly ? "视频" : "相册");

        recyclerView = findViewById(R.id.recyclerView);
        // Four columns, matching the quarter-width cell height in onCreateViewHolder.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new PhotoGridAdapter();
        recyclerView.setAdapter(adapter);
        // Must run after the adapter is set, because loadMedia ends with
        // adapter.notifyDataSetChanged().
        loadMedia();

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        tv_yulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to preview with an empty choice; updateCount also disables this view
                // then.
                if (MyApplication.getmSeletedImg().isEmpty()) {
                    return;
                }
                Intent preview = new Intent(PhotoActivity.this, FilePhotoSeeSelectedActivity.class);
                // No IMAGE_URL is passed, so the preview pages through the chosen photos; the cap
                // is passed so it refuses the same extra picks.
                preview.putExtra("PHOTO_NUM", maxNum);
                startActivityForResult(preview, REQUEST_PREVIEW);
            }
        });
        // Sets the button for a choice the caller may already have made.
        updateCount();
    }

    /** Reads the photos (and videos) of the device, newest first. */
    public final void loadMedia() {
        // Cleared first so a second load does not list every file twice.
        media.clear();
        if (!videoOnly) {
            // Images are queried before videos, which is what puts every image ahead of every
            // video in media.
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        if (showVideo) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
        adapter.notifyDataSetChanged();
    }

    public final void query(Uri uri) {
        Cursor cursor = null;
        try {
            // Only the file path column is read; SIZE > 0 drops empty files, and each query's
            // results come back newest modified first.
            cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    MediaStore.MediaColumns.SIZE + ">?", new String[]{"0"},
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            // A null cursor skips the loop and leaves media as it was.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    media.add(path);
                }
            }
        } catch (Exception e) {
            // A failed query, such as one refused for missing storage permission, keeps whatever
            // rows were read before it and leaves the grid otherwise empty.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Chooses a photo, or takes it out of the choice; no more than maxNum are chosen. */
    public final void toggle(String path) {
        List<String> selected = MyApplication.getmSeletedImg();
        // Paths are compared by equals; add only runs for a path that is absent, so the list never
        // holds one path twice.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxNum) {
            Toast.makeText(this, "最多只能选择" + maxNum + "张", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        // Redraws every cell so the tapped cell's check box follows the shared list.
        adapter.notifyDataSetChanged();
        updateCount();
    }

    public final void updateCount() {
        int count = MyApplication.getmSeletedImg().size();
        // With 3 of 9 chosen the button reads "完成(3/9)"; with none, just "完成".
        btn_commit.setText(count > 0 ? "完成(" + count + "/" + maxNum + ")" : "完成");
        btn_commit.setEnabled(count > 0);
        tv_yulan.setEnabled(count > 0);
    }

    public final void commit() {
        List<String> selected = MyApplication.getmSeletedImg();
        // Enum constants keep their identity through serialization, so == against PAI is a valid
        // check on the extra.
        if (getIntent().getSerializableExtra("from_type") == CameraConfig.CAMERA_USE_MODE.PAI) {
            // CLEAR_TOP with SINGLE_TOP brings a publisher already in the task to the top and
            // hands it this intent, instead of stacking a second one.
            Intent publish = new Intent(this, PaiPublishActivity.class).putExtra("need_start_photo_select_activity", false)
                    .putExtra("content", getIntent().getStringExtra("content"))
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Only the first .mp4 path is moved out of the choice into VIDEO_PATH; any other
            // chosen videos stay in the list.
            for (String path : selected) {
                if (path.endsWith(".mp4")) {
                    selected.remove(path);
                    publish.putExtra("VIDEO_PATH", path);
                    // Leaving the loop right after remove keeps the for-each from stepping on
                    // through a changed list, which would throw ConcurrentModificationException.
                    break;
                }
            }
            // opened by a topic page or a shortcut, not by the publisher: the picks go to a new one
            if (publish.hasExtra("VIDEO_PATH") || getCallingActivity() == null) {
                startActivity(publish);
            }
        }
        // The result is still set after starting the publisher, so a caller that opened the picker
        // for a result gets it as well.
        Intent result = new Intent();
        result.putExtra("BACK_POSITION", getIntent().getIntExtra("ADD_POSITION", -1));
        // The choice can be empty here when the preview commits after every photo was unticked;
        // photo_path is then left out.
        if (!selected.isEmpty()) {
            // Only the first path travels in the intent; the rest stay in the shared list.
            result.putExtra("photo_path", selected.get(0));
        }
        setResult(RESULT_OK, result);
        finish();
    }

    public final void cancel() {
        // Clear before addAll so the list ends up equal to the snapshot, not the snapshot added to
        // the current choice.
        MyApplication.getmSeletedImg().clear();
        MyApplication.getmSeletedImg().addAll(selectedAtStart);
        setResult(RESULT_CANCELED);
        finish();
    }

    public final void takePhoto() {
        // the app's camera, in the caller's mode (from_type) and with its extras (ADD_POSITION, content ...)
        CameraConfig.CAMERA_USE_MODE mode = (CameraConfig.CAMERA_USE_MODE) getIntent().getSerializableExtra("from_type");
        // DEFAULT is used when the picker was opened without from_type; all of the picker's extras
        // are handed on to the camera.
        ActivityLauncher.launchCameraForResult(this, mode != null ? mode : CameraConfig.CAMERA_USE_MODE.DEFAULT, getIntent().getExtras(), REQUEST_CAMERA);
    }

    /** The camera took the photo into the selection (or opened the pai publish with it): the picker ends. */
    public void onEvent(RetryItem event) {
        // Carries only BACK_POSITION; the photo is already in the choice.
        setResult(RESULT_OK, new Intent().putExtra("BACK_POSITION", getIntent().getIntExtra("ADD_POSITION", -1)));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so a finished picker no longer receives
        // RetryItem.
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PREVIEW) {
            // Redrawn on every return, cancelled or not, because the preview writes its ticks
            // straight into the shared list.
            adapter.notifyDataSetChanged();
            updateCount();
            if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("commit", false)) {
                commit();
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && data.hasExtra("photo_path")) {
            String path = data.getStringExtra("photo_path");
            // With the cap reached, for example 9 of 9, the photo is not added, yet it is still
            // returned as photo_path.
            if (MyApplication.getmSeletedImg().size() < maxNum) {
                MyApplication.getmSeletedImg().add(path);
            }
            Intent result = new Intent();
            result.putExtra("photo_path", path);
            setResult(RESULT_OK, result);
            finish();
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // the camera went on with what it recorded (the pai publish opens with the video): the picker ends
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close view: the snapshot is restored and RESULT_CANCELED returned.
        cancel();
    }

    /** The grid: the camera cell (when shown) and then one cell a photo, with its check box. */
    public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.Holder> {

        /**
         * Shift between grid positions and media indices: with the camera shown, position 0 is the
         * camera and position 5 is media.get(4).
         */
        public int offset() {
            return showTakePhoto ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return media.size() + offset();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Height is a quarter of the wider of the parent width and the screen width; when both
            // are 0 (not laid out, screen size unknown) it falls back to 200 px.
            int size = Math.max(parent.getWidth(), AppConstants.screenWidth) / 4;
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : 200));
            cell.setPadding(2, 2, 2, 2);
            SimpleDraweeView image = new SimpleDraweeView(parent.getContext());
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView label = new TextView(parent.getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.WHITE);
            cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            CheckBox check = new CheckBox(parent.getContext());
            // Not clickable, so the tap reaches the cell's listener and the box is set only from
            // the shared list in onBindViewHolder.
            check.setClickable(false);
            cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            return new Holder(cell, image, label, check);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Camera and photo cells share one view type, so each branch resets everything the
            // other one changes on a recycled holder.
            if (position < offset()) {
                // Clears a photo left from a recycled photo cell.
                holder.image.setImageURI((Uri) null);
                holder.itemView.setBackgroundColor(Color.DKGRAY);
                holder.label.setText("拍照");
                holder.check.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhoto();
                    }
                });
                return;
            }
            final String path = media.get(position - offset());
            // Only the .mp4 ending marks a cell as a video; it gets a dark background and the "视频"
            // label.
            holder.itemView.setBackgroundColor(path.endsWith(".mp4") ? Color.DKGRAY : Color.TRANSPARENT);
            holder.label.setText(path.endsWith(".mp4") ? "视频" : "");
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setChecked(MyApplication.getmSeletedImg().contains(path));
            int size = Math.max(AppConstants.screenWidth / 4, 100);
            ImageLoader.loadResizedImage(holder.image, "file://" + path, size, size);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path);
                }
            });
        }

        /**
         * Keeps the three child views so binding needs no lookups.
         */
        public class Holder extends RecyclerView.ViewHolder {
            public SimpleDraweeView image;
            public TextView label;
            public CheckBox check;

            public Holder(View itemView, SimpleDraweeView image, TextView label, CheckBox check) {
                super(itemView);
                this.image = image;
                this.label = label;
                this.check = check;
            }
        }
    }
}
