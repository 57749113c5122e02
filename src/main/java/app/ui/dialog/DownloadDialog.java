/*
 * Centered dialog whose single action button runs either an install prompt or an update prompt.
 * showInstallDialog and showUpdateDialog store a file path or URL and set the button label, and
 * onClick picks its behaviour by comparing that label text. In install mode it opens the file with
 * an APK view intent. In update mode it hands URLs containing ".apk" to the listener's onDownload
 * and opens other URLs with a view intent. showLowVersionDialog only hides the close button and
 * sets the text; it does not show the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import java.io.File;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;

/**
 * @类说明：立即下载对话框
 *
 */
public class DownloadDialog extends Dialog implements View.OnClickListener {

    /**
     * Starts empty, so the update branch in onClick does nothing if showUpdateDialog was never
     * called.
     */
    public String downloadUrl = "";
    public String downloadPath;
    public Button openButton;
    public ImageView closeButton;
    public TextView contentView;
    public ImageView topImage;

    public Context context;
    public DownloadListener2 listener;

    public DownloadDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
        setContentView(view);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        // Fixed width of 310dp converted to pixels for this screen's density; height wraps the
        // content.
        window.setLayout(AppUtils.dpToPx(this.context, 310), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.initViews(view);
    }

    public final void initViews(View view) {
        openButton = view.findViewById(R.id.btn_open);
        closeButton = view.findViewById(R.id.iv_close);
        contentView = view.findViewById(R.id.tv_content);
        topImage = view.findViewById(R.id.iv_top);
        // Tints the header image with the configured main color.
        topImage.setColorFilter(ConfigHelper.getColorMainInt(context));

        openButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * 显示安装的对话框
     *
     * @param content 内容
     * @param path  下载路径
     */
    public void showInstallDialog(String content, String path) {
        // Stored even when null or empty; in that case the install branch in onClick launches
        // nothing.
        downloadPath = path;

        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }

        // This label also serves as the mode flag that onClick compares against, so changing the
        // text here means changing the check there too.
        openButton.setText("去安装");
        setCanceledOnTouchOutside(false);
        show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_open:
                // The branch is chosen by the button's current text. If setOpenButtonText replaced
                // the label with other text, neither branch runs, but onActionFinished below still
                // fires.
                if (openButton.getText().toString().equals("去安装")) {

                    try {
                        if (!TextUtils.isEmpty(downloadPath)) {
                            Uri path = Uri.parse("" + downloadPath);
                            Intent intent = new Intent(Intent.ACTION_VIEW, path);
                            String type = "application/vnd.android.package-archive";
                            // Replaces the intent's data with a file URI built from the path and
                            // types it as an APK package, so a package installer can handle it.
                            intent.setDataAndType(Uri.fromFile(new File(downloadPath)), type);
                            // The activity starts only if some app resolves the intent, which
                            // avoids ActivityNotFoundException; otherwise the click launches
                            // nothing.
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (openButton.getText().toString().equals("下载更新")) {

                    try {
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            //增加跳转到 apk下载之类的跳转 直接下载
                            if (downloadUrl.contains(".apk")) {
                                if (null != listener) {
                                    listener.onDownload();
                                }
                            } else {
                                Uri path = Uri.parse("" + downloadUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, path);
                                if (intent.resolveActivity(context.getPackageManager()) != null) {
                                    context.startActivity(intent);
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs after every tap on the open button, whichever branch ran and even when
                // nothing was launched. The dialog is not dismissed here, so closing it afterwards
                // is up to the listener.
                if (null != listener) {
                    listener.onActionFinished();
                }

                break;

            case R.id.iv_close:
                // The close icon only dismisses; no listener callback is made.
                dismiss();
                break;
            default:
        }
    }

    /**
     * 设置“打开”按钮文本
     * @param text
     */
    public void setOpenButtonText(String text) {
        // Null or empty text is ignored, which leaves the previous label, and with it the mode,
        // unchanged.
        if (!TextUtils.isEmpty(text)) {
            openButton.setText(text);
        }
    }

    /**
     * 显示应用更新的对话框
     * @param msg
     * @param downloadUrl
     */
    public void showUpdateDialog(String msg, String downloadUrl) {
        // Stored exactly as given. TextUtils.isEmpty in onClick treats null the same as empty.
        this.downloadUrl = downloadUrl;

        if (!TextUtils.isEmpty(msg)) {
            contentView.setText(msg);
        }

        openButton.setText("下载更新");

        setCanceledOnTouchOutside(false);
        show();
    }

    /**
     * 设置低版本提示对话框的内容
     * @param msg 消息提示
     */
    public void showLowVersionDialog(String msg) {
        // Without the close icon, and with outside touches disabled, the open button is the only
        // control inside the dialog. The button label is not set here, and the caller must call
        // show().
        closeButton.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(msg)) {
            contentView.setText(msg);
        } else {
            contentView.setText(context.getString(R.string.low_version_hint));
        }

        setCanceledOnTouchOutside(false);
    }


    /**
     * onDownload fires for update URLs containing ".apk"; onActionFinished fires after every
     * open-button tap.
     */
    public interface DownloadListener2 {
        /**
         * 下载
         */
        void onDownload();

        /**
         * 打开按钮点击处理结束后的回调
         */
        void onActionFinished();
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }
}
