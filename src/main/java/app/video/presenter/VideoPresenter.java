/*
 * Drives a short-video editor over one source file. startEditing builds the PLShortVideoEditor on
 * the view's surface and must run first. showCover, showFilters, selectFilter, seekTo,
 * switchFilter, resume and saveVideo all use editor without a null check, while onPause and
 * onResume allow it to be unset. The chosen filter name and cover time are kept in fields:
 * switchFilter reads filterName to find a neighbour, and saveVideo reads position to grab the
 * cover frame. Saving reports through the view's progress display and returns the video and cover
 * paths to the Activity.
 */
package app.video.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.Toast;

import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import app.util.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import app.video.contract.VideoContract;
import app.video.contract.VideoView;
import app.util.AppUtils;
import app.util.BitmapFileUtils;
import app.network.AppConstants;

public class VideoPresenter implements VideoContract {

    public VideoView view;
    public String path;
    public PLShortVideoEditor editor;
    public PLVideoEditSetting editSetting;
    public Context context;
    /**
     * 0_none stands for no filter, and selectFilter maps it to a null built-in filter; until a
     * filter is picked, showFilters passes this name as the current one.
     */
    public String filterName = "0_none";
    /**
     * Cover time in milliseconds, set by setPosition; it is used both for the preview seek and for
     * the frame saved as the cover, and 0 means the start.
     */
    public int position = 0;
    /**
     * Made with the no-arg constructor, so it posts to the Looper of the thread that builds the
     * presenter; seekTo uses it to pause playback later.
     */
    public Handler handler = new Handler();

    public VideoPresenter(Context context, VideoView view, String path) {
        this.context = context;
        this.view = view;
        this.path = path;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void deleteVideo() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> subscriber) throws Exception {
                File file = new File(path);
                if (file.exists()) {
                    // Run on an IO thread with no result: nothing is emitted and a failed delete
                    // is not reported.
                    file.delete();
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object object) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void resume() {
        editor.resumePlayback();
    }

    @Override
    public void startEditing() {
        editSetting = new PLVideoEditSetting();
        editSetting.setSourceFilepath(path);
        // Each session writes a new file, VIDEO_DIR plus camera_edit_<millis>comp.mp4; saveVideo
        // later derives the cover name from this path.
        String outPutPath = AppConstants.VIDEO_DIR + "camera_edit_" + System.currentTimeMillis() + "comp.mp4";
        editSetting.setDestFilepath(outPutPath);
        editSetting.setKeepOriginFile(false);
        // The editor draws into the view's GLSurfaceView, so the surface must exist before this
        // call.
        editor = new PLShortVideoEditor(view.getSurface(), editSetting);
        editor.startPlayback();
        // Filter gestures and touch forwarding are set up only once the editor exists, since
        // switchFilter needs it.
        view.detectFilterGesture();
        view.dispatchTouchEvent();
    }

    @Override
    public void onPause() {
        if (editor != null) {
            editor.stopPlayback();
        }
    }

    @Override
    public void onResume() {
        if (editor != null) {
            editor.startPlayback();
        }
    }

    @Override
    public void showCover() {
        // The sheet gets the full duration and the current cover time, and the preview then seeks
        // there so the frame shown matches.
        long duration = editor.getDurationMs();
        view.showCoverBottomSheet(path, duration, position);
        seekTo(position);
    }


    @Override
    public void setPosition(int position) {
        // Only stores the time; nothing seeks until showCover or seekTo runs.
        this.position = position;
    }

    @Override
    public void showFilters() {
        PLBuiltinFilter[] builtinFilterList = editor.getBuiltinFilterList();
        view.showFilterBottomSheet(builtinFilterList, filterName);
    }

    @Override
    public void selectFilter(String filterName) {
        // The 0_none sentinel clears the filter by passing null; any other name goes to the editor
        // as it is.
        if ("0_none".equals(filterName)) {
            editor.setBuiltinFilter(null);
        } else {
            editor.setBuiltinFilter(filterName);
        }
        // Stored so switchFilter and showFilters know the current choice.
        this.filterName = filterName;
    }

    /**
     * @param position by ms
     */
    @Override
    public void seekTo(int position) {
        long duration = editor.getDurationMs();
        Logger.log("seekTo--->" + position);
        Logger.log("seekTo--->" + position);
        // Playback resumes before the seek so the new frame is drawn; the delayed pause below then
        // holds it.
        editor.resumePlayback();
        // 定位到视频末尾时向前偏移10ms
        if (duration == position) {
            // For a 15000 ms clip, seekTo(15000) lands on 14990, while seekTo(14999) goes through
            // unchanged.
            editor.seekTo(position - 10);
        } else {
            editor.seekTo(position);
        }
        // seek 后立即停止预览，使其停留在当前预览的时间点上
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the handler's thread 50 ms after the seek; calling seekTo again within
                // that window schedules a second pause, and both run.
                editor.pausePlayback();
            }
        }, 50);
    }

    @Override
    public void switchFilter(int position) {
        PLBuiltinFilter[] builtinFilterList = editor.getBuiltinFilterList();

        // 确定当前选择的滤镜
        int index = 0;
        // Linear search by name; if filterName is not in the list, index ends at the length. For a
        // 10-entry list that is 10, so a negative position then picks entry 0 and any other picks
        // entry 9.
        for (PLBuiltinFilter filter : builtinFilterList) {
            if (filter.getName().equals(filterName)) break;
            index++;
        }

        int selectPosition = 0;
        // 切换到下一个滤镜
        if (position < 0) {
            if (index < builtinFilterList.length - 1)
                selectPosition = index + 1;
            else
                selectPosition = 0;
        }
        // 切换到上一个滤镜
        else {
            // Zero or positive moves back with wrap-around: index 0 goes to 9 in a 10-entry list.
            if (index > 0)
                selectPosition = index - 1;
            else
                selectPosition = builtinFilterList.length - 1;
        }
        // The view shows the new name before selectFilter applies it and updates filterName.
        view.showFilterDesc(builtinFilterList[selectPosition].getName());
        selectFilter(builtinFilterList[selectPosition].getName());
    }

    @Override
    public void saveVideo(Activity activity) {
        // The listener is set before save() so the outcome callbacks are in place when saving
        // starts.
        editor.setVideoSaveListener(new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String s) {
                AppUtils.scanFileIfExists(context, s);
                Intent intent = activity.getIntent();
                // The cover sits beside the video with .jpg in place of .mp4, e.g.
                // camera_edit_<millis>comp.jpg; replace swaps every .mp4 in the path, not only the
                // suffix.
                String coverPath = s.replace(".mp4", ".jpg");
                // The frame is read from the saved output at the cover time chosen through
                // setPosition, not from the source file.
                Bitmap bitmap = extractFrame(s, position);
                try {
                    // If no frame is decoded or writing the JPEG fails, cover_path is left out and
                    // only video_path is returned.
                    if (bitmap != null) {
                        BitmapFileUtils.saveJpeg(bitmap, new File(coverPath), 100);
                        intent.putExtra("cover_path", coverPath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                intent.putExtra("video_path", s);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                view.dismissProgress();
            }

            @Override
            public void onSaveVideoFailed(int errorCode) {
                // The failure and cancel toasts go through runOnUiThread, while dismissProgress
                // runs on the callback's own thread.
                view.dismissProgress();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "合成失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSaveVideoCanceled() {
                view.dismissProgress();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "取消", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgressUpdate(float percentage) {
            }
        });
        // The progress display is shown before save() and is dismissed by success, failure and
        // cancel alike; onProgressUpdate leaves it as it is.
        view.showProgress("合成中...");
        editor.save();
    }

    public final Bitmap extractFrame(String path, long time) {
        // Opens the file at path and decodes one frame at time in milliseconds.
        PLMediaFile plMediaFile = new PLMediaFile(path);

        // The frame is requested at the video's own width and height; a null frame yields null, so
        // the caller skips the cover.
        PLVideoFrame frame = plMediaFile.getVideoFrameByTime(time, false, plMediaFile.getVideoWidth(), plMediaFile.getVideoHeight());
        return frame == null ? null : frame.toBitmap();
    }
}
