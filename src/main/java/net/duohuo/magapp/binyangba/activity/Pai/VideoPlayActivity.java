/*
 * Plays one video full screen, taking its path, cover and options from the intent extras. A path
 * without "http" is played at once; otherwise the file is downloaded with progress shown and then
 * played from the saved copy. The cover stays up until the first frame renders and then fades out.
 * A tap closes the screen and, when enabled, a long press opens a dialog for the file. Playback
 * starts in onStart and onResume, pauses in onPause and stops in onStop, and onDestroy cancels any
 * running download.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import app.image.ImageLoader;
import app.util.Logger;
import app.util.StringUtils;

import app.net.download.DownloadCallback;
import app.net.download.DownloadClient;
import app.util.SystemBarUtils;
import app.ui.dialog.LongPressDialog;

import okhttp3.Call;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.wedgit.listVideo.widget.CircleProgressView;

public class VideoPlayActivity extends BaseActivity implements PLOnPreparedListener, PLOnInfoListener, PLOnErrorListener {

    public PLVideoTextureView videoView;

    public SimpleDraweeView coverView;

    public CircleProgressView progressView;

    public RelativeLayout rootLayout;

    public Call downloadCall;

    public String videoPath;
    public String coverUrl;

    /**
     * Intent extra keys read in initData; the key strings differ from the constant names, so
     * callers must put extras under these constants.
     */
    public final static String VIDEO_PATH = "video_path";

    public final static String COVER_PATH = "cover_url";

    public final static String SHOW_LONG_CLICK_DIALOG ="show_long_click_dialog";
    public final static String LOOP="no_loop";
    public final static String MUTE = "need_mute";
    public final static String VIDEO_WIDTH = "width";
    public final static String VIDEO_HEIGHT = "height";

    //长按弹窗
    public LongPressDialog longPressDialog;

    /**
     * Overwritten from the LOOP extra in initData before setupPlayer reads it.
     */
    public boolean loop = false;

    public boolean mute = false;

    /**
     * When false, no dialog is created and no long-press listener is set, so the two checks on it
     * must stay in step.
     */
    public boolean showLongClickDialog =true;

    /**
     * Shows the cover if one is given, downloads videoPath, and plays the local copy once it is
     * saved. Closing the screen cancels the download.
     */
    public final void loadRemoteVideo() {

        if(!StringUtils.isEmpty(coverUrl)){
            coverView.setVisibility(View.VISIBLE);
            ImageLoader.loadResizedImageCustom(coverView, coverUrl,200,200);
        }else {
            coverView.setVisibility(View.GONE);
        }
        progressView.setVisibility(View.VISIBLE);
        DownloadClient.getInstance().download(videoPath, new DownloadCallback() {
            @Override
            public void onStart(Call call) {
            }

            @Override
            public void updateProgress(long progress, long max, boolean done) {
                progressView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the fraction downloaded, posted to the view's thread; 512 of 2048
                        // bytes gives 0.25.
                        progressView.setProgress(progress * 1.0f / max);
                    }
                });

            }

            @Override
            public void onError(String msg) {
                // A failed download closes the screen, since there is nothing to play.
                finish();
            }

            @Override
            public void onFileSaved(String filePath) {
                // From here videoPath points at the saved local file, not the remote address.
                videoPath = filePath;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoView.setVideoPath(videoPath);
                        videoView.start();
                        progressView.setVisibility(View.GONE);
                        rootLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        // The tap-to-close listener is only set once the file is saved, so taps
                        // during the download do nothing here.
                        if(showLongClickDialog) {
                            longPressDialog.setFilePath(filePath);
                            rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    longPressDialog.show();
                                    // Returning true consumes the long press, so no click (which
                                    // closes the screen) follows it.
                                    return true;
                                }
                            });
                        }

                    }
                });
            }
        });
        // Takes the client's current call right after starting the download, so onDestroy has
        // something to cancel.
        downloadCall = DownloadClient.getInstance().call;
    }

    /**
     * Must run after videoView is found and the loop and mute flags are read, since it applies
     * both.
     */
    public final void setupPlayer() {
        videoView.setOnPreparedListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnErrorListener(this);

        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 3000);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 0);
        options.setInteger(AVOptions.KEY_CACHE_BUFFER_DURATION, 10 * 1000);
        options.setInteger(AVOptions.KEY_PREFER_FORMAT, 2);
        videoView.setAVOptions(options);

        // Volume 0 on both channels mutes playback; nothing here sets volume when mute is false.
        if (mute) {
            videoView.setVolume(0,0);
        }

        videoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
        if(loop){

            videoView.setLooping(true);
        }else{

            videoView.setLooping(false);
        }
    }


    @Override
    public void initData(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_play);
        setSlideBack();
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        coverView = (SimpleDraweeView) findViewById(R.id.sdv_cover);
        progressView = (CircleProgressView) findViewById(R.id.circleProgressView);
        // Extras and the video path are required: without extras these reads fail, and a null path
        // fails at the "http" check below.
        videoPath = getIntent().getExtras().getString(VIDEO_PATH);
        coverUrl = getIntent().getExtras().getString(COVER_PATH);
        showLongClickDialog = getIntent().getExtras().getBoolean(SHOW_LONG_CLICK_DIALOG,true);
        // With no LOOP extra the video loops, since the default passed here is true.
        loop=getIntent().getExtras().getBoolean(LOOP,true);
        mute=getIntent().getExtras().getBoolean(MUTE,false);
        videoView = (PLVideoTextureView) findViewById(R.id.videoview_display);
        setupPlayer();

        // Only created when long press is enabled; onFileSaved uses it under the same flag.
        if(showLongClickDialog) {
            longPressDialog = new LongPressDialog(context);
            longPressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }

        // Any path containing "http" anywhere counts as remote and is downloaded first; everything
        // else is handed straight to the player.
        if(!videoPath.contains("http")){
            if(!StringUtils.isEmpty(coverUrl)){
                coverView.setVisibility(View.VISIBLE);
                if(coverUrl.contains("http")){
                    ImageLoader.loadResizedImageCustom(coverView, coverUrl,200,200);
                }else{
                    ImageLoader.loadResizedImageCustom(coverView, "file://"+coverUrl,200,200);
                }
            }else {
                coverView.setVisibility(View.GONE);
            }
            videoView.setVideoPath(videoPath);
            videoView.start();
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }else{
            loadRemoteVideo();
        }
    }

    @Override
    public boolean onError(int errorCode) {
        // Shows the player's error code in a short toast; the screen stays open.
        Toast.makeText(context, "播放出错，错误码 " + errorCode, Toast.LENGTH_SHORT).show();
        return false;
    }



    @Override
    public void onBackPressed() {
        finish();
    }



    @Override
    public void onInfo(int what, int extra) {
        // The cover fades only when the first video frame is drawn, so it covers the view until
        // there is a picture behind it.
        if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
            // Checking visibility stops the fade from repeating once the cover is hidden, and
            // skips it when no cover was shown.
            if(coverView.getVisibility()==View.VISIBLE) {
                Logger.log("ready to start");
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(500);
                coverView.startAnimation(alphaAnimation);
                // Set right after starting the fade so the cover stays hidden when the 500 ms
                // animation ends.
                coverView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onPrepared(int preparedTime) {
        // Below API 19 the fade is run from here instead, 200 ms after the player is prepared.
        if(Build.VERSION.SDK_INT<19) {
            Logger.log("ready to start");
            if (coverView.getVisibility() == View.VISIBLE) {
                videoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                        alphaAnimation.setDuration(500);
                        coverView.startAnimation(alphaAnimation);
                        coverView.setVisibility(View.INVISIBLE);
                    }
                }, 200);
            }
        }
    }

    @Override
    public void onResume() {
        // Hides the navigation bar each time the screen resumes, before the base class's onResume.
        SystemBarUtils.hideNavigationBar(this);
        super.onResume();
        videoView.start();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Started in both onStart and onResume so playback resumes whether the screen was only
        // paused or fully stopped.
        videoView.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopped rather than paused when the screen is no longer visible.
        videoView.stopPlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the video was local, since no download was started.
        if (downloadCall != null) {
            downloadCall.cancel();
        }
    }

    @Override
    public void initViews() {

    }

}
