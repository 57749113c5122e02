/*
 * Chat video preview. It plays a video already on disk at once; otherwise it downloads the remote
 * video through the Hyphenate chat manager into a local path while showing a progress overlay,
 * then plays it. In both cases it opens VideoPlayActivity and finishes itself. The localPath field
 * is shared state: it is the download target, the path handed to the player, and the file deleted
 * on error.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import app.util.Logger;
import app.util.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.network.AppConstants;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.VideoPlayActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;

/**
 * 聊天视频预览界面
 */

public class ShowVideoActivity extends BaseActivity {

    public String localPath;
    public RelativeLayout loadingLayout;
    public ProgressBar progressBar;

    /**
     * These static accessors return the instance's fields, which stay null until initData has run.
     */
    public static RelativeLayout getLoadingLayout(ShowVideoActivity activity){
        return activity.loadingLayout;
    }

    public static ProgressBar getProgressBar(ShowVideoActivity activity){
        return activity.progressBar;
    }

    public static String getLocalPath(ShowVideoActivity activity){
        return activity.localPath;
    }

    /**
     * Takes the text after the last "/" as the file name and adds ".mp4": for "a/b/xyz" and for
     * plain "xyz" the result is saveVideosDir + "xyz.mp4". A path ending in "/" yields a name of
     * just ".mp4".
     */
    public String getLocalFilePath(String remotePath) {
        String localPath;
        if (remotePath.contains("/")) {
            localPath = AppConstants.saveVideosDir + remotePath.substring(remotePath.lastIndexOf("/") + 1) + ".mp4";
        } else {
            localPath = AppConstants.saveVideosDir + remotePath + ".mp4";
        }
        return localPath;
    }

    /**
     * 开启视频播放器
     */
    public final void startPlayer() {
        Intent intent = new Intent(this, VideoPlayActivity.class);
        // The player always receives the localPath field; every call to playVideo passes that same
        // field, so the two agree.
        intent.putExtra("video_path", localPath);
        intent.putExtra("show_long_click_dialog", false);
        intent.putExtra("no_loop", false);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Full-screen flags are set before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.showvideo_activity);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        localPath = getIntent().getStringExtra("localpath");
        String remotePath = getIntent().getStringExtra("remotepath");   // url
        String secret = getIntent().getStringExtra("secret");
        Logger.log("ShowVideoActivity","show video view file:" + localPath + " remotepath:" + remotePath);
        // If starting the player throws, the exception is only printed and the screen stays open.
        if (localPath != null && new File(localPath).exists()) {
            try {
                startPlayer();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(!TextUtils.isEmpty(remotePath) && !remotePath.equals("null")) {
            Logger.log("ShowVideoActivity","download remote video file");
            Map<String, String> maps = new HashMap<String, String>();
            if(!TextUtils.isEmpty(secret)){
                maps.put("share-secret", secret);
            }
            downloadVideo(remotePath, maps);
        }
    }

    public final void downloadVideo(final String remotePath, Map<String, String> maps){
        // A local path given in the intent is kept as the download target even though it did not
        // exist; only a missing one is derived from the remote name.
        if (TextUtils.isEmpty(localPath)) {
            localPath = getLocalFilePath(remotePath);
        }
        // A derived path may already hold an earlier download, in which case it plays without
        // fetching again.
        if(new File(localPath).exists()){
            playVideo(localPath);
            return;
        }

        loadingLayout.setVisibility(View.VISIBLE);
        EMCallBack callback = new EMCallBack(){

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        loadingLayout.setVisibility(View.GONE);
                        progressBar.setProgress(0);
                        playVideo(localPath);
                    }
                });
                String mBaseLocalDir = AppConstants.saveVideosDir + System.currentTimeMillis() + ".mp4";
                File baseDir = new File(mBaseLocalDir);
                if (!baseDir.exists()) {
                    baseDir.mkdirs();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                String str = "video progress:"+progress;
                final int finalprogress = progress;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(finalprogress);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                final String str = "offline file transfer error:"+message;
                Logger.log("ShowVideoActivity", str);
                // Deleting the partial file stops the existence check above from treating a broken
                // download as complete next time.
                File file = new File(localPath);
                if (file.exists()) {
                    file.delete();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingLayout.setVisibility(View.GONE);
                        progressBar.setProgress(0);
                        Toast.makeText(ShowVideoActivity.this, str, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        };
        EMClient.getInstance().chatManager().downloadFile(remotePath, localPath, maps, callback);
    }

    /**
     * Finishing right after launching the player removes this preview screen from the back stack.
     */
    public final void playVideo(String videoPath) {
        try {
            startPlayer();
            Logger.print("localPath", videoPath + "");
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
