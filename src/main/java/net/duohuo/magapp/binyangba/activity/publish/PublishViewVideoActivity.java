/*
 * Full-screen player that previews a video before it is published. It reads the path, cover, loop
 * and mute flags from the launching intent and sets up the player. A local file plays at once; a
 * remote one is downloaded first, and the saved copy is played. Tapping the screen slides a top
 * bar in or out, and confirming delete returns the played path to the caller with a result of
 * RESULT_OK. The cover sits over the video until the first frame renders (below KitKat, shortly
 * after preparation) and then fades out, while lifecycle callbacks start, pause and stop the
 * player and cancel a pending download.
 */
package net.duohuo.magapp.binyangba.activity.publish;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import app.image.ImageLoader;
import app.home.factory.ConfirmDialog;
import app.net.download.DownloadCallback;
import app.net.download.DownloadClient;

import app.util.Logger;
import app.util.StringUtils;

import okhttp3.Call;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.wedgit.listVideo.widget.CircleProgressView;

/**
 * Registers itself in setupPlayer as the player's prepared, info and error listener, so the
 * callbacks at the end of the class drive the cover fade and the error toast.
 */
public class PublishViewVideoActivity extends BaseActivity implements PLOnPreparedListener, PLOnInfoListener, PLOnErrorListener {

    public PLVideoTextureView videoView;
    public boolean looping = false;
    public boolean needMute = false;
    /**
     * Keys for the launching intent's extras; initData reads MUTE, COVER_PATH, LOOP and
     * VIDEO_PATH.
     */
    public static final String MUTE = "need_mute";
    public static final String VIDEO_HEIGHT = "height";
    public static final String VIDEO_WIDTH = "width";
    public static final String COVER_PATH = "cover_url";
    public static final String LOOP = "no_loop";
    public static final String VIDEO_PATH = "video_path";

    public String videoPath;
    public String coverUrl;
    public ImageView backButton;
    public RelativeLayout rootLayout, topLayout;
    public Button deleteButton;
    public SimpleDraweeView coverView;
    public CircleProgressView progressView;
    /**
     * Handle of the download in flight, read from the download client just after it starts;
     * onDestroy cancels it when it is set.
     */
    public Call downloadCall;

    @Override
    public void initViews() {
        setStatusBarIconDark(false);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_view_video);

        rootLayout = findViewById(R.id.rl_root);
        coverView = findViewById(R.id.sdv_cover);
        progressView = findViewById(R.id.circleProgressView);
        topLayout = findViewById(R.id.rl_top);
        deleteButton = findViewById(R.id.btn_delete);
        backButton = findViewById(R.id.imv_back);
        // The intent must carry extras and a non-null video path, because contains() is called on
        // that path below.
        videoPath = getIntent().getExtras().getString(PublishViewVideoActivity.VIDEO_PATH);

        coverUrl = getIntent().getExtras().getString(PublishViewVideoActivity.COVER_PATH);
        // Looping defaults to on and muting to off when the extras leave them out; both must be
        // read before setupPlayer applies them.
        looping =getIntent().getExtras().getBoolean(PublishViewVideoActivity.LOOP,true);
        needMute = getIntent().getExtras().getBoolean(PublishViewVideoActivity.MUTE, false);
        setSlideBack();
        videoView = (PLVideoTextureView) findViewById(R.id.videoview_display);
        setupPlayer();
        if(!videoPath.contains("http")){
            if (!StringUtils.isEmpty(coverUrl)) {
                coverView.setVisibility(View.VISIBLE);
                if(coverUrl.contains("http")){

                    ImageLoader.loadResizedImage(coverView, coverUrl, 200, 200);
                }else{
                    ImageLoader.loadResizedImage(coverView, "file://"+coverUrl, 200, 200);
                }
            } else {
                coverView.setVisibility(View.GONE);
            }

            playVideo(videoPath);

        }else{
            downloadVideo();
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows the cover and a progress ring while the remote video is saved locally, then plays the
     * saved file; a download error closes the screen. Closing the screen cancels the download.
     */
    public final void downloadVideo() {
        if (!StringUtils.isEmpty(coverUrl)) {
            coverView.setVisibility(View.VISIBLE);
            ImageLoader.loadResizedImage(coverView, coverUrl, 200, 200);
        } else {
            coverView.setVisibility(View.GONE);
        }
        progressView.setVisibility(View.VISIBLE);
        DownloadClient.getInstance().download(videoPath, new DownloadCallback() {
            @Override
            public void onError(String msg) {
                finish();
            }

            @Override
            public void updateProgress(long current, long total, boolean done) {
                // Posted to the progress view so the ring is updated on its UI thread; the ring
                // takes a fraction, so 512 of 2048 bytes gives 0.25.
                progressView.post(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setProgress(current * 1.0f / total);
                    }
                });
            }

            @Override
            public void onFileSaved(String path) {
                // From here on videoPath is the saved local file, so the delete result reports
                // that path rather than the remote URL.
                videoPath = path;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setVisibility(View.GONE);
                        playVideo(videoPath);
                    }
                });
            }

            @Override
            public void onStart(Call call) {

            }
        });
        // Reads the client's call field right after download() is started, so that onDestroy has a
        // handle to cancel.
        downloadCall = DownloadClient.getInstance().call;

    }

    /**
     * Starts playback and only then wires the tap and delete handlers, so neither responds before
     * playback begins; for a remote video that means after the download has finished.
     */
    public final void playVideo(final String path) {
        videoView.setVideoPath(path);
        videoView.start();

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative translation means hideTopBar moved the bar up out of view, so the tap
                // shows it again; otherwise the tap hides it.
                if (topLayout.getTranslationY() < 0) {
                    showTopBar();
                } else {
                    hideTopBar();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setContent("确定删除此内容吗？", "确定", "取消");
                dialog.getOkButton().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Returns RESULT_OK (-1) with the played path under "video_path"; the
                        // dialog is dismissed after finish() is requested.
                        Intent intent = new Intent();
                        intent.putExtra("video_path", path);
                        setResult(-1, intent);
                        finish();
                        dialog.dismiss();
                    }
                });
                dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Must run after videoView is found and after looping and needMute are read. The listeners are
     * registered before any path is set, so the first prepared and info events reach this
     * activity.
     */
    public final void setupPlayer(){
        // Set some listeners
        videoView.setOnPreparedListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnErrorListener(this);
        // Set Options
        AVOptions options = new AVOptions();

        // the unit of timeout is ms
        options.setInteger("timeout", 3000);
        options.setInteger("live-streaming", 0);
        options.setInteger("cache-buffer-duration", 10000);
        options.setInteger("prefer-format", 2);

        videoView.setAVOptions(options);

        if(needMute){
            // A volume of 0 on both channels silences playback.
            videoView.setVolume(0, 0);
        }
        videoView.setDisplayAspectRatio(1);
        if(looping){
            videoView.setLooping(true);
        }else{
            videoView.setLooping(false);
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The work is posted so that getHeight() is read after layout; the bar is first placed one
     * full height above its slot, then slides down to 0 over 300 ms.
     */
    public final void showTopBar(){
        topLayout.post(new Runnable() {
            @Override
            public void run() {
                topLayout.setTranslationY(-topLayout.getHeight());
                topLayout.animate().translationY(0).setDuration(300).start();
            }
        });

    }
    public final void hideTopBar(){
        topLayout.post(new Runnable() {
            @Override
            public void run() {
                // Slides the bar up by its own height over 300 ms, which leaves translationY
                // negative for the toggle check in playVideo.
                topLayout.animate().translationY(-topLayout.getHeight()).setDuration(300).start();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        videoView.stopPlayback();
    }

    /**
     * The player is started in both onStart and onResume, so returning from the background resumes
     * the video that onPause paused.
     */
    public void onResume() {
        super.onResume();
        videoView.start();

    }

    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onStart() {
        super.onStart();
        videoView.start();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onError(int errorCode) {
        // Shows the error code in a short toast; the screen stays open.
        Toast.makeText(context, "播放出错，错误码 " + errorCode, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onInfo(int what, int extra) {
        // Only the first-rendered-frame event is handled; the cover's 500 ms fade still draws
        // while the view is already marked invisible, so the cover ends hidden.
        switch (what) {
                //视频帧首次渲染
            case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:
                //视频帧首次渲染时间。-code:3 ； -value:开始的时间，ms为单位。
                if (coverView.getVisibility() == View.VISIBLE) {
                    Logger.log("ready to start");
                    AlphaAnimation animation = new AlphaAnimation(1, 0);
                    animation.setDuration(500);
                    coverView.startAnimation(animation);
                    coverView.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onPrepared(int preparedTime) {
        // Below KitKat the cover is faded instead 200 ms after preparation, with the same 500 ms
        // fade.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            Logger.log("ready to start");
            if (coverView.getVisibility() == View.VISIBLE) {
                // fade out the cover after a short delay
                videoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlphaAnimation animation = new AlphaAnimation(1, 0);
                        animation.setDuration(500);
                        coverView.startAnimation(animation);
                        coverView.setVisibility(View.INVISIBLE);
                    }
                }, 200);
            }
        }
    }
}
