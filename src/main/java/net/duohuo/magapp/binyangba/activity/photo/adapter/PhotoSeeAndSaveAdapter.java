/*
 * Feeds a ViewPager with one full-screen page per AttachesEntity. Entries without a video URL get
 * a zoomable PhotoImageView. Entries with one get an inflated layout holding a cover image, a play
 * button, a progress ring and a TextureVideoView. Pressing play, or opening on the entity whose
 * video URL equals playingUrl, runs loadVideo, which messages the supplied handler, downloads the
 * file through DownloadClient and then sizes and starts the video on the UI thread. setCoverSize
 * and setVideoSize fit the cover and the video to the screen by the same aspect rule, and a tap on
 * either kind of page finishes the activity.
 */
package net.duohuo.magapp.binyangba.activity.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.Logger;
import app.util.StringUtils;
import com.facebook.drawee.drawable.AutoRotateDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.net.download.DownloadCallback;
import app.net.download.DownloadClient;
import app.ui.dialog.ResourceChecker;
import app.ui.dialog.SaveImageDialog;

import okhttp3.Call;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.AttachesEntity;
import net.duohuo.magapp.binyangba.photoview.PhotoImageView.PhotoImageView;
import net.duohuo.magapp.binyangba.wedgit.listVideo.widget.CircleProgressView;
import net.duohuo.magapp.binyangba.wedgit.listVideo.widget.TextureVideoView;

public class PhotoSeeAndSaveAdapter extends PagerAdapter {

    /**
     * Pages in order. getCount reads its size, and addEntities only appends, so pages already
     * shown keep their positions.
     */
    public List<AttachesEntity> entities = new ArrayList<>();
    /**
     * Page views keyed by pager position: instantiateItem fills it, and destroyItem reads and
     * clears it to find the view to remove.
     */
    public final SparseArray<View> views;
    public Context context;
    public Handler handler;
    public SaveImageDialog saver;
    public ResourceChecker checker;
    /**
     * Video URL that should start without a tap. createVideoView clears it after the first match,
     * so a page built again later for that URL waits for the play button.
     */
    public String playingUrl;
    public Activity activity;

    /**
     * activity is used to finish the viewer, read window metrics and post to the UI thread;
     * handler receives a message each time loadVideo starts.
     */
    public PhotoSeeAndSaveAdapter(Context context, Activity activity, Handler handler, String playingUrl) {
        this.context = context;
        this.activity = activity;
        this.handler = handler;
        this.playingUrl = playingUrl;
        views = new SparseArray<>();


        ContextCompat.getDrawable(context, R.mipmap.preview_default);
        // AutoRotateDrawable is built and then dropped, so only its constructor runs here.
        new AutoRotateDrawable(ContextCompat.getDrawable(context, R.mipmap.loading_01), 1000);
        ContextCompat.getDrawable(context, R.color.black);
        saver = new SaveImageDialog(context);

        checker = new ResourceChecker(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Finds the view by position rather than using object; both refer to the same view as long
        // as instantiateItem stored it under this position.
        View view = views.get(position);
        views.remove(position);
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AttachesEntity entity = entities.get(position);
        String big_url = entity.getBig_url();
        View view = null;
        // An empty video URL selects the photo page; any other value builds the video page, and an
        // exception while building it is only printed.
        if (StringUtils.isEmpty(entity.getVideo_url())) {
            view = createPhotoView(big_url);
        } else {
            try {
                view = createVideoView(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Stored before adding so destroyItem can find it again; the two -1 arguments are
        // MATCH_PARENT width and height.
        views.put(position, view);
        container.addView(view, -1, -1);
        return view;
    }


    /**
     * Appends rather than replaces, then notifies the pager so it queries getCount again.
     */
    public void addEntities(List<AttachesEntity> entities) {
        this.entities.addAll(entities);
        notifyDataSetChanged();
    }

    /**
     * Builds the video page: the cover is sized and shown first, then either a play button waits
     * for a tap or loading starts at once, and the start and stop callbacks toggle the play button
     * and cover.
     */
    public final View createVideoView(final AttachesEntity entity) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_see_save_video, null);
        final TextureVideoView videoView = (TextureVideoView) view.findViewById(R.id.videoview_display);
        final SimpleDraweeView cover = (SimpleDraweeView) view.findViewById(R.id.sdv_cover);
        final CircleProgressView progressView = (CircleProgressView) view.findViewById(R.id.circleProgressView);
        final RelativeLayout rootLayout = (RelativeLayout) view.findViewById(R.id.rl_root);
        final ImageView playButton = (ImageView) view.findViewById(R.id.imv_play);

        // Until the download completes, a tap closes the viewer; onFileSaved sets the same action
        // again and adds a long press.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        videoView.setMediaPlayerCallback(new TextureVideoView.MediaPlayerCallback() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {

            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            }

            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                // The first rendered frame fades the cover out over 500 ms; the visibility check
                // keeps an already hidden cover from fading again.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    if (cover.getVisibility() == View.VISIBLE) {
                        Logger.debug("ready to start");
                        AlphaAnimation disappearAction = new AlphaAnimation(1f, 0f);
                        disappearAction.setDuration(500);
                        cover.startAnimation(disappearAction);
                        cover.setVisibility(View.INVISIBLE);
                    }
                }
                return false;
            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Below KitKat the cover is instead faded on a fixed 200 ms delay after
                // preparation, independent of the rendering-start info.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    Logger.debug("ready to start");
                    videoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlphaAnimation disappearAction = new AlphaAnimation(1f, 0f);
                            disappearAction.setDuration(500);
                            cover.startAnimation(disappearAction);
                            cover.setVisibility(View.INVISIBLE);
                        }
                    }, 200);
                }
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                Logger.debug("onCompletion");
            }

            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Shows the MediaPlayer what code in a short toast; the page itself is left as it
                // is.
                Toast.makeText(context, "播放出错，错误码 " + what, Toast.LENGTH_SHORT).show();
                return false;
            }

        });
        // The cover is sized before its image is set; with no big URL it stays at that size with
        // no image.
        setCoverSize(entity, cover);
        if (!StringUtils.isEmpty(entity.getBig_url())) {
            cover.setImageURI(Uri.parse(entity.getBig_url()));
        }
        // The entity's video URL is non-empty here, because instantiateItem builds video pages
        // only for such entities. A page matching playingUrl shows the progress ring and loads at
        // once, and clearing playingUrl limits this to one page per adapter.
        if (StringUtils.isEmpty(playingUrl) || !entity.getVideo_url().equals(playingUrl)) {
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressView.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    loadVideo(videoView, progressView, rootLayout, entity, playButton);
                }
            });
        } else {
            playButton.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            loadVideo(videoView, progressView, rootLayout, entity, playButton);
            playingUrl = "";
        }

        // When playback stops and a cover URL exists, the cover and play button come back. The new
        // play listener reloads without showing the progress ring, and without a cover URL nothing
        // is restored.
        videoView.setVideoPlayStopCallback(new TextureVideoView.VideoPlayStopCallback() {
            @Override
            public void onVideoPlayStop() {
                if (!StringUtils.isEmpty(entity.getBig_url())) {
                    // View changes go through runOnUiThread, so they run on the main thread
                    // whichever thread reports the stop.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                cover.setVisibility(View.VISIBLE);
                                cover.setImageURI(Uri.parse(entity.getBig_url()));
                                playButton.setVisibility(View.VISIBLE);
                                playButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        playButton.setVisibility(View.GONE);
                                        loadVideo(videoView, progressView, rootLayout, entity, playButton);
                                    }
                                });
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            }
        });

        // Hides the play button each time playback starts, switching to the UI thread first.
        videoView.setVideoPlayStartCallback(new TextureVideoView.VideoPlayStartCallback() {
            @Override
            public void onVideoPlayStart() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playButton.setVisibility(View.GONE);
                    }
                });
            }
        });
        return view;
    }


    /**
     * Each call sends message what=1 with the video view as obj to the handler, then requests a
     * download of the video URL. The view only plays once onFileSaved supplies a local path, so a
     * repeat call downloads again.
     */
    public final void loadVideo(final TextureVideoView videoView, final CircleProgressView progressView, final RelativeLayout rootLayout, final AttachesEntity entity, final ImageView playButton) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = videoView;
        handler.sendMessage(msg);
        DownloadClient.getInstance().download(entity.getVideo_url(), new DownloadCallback() {
            @Override
            public void updateProgress(final long l, final long l1, boolean b) {
                progressView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is bytes done over total as a float fraction, e.g. 512 of 2048
                        // gives 0.25. Float division does not throw, so a total of 0 yields NaN or
                        // Infinity.
                        progressView.setProgress(l * 1.0f / l1);
                        Logger.info("progress>>>" + l * 1.0f / l1);
                    }
                });
            }

            @Override
            public void onError(String s) {
                // Any download error closes the whole viewer, not just this page.
                activity.finish();
            }

            @Override
            public void onStart(Call response) {

            }

            @Override
            public void onFileSaved(final String path) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view is sized from the entity's dimensions before the local file is
                        // set and played.
                        setVideoSize(entity, videoView);
                        progressView.setVisibility(View.GONE);
                        videoView.setVideoPath(path);
                        videoView.startPlay();
                        if (playButton != null) {
                            playButton.setVisibility(View.GONE);
                        }
                        rootLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.finish();
                            }
                        });
                        // Long press is bound only here, so saving a video is offered only after
                        // its file is on disk, and checker receives that local path.
                        rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                checker.setPath(path);
                                checker.show();
                                return true;
                            }
                        });
                    }
                });


            }
        });
    }


    /**
     * Tap closes the viewer. Long press is bound only once the image file is ready and non-null,
     * so before that, or with a null file, a long press does nothing here.
     */
    public final View createPhotoView(final String url) {
        final PhotoImageView photoView = new PhotoImageView(context);
        photoView.loadImage(url);
        photoView.setOnTapListener(new PhotoImageView.OnTapListener() {
            @Override
            public void onTap() {

                activity.finish();
            }
        });
        photoView.setOnFileReadyListener(new PhotoImageView.OnFileReadyListener() {
            @Override
            public void onFileReady(@Nullable final File file, @Nullable final String url) {
                if (file != null) {
                    photoView.setOnImageLongClickListener(new PhotoImageView.OnImageLongClickListener() {
                        @Override
                        public void onImageLongClick() {
                            // One saver serves all photo pages, so each long press overwrites the
                            // file and URL it holds before the dialog shows.
                            saver.setImage(file, url);
                            saver.showDialog();
                        }
                    });
                }
            }
        });

        return photoView;
    }


    /**
     * Fits the entity's size inside the display while keeping its aspect ratio, pinning the side
     * whose ratio exceeds the screen's. On a 1080x1920 screen (ratio 1.78), a 1280x720 video
     * (0.5625) gets width 1080 and height 720*1080/1280 = 607 after truncation. A 720x1600 video
     * (2.22) gets height 1920 and width 864.
     */
    public final void setCoverSize(AttachesEntity entity, SimpleDraweeView cover) {
        DisplayMetrics dm = new DisplayMetrics();
        // From API 17, getRealMetrics gives the full display size including system bar areas;
        // older versions use getMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        int width = entity.getWidth();
        int height = entity.getHeight();
        // A zero width or height falls back to the screen size, which fills the screen and avoids
        // dividing by zero below.
        if (height == 0 || width == 0) {
            width = dm.widthPixels;
            height = dm.heightPixels;
        }


        int newWidth;
        int newHeight;


        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float videoRatio = (float) height / (float) width;
        float screenRatio = (float) screenHeight / (float) screenWidth;

        if (videoRatio > screenRatio) {
            newHeight = screenHeight;
            newWidth = (int) ((float) width * newHeight / height);
        } else {
            newWidth = screenWidth;
            newHeight = (int) ((float) height * newWidth / width);
        }
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        params.width = newWidth;
        params.height = newHeight;
        cover.setLayoutParams(params);
    }


    /**
     * Applies the same fitting rule as setCoverSize to the video view, so the video and cover get
     * identical bounds; it also logs the result.
     */
    public final void setVideoSize(AttachesEntity entity, TextureVideoView videoView) {
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        int width = entity.getWidth();
        int height = entity.getHeight();
        if (height == 0 || width == 0) {
            width = dm.widthPixels;
            height = dm.heightPixels;
        }


        int newWidth;
        int newHeight;


        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float videoRatio = (float) height / (float) width;
        float screenRatio = (float) screenHeight / (float) screenWidth;

        if (videoRatio > screenRatio) {
            newHeight = screenHeight;
            newWidth = (int) ((float) width * newHeight / height);
        } else {
            newWidth = screenWidth;
            newHeight = (int) ((float) height * newWidth / width);
        }
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.width = newWidth;
        params.height = newHeight;
        Logger.debug("screen width:" + context.getResources().getDisplayMetrics().widthPixels);
        Logger.debug("video width:" + params.width);
        Logger.debug("video height:" + params.height);
        videoView.setLayoutParams(params);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so identity is the whole match.
        return view == o;
    }
}
