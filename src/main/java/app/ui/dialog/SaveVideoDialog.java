/*
 * Bottom sheet offering to copy a local video file into the app's save folder. bindVideoUrl
 * attaches the button listeners, so it must be called before the sheet does anything. Save shows a
 * progress dialog and runs saveVideoFile on a new thread. That method copies the file under a
 * timestamp name, asks the media scanner to index it and posts the outcome back to the main thread
 * as a toast.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.network.AppConstants;
import app.util.AppUtils;

import app.util.StringUtils;

import net.duohuo.magapp.binyangba.R;

public class SaveVideoDialog extends Dialog {
    public Context context;
    public TextView saveButton,cancelButton;
    public String videoUrl;
    public ProgressDialog progressDialog;

    public SaveVideoDialog(@NonNull Context context) {
        this(context, R.style.quick_option_dialog);
    }

    /**
     * The sheet spans the width returned by AppUtils.getScreenWidth and sits at the bottom of the
     * screen. The progress dialog is built once here and reused for every save.
     */
    public SaveVideoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("保存中...");
        setContentView(R.layout.long_click_dialog);
        saveButton = (TextView) findViewById(R.id.tv_save);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        saveButton.setText("保存视频");
        getWindow().setLayout(AppUtils.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * url is used as a local file path; nothing is downloaded. Calling this again replaces both
     * listeners.
     */
    public void bindVideoUrl(String url){
        this.videoUrl = url;
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final File videoFile = new File(videoUrl);
                // The copy runs off the UI thread; the progress dialog covers the sheet meanwhile.
                progressDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveVideoFile(videoFile);
                    }
                }).start();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public final void saveVideoFile(File videoFile) {
        // The name is the current millisecond clock value plus .mp4, appended directly to
        // saveVideosDir, so that string has to end with a path separator for the file to land
        // inside the folder.
        File realSaveFile = new File(AppConstants.saveVideosDir+System.currentTimeMillis()+".mp4");
        File file = new File(AppConstants.saveVideosDir);

        if(!file.exists()){//如果文件夹不存在
            // mkdirs also creates the app's storage folder when it is missing (a first save).
            file.mkdirs();//创建文件夹
        }
        // An earlier file with the same millisecond name is deleted before writing.
        if(realSaveFile.exists()){
            realSaveFile.delete();//把之前的删除
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(videoFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        FileOutputStream out = null;
        FileInputStream videoIn = null;
        String errorDetail = "";
        // set only once the failure message has been worked out
        boolean failed = false;
        try {
            out = new FileOutputStream(realSaveFile);
            videoIn = new FileInputStream(videoFile);
            copyStream(videoIn,out);
        }catch (IOException ex){
            ex.printStackTrace();
            String msg = ex.getMessage();
            if(msg.contains("Permission denied")){
                errorDetail = "请检查存储权限";
            }
            failed = true;
        }finally {
            // Each stream is closed in its own try, so a failing close does not skip the others.
            if (videoIn != null) {
                try {
                    videoIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(out!=null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(inputStream!=null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // 刷新相册
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The scan broadcast is sent in finally, whether or not the copy succeeded.
            Uri uri = Uri.fromFile(realSaveFile);
            intent.setData(uri);
            context.sendBroadcast(intent);
            // Copied into finals because the posted Runnable can only capture effectively final
            // locals.
            final boolean saveFailed = failed;
            final String saveErrorDetail = errorDetail;
            // The result is shown back on the UI thread. Every branch dismisses both the progress
            // dialog and this dialog, so the sheet always closes after one attempt.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!saveFailed) {
                        Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                        dismiss();
                    }else if(StringUtils.isEmpty(saveErrorDetail)){
                        Toast.makeText(context,"保存失败",Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        dismiss();
                    }else{
                        Toast.makeText(context,"保存失败,"+saveErrorDetail,Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Reads up to 1024 bytes at a time and writes only the len bytes actually read: a 2500-byte
     * file takes reads of 1024, 1024 and 452 before read returns -1. Neither stream is closed
     * here, because the caller closes them.
     */
    public final void copyStream(FileInputStream imageIn, FileOutputStream out) throws IOException {
        int len;
        byte[] buffer = new byte[1024];
        while ((len = imageIn.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
