/*
 * Downloads a video through DownloadClient while a circle and a percentage show its progress. show
 * stores the URL, and onCreateView starts the download. The callbacks update the progress,
 * register a saved file with the media scanner, and close the dialog through finish with a toast.
 * The URL survives recreation through the saved state. progressView being null signals that the
 * view is gone, and onDestroyView also cancels the running call.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.net.download.DownloadCallback;
import app.net.download.DownloadClient;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.listVideo.widget.CircleProgressView;

import okhttp3.Call;

/**
 * Saves a shared video to the phone, showing the download's progress; the saved file is handed to
 * the media scanner so the gallery shows it.
 */
public class DownVideoDialog extends DialogFragment {

    /**
     * Only videoUrl is saved across recreation. downloadCall is set from the download client's
     * onStart so that onDestroyView can cancel it.
     */
    private String videoUrl;
    private Call downloadCall;
    private CircleProgressView progressView;
    private TextView progressText;

    /** Shows the dialog and downloads the video at videoUrl. */
    @Override
    public void show(@NonNull FragmentManager manager, String videoUrl) {
        this.videoUrl = videoUrl;
        if (!isAdded()) {
            super.show(manager, "DownVideoDialog");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is not cancelable, so back and outside taps don't interrupt the download. It
        // closes only through finish or when its view is destroyed.
        setCancelable(false);
        // Restores the URL after recreation, before onCreateView starts the download again.
        if (savedInstanceState != null) {
            videoUrl = savedInstanceState.getString("videoUrl");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("videoUrl", videoUrl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // progressView is cleared so that updateProgress and finish skip their work once the view
        // is gone; the cancel then stops the transfer.
        progressView = null;
        if (downloadCall != null) {
            downloadCall.cancel();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_down_video, container, false);
        progressView = view.findViewById(R.id.circleProgressView);
        progressText = view.findViewById(R.id.tv_progress);
        // A new download starts each time the view is created, including after a recreation.
        download();
        return view;
    }

    private void download() {
        // The application context outlives this fragment, so the scan and toast in the callbacks
        // can still use it.
        final Context context = getContext().getApplicationContext();
        DownloadClient.getInstance().download(videoUrl, new DownloadCallback() {
            @Override
            public void onStart(Call call) {
                downloadCall = call;
            }

            @Override
            public void updateProgress(final long bytesRead, final long totalBytes, boolean isDone) {
                // The views are read once into locals, so a clear by onDestroyView between the
                // test and the posted run doesn't matter. An unknown total (0 or less) skips the
                // update and avoids dividing by zero.
                final CircleProgressView view = progressView;
                final TextView text = progressText;
                if (view == null || totalBytes <= 0) {
                    return;
                }
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: 512 of 2048 bytes sets 0.25 and shows 25%. The percentage is
                        // computed in long arithmetic and then truncated.
                        view.setProgress(bytesRead * 1.0f / totalBytes);
                        text.setText((int) (bytesRead * 100 / totalBytes) + "%");
                    }
                });
            }

            @Override
            public void onFileSaved(final String localUrl) {
                // Registers the file with the media scanner as video/mp4 so the gallery lists it.
                MediaScannerConnection.scanFile(context, new String[]{localUrl}, new String[]{"video/mp4"}, null);
                finish(context, "视频已保存至" + localUrl);
            }

            @Override
            public void onError(String message) {
                finish(context, "视频下载失败");
            }
        });
    }

    private void finish(final Context context, final String toast) {
        // Once the view is destroyed, neither the toast nor the dismissal happens.
        if (progressView == null) {
            return;
        }
        // Posting to the view runs the toast and dismissal on the main thread.
        progressView.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
                dismissAllowingStateLoss();
            }
        });
    }
}
