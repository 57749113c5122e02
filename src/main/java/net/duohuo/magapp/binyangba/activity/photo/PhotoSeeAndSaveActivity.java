/*
 * Shows a list of attachments (images or videos) full screen in a swipeable pager, in one of three
 * modes picked from the intent extras: album mode with a linked caption per page and more pages
 * loaded while swiping, avatar mode with no extra controls, or plain photo mode with a counter and
 * a save button. initData fills attaches (and, in album mode, contents), sets which views are
 * visible, then calls initListeners before initAdapter. The page listener keeps the counter, save
 * button, caption and any playing video in step with the selected page. The save button requests
 * storage permission, then saveImage copies the current image out of Fresco's main disk cache into
 * the save directory.
 */
package net.duohuo.magapp.binyangba.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.imagepipeline.request.ImageRequest;

import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.RequestExecutor;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.api2.UserApi;
import app.network.AppConstants;
import app.util.AppUtils;
import app.util.PermissionHelper;
import app.util.TextLinkifier;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.photo.adapter.PhotoSeeAndSaveAdapter;
import net.duohuo.magapp.binyangba.activity.photo.photodraweeview.MultiTouchViewPager;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.AlbumContentEntity;
import net.duohuo.magapp.binyangba.entity.AttachesEntity;
import net.duohuo.magapp.binyangba.entity.pai.UserAlbumEntity;
import net.duohuo.magapp.binyangba.wedgit.listVideo.widget.TextureVideoView;

/**
 * 查看大图，点击保存按钮，保存到本地相册
 */
public class PhotoSeeAndSaveActivity extends BaseActivity {

    /**
     * Intent extra keys. ALBUM_LIST carries a list of album entries, and UID is read only when
     * that list is non-empty. PHOTO_LIST is read only when the album list gave no attachments.
     */
    public static final String PHOTO_LIST = "photo_list";
    public static final String POSITION = "position";
    public static final String ALBUM_LIST = "album_list";
    public static final String UID = "uid";
    public static final String VIEW_AVATOR = "view_avator";

    @BindView(R.id.viewpager)
    public MultiTouchViewPager viewpager;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.btn_save)
    public Button btn_save;
    @BindView(R.id.tv_content)
    public TextView tvContent;


    /**
     * Pager items in page order; album mode appends to this list as more pages load.
     */
    public List<AttachesEntity> attaches = new ArrayList<AttachesEntity>();
    public PhotoSeeAndSaveAdapter adapter;
    public int position = 0;
    /**
     * Caption entries read by page index; filled only in album mode, so the list stays empty
     * otherwise.
     */
    public List<AlbumContentEntity> contents = new ArrayList<AlbumContentEntity>();
    public boolean albumMode = false;
    /**
     * True while a loadAlbumPage request is in flight, so swiping near the end starts only one
     * request at a time.
     */
    public boolean loading = false;
    public int uid;
    public boolean viewAvator = false;
    /**
     * Video view handed over through the handler; onPageSelected stops it and clears it.
     */
    public TextureVideoView videoView;

    /**
     * Runs the default dispatch first, then keeps msg.obj when what is 1; that object must be a
     * TextureVideoView or the cast throws.
     */
    public Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                videoView = (TextureVideoView) msg.obj;
            }
        }
    };

    @Override
    public void initViews() {
        setStatusBarIconDark(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set and bound before any @BindView field such as btn_save is touched
        // below.
        setContentView(R.layout.activity_photoseeandsave);
        ButterKnife.bind(this);
        setSlideBack();
        // Album mode flattens every album's attachments into attaches and adds one caption entry
        // per attachment, in the same order.
        List<UserAlbumEntity.DataEntity> albums = (List<UserAlbumEntity.DataEntity>) getIntent().getExtras().get(ALBUM_LIST);
        viewAvator = getIntent().getBooleanExtra(VIEW_AVATOR, false);
        if (albums != null && albums.size() > 0) {
            for (UserAlbumEntity.DataEntity data : albums) {
                for (AttachesEntity entity : data.getAttaches()) {
                    contents.add(new AlbumContentEntity(entity.getContent(), entity.getSide_id(), entity.getDirect()));
                }
                attaches.addAll(data.getAttaches());
            }
            // UID must be present as an Integer whenever a non-empty album list is passed; the
            // Object is cast and unboxed directly.
            uid = (int) getIntent().getExtras().get(UID);
            albumMode = true;
        }


        // Album mode shows only the caption, avatar mode hides all three views, and photo mode
        // shows the save button and counter.
        if (albumMode) {
            btn_save.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
        } else if (viewAvator) {
            btn_save.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
        } else {
            btn_save.setVisibility(View.VISIBLE);
            tv_num.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
        }

        // Falls back to PHOTO_LIST only when no album attachments were added; any exception while
        // reading it closes the activity with a toast.
        if (attaches != null && attaches.size() == 0) {
            try {
                attaches = (List<AttachesEntity>) getIntent().getExtras().get(PHOTO_LIST);
            } catch (Exception e) {
                Toast.makeText(context, "图片不能为空哦……", Toast.LENGTH_SHORT).show();
                PhotoSeeAndSaveActivity.this.finish();
                return;
            }

        }
        // POSITION must be a valid index into attaches, because it is passed straight to get()
        // below.
        position = getIntent().getExtras().getInt(POSITION, 0);
        // The starting page's video URL decides the first save-button state. Listeners are
        // registered before the adapter so the page listener is already attached when initAdapter
        // moves to the start page.
        if (attaches != null && !attaches.isEmpty()) {
            String videoUrl = attaches.get(position).getVideo_url();
            if (!StringUtils.isEmpty(videoUrl)) {
                btn_save.setVisibility(View.GONE);
            } else {
                if (albumMode) {
                    btn_save.setVisibility(View.GONE);
                } else if (viewAvator) {
                    btn_save.setVisibility(View.GONE);
                } else {
                    btn_save.setVisibility(View.VISIBLE);
                }
            }
            initListeners();
            initAdapter(videoUrl);
        } else {
            Toast.makeText(context, "图片不能为空", Toast.LENGTH_SHORT).show();
            PhotoSeeAndSaveActivity.this.finish();
        }


        // Album mode fills the caption for the starting page here, since no page-selected event is
        // guaranteed for it.
        if (albumMode) {
            showContent(position);
        }

    }

    /**
     * Builds the adapter with the handler and the starting page's video URL, loads all current
     * attachments, jumps to position, then refines the save button for that page.
     */
    public final void initAdapter(String videoUrl) {
        adapter = new PhotoSeeAndSaveAdapter(this, PhotoSeeAndSaveActivity.this, handler, videoUrl);
        adapter.addEntities(attaches);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(position);
        updateSaveButton(position);
    }


    public final void initListeners() {

        // The counter is 1-based; for example, position 2 of 10 attachments shows "3/10".
        tv_num.setText((position + 1) + "/" + attaches.size());

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime storage permission request. The rationale dialog is left to
                // PermissionHelper. When granted, only a page without a video URL is saved; a
                // video is only logged. A permanent denial opens the settings dialog, and any
                // other denial shows a toast.
                AndPermission.with(PhotoSeeAndSaveActivity.this)
                        .runtime()
                        .permission(PermissionHelper.STORAGE_PERMISSIONS)
                        .rationale(new Rationale<List<String>>() {
                            @Override
                            public void showRationale(Context context, List<String> data, final RequestExecutor request) {
                                PermissionHelper.showRationale(request, PhotoSeeAndSaveActivity.this.context);
                            }
                        }).onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> list) {
                        // The page is read when permission is granted, not when the button was
                        // clicked.
                        String videoUrl = attaches.get(viewpager.getCurrentItem()).getVideo_url();
                        if (StringUtils.isEmpty(videoUrl)) {
                            Logger.d("onClick", "点击保存图片");
                            saveImage();
                        } else {
                            Logger.d("onClick", "点击保存视频");
                        }

                    }
                }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (AndPermission.hasAlwaysDeniedPermission(context, data)) {
                            PermissionHelper.showSettingDialog(context);
                        } else {
                            Toast.makeText(context, "保存失败，请检查存储权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).start();

            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stops and detaches the video from the page being left before the new page's
                // state is applied.
                if (videoView != null) {
                    videoView.stopPlayback();
                    videoView.setVideoPath(null);
                    videoView = null;
                }
                // Same visibility rules as in initData: a video page never shows the save button,
                // and neither does album or avatar mode.
                String videoUrl = attaches.get(position).getVideo_url();
                if (StringUtils.isEmpty(videoUrl)) {
                    if (albumMode) {
                        btn_save.setVisibility(View.GONE);
                    } else if (viewAvator) {
                        btn_save.setVisibility(View.GONE);
                    } else {
                        btn_save.setVisibility(View.VISIBLE);
                    }
                } else {
                    btn_save.setVisibility(View.GONE);
                }

                tv_num.setText((position + 1) + "/" + attaches.size());
                updateSaveButton(position);
                if (albumMode) {
                    showContent(position);
                }

                // Loads the next album page when the selected page is one of the last two
                // captions. For example, with 20 contents, selecting page 18 or 19 calls
                // loadAlbumPage with the side id of the last entry as the cursor. This never fires
                // outside album mode, because contents is empty there.
                if (contents.size() > 0 && position >= (contents.size() - 2) && !loading) {
                    loading = true;
                    loadAlbumPage(uid, contents.get(contents.size() - 1).getSide_id());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Does nothing in album or avatar mode, and on the last page (for example, position 4 of 5
     * attachments). Otherwise it shows the button for an http image without video. It hides the
     * button for a "/storage/" path or a video, and leaves it unchanged for any other URL.
     */
    public final void updateSaveButton(int position) {
        if (albumMode) {
            return;
        }
        if (viewAvator) {
            return;
        }
        if (attaches == null || attaches.isEmpty() || (position + 1) >= attaches.size()) {
            return;
        }
        // The string concatenation turns a null URL into "null", so startsWith cannot throw.
        String url = "" + attaches.get(position).getBig_url();
        String video = attaches.get(position).getVideo_url();
        if (url.startsWith("http") && StringUtils.isEmpty(video) && !viewAvator) {
            btn_save.setVisibility(View.VISIBLE);
        } else {
            if (url.startsWith("/storage/")) {
                btn_save.setVisibility(View.GONE);
            }
            if(!StringUtils.isEmpty(video)) {

                btn_save.setVisibility(View.GONE);
            }
        }
    }


    public final void showContent(int position) {
        // A null caption becomes the text "null". A tap opens that page's direct link through
        // AppUtils.openUri.
        tvContent.setText(TextLinkifier.linkify(context, tvContent, "" + contents.get(position).getContent(), false, false));
        final int index = position;
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumContentEntity entity = contents.get(index);
                AppUtils.openUri(PhotoSeeAndSaveActivity.this.context, entity.getDirect(), false);
            }
        });
    }

    /**
     * 从网络获取相册
     */
    public final void loadAlbumPage(int uid, int sideId) {
        // Fetches the gallery page after sideId for uid. On return code 0 with data, new
        // attachments go to both attaches and the adapter so their indexes stay aligned. Caption
        // entries here take their link from the album entry, not from the attachment, and null
        // attachments are skipped.
        ApiClient.create(UserApi.class).getGallery(uid, sideId).enqueue(new QfCallback<BaseEntity<List<UserAlbumEntity.DataEntity>>>() {
            @Override
            public void onSuc(BaseEntity<List<UserAlbumEntity.DataEntity>> entity) {
                if (entity.getRet() == 0) {
                    if (entity.getData().size() > 0) {
                        List<AttachesEntity> atta = new ArrayList<>();
                        for (UserAlbumEntity.DataEntity data : entity.getData()) {
                            atta.addAll(data.getAttaches());
                            for (AttachesEntity attachesEntity : data.getAttaches()) {
                                if (attachesEntity != null) {
                                    contents.add(new AlbumContentEntity(attachesEntity.getContent(), attachesEntity.getSide_id(), data.getDirect()));
                                }
                            }

                        }


                        attaches.addAll(atta);
                        adapter.addEntities(atta);
                    }
                }
                // The flag is cleared on success, on other return codes and on failure, so a later
                // page change can request the next page again.
                loading = false;
            }

            @Override
            public void onOtherRet(BaseEntity<List<UserAlbumEntity.DataEntity>> response, int ret) {
                loading = false;
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<List<UserAlbumEntity.DataEntity>>> call, Throwable t, int errType) {
                loading = false;
            }

            // No extra work after the request finishes; every outcome is handled in the callbacks
            // above.
            @Override
            public void onAfter() {
            }
        });
    }


    /**
     * Back only finishes the activity and does not call the superclass handler.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 保存图片到系统相册
     */
    public final void saveImage() {
        // Creates the save directory if needed. Saving only happens when the current big image is
        // already in Fresco's main disk cache; otherwise the method ends with no toast.
        File imageFile = new File(AppConstants.IMAGE_SAVE_PATH);
        if (!imageFile.exists()) {
            imageFile.mkdirs();
        }
        ImageRequest imageRequest = ImageRequest.fromUri(attaches.get(viewpager.getCurrentItem()).getBig_url());
        com.facebook.cache.common.CacheKey encodedCacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(encodedCacheKey)) {
            // The cached resource is cast to a file-backed resource so its file can be copied
            // directly.
            com.facebook.binaryresource.FileBinaryResource imgCache = (com.facebook.binaryresource.FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(encodedCacheKey);
            File cachedImage = imgCache.getFile();
            // 将图片复制到保存路径
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            FileInputStream cachedImageInputStream = null;
            try {
                // This stream is used only to detect the image format. The copy below opens a
                // second stream, because detection reads the header bytes.
                cachedImageInputStream = new FileInputStream(cachedImage);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // stays null unless the copy failed with an IOException
            String failureReason = null;

            try {
                // The lower-cased format name picks the extension: gif, jpeg (saved as .jpg) and
                // png keep their type, and any other format is saved as .png. The file name is the
                // save path followed by the current time in milliseconds.
                String tag = com.facebook.imageformat.ImageFormatChecker.getImageFormat(cachedImageInputStream).getName().toLowerCase();
                if (tag.equals("gif")) {
                    imageFile = new File(AppConstants.IMAGE_SAVE_PATH + System.currentTimeMillis() + ".gif");
                    outputStream = new FileOutputStream(imageFile);
                } else if (tag.equals("jpeg")) {
                    imageFile = new File(AppConstants.IMAGE_SAVE_PATH + System.currentTimeMillis() + ".jpg");
                    outputStream = new FileOutputStream(imageFile);
                } else if (tag.equals("png")) {
                    imageFile = new File(AppConstants.IMAGE_SAVE_PATH + System.currentTimeMillis() + ".png");
                    outputStream = new FileOutputStream(imageFile);
                } else {
                    imageFile = new File(AppConstants.IMAGE_SAVE_PATH + System.currentTimeMillis() + ".png");
                    outputStream = new FileOutputStream(imageFile);
                }
                inputStream = new FileInputStream(cachedImage);
                copyStream(inputStream, outputStream);

            } catch (IOException e) {
                e.printStackTrace();
                // A "Permission denied" message gives a specific reason; any other IOException
                // sets an empty reason, which shows the generic failure toast.
                if (e.getMessage().contains("Permission denied")) {
                    failureReason = "请检查存储权限";
                } else {
                    failureReason = "";
                }
            } finally {
                // Each stream is closed in its own try block, so a failure to close one still lets
                // the others close.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (cachedImageInputStream != null) {
                    try {
                        cachedImageInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The media scanner broadcast is sent on every path through this block, including
                // a failed copy. The toast then depends on failureReason: null means success,
                // empty means a generic failure, and otherwise the reason is appended.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(imageFile);
                intent.setData(uri);
                context.sendBroadcast(intent);
                if (failureReason == null) {
                    Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
                } else if (StringUtils.isEmpty(failureReason)) {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "保存失败," + failureReason, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Copies in 1024-byte chunks until read returns -1. Only the bytes actually read are written,
     * so a final partial chunk is copied exactly. The streams are not closed here; saveImage
     * closes them.
     */
    public final void copyStream(FileInputStream inputStream, FileOutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }

    }
}
