/*
 * Presents a centered guide dialog with an open button and a close icon. Both dismiss it, and the
 * open button then launches the system settings screen through the stored context. The constructor
 * inflates the layout, sets the window width to 300 dp converted to pixels with wrap-content
 * height, and binds both views to this dialog as their shared click listener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;

/**
 * 通知开关引导弹窗
 */
public class NotificationGuideDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public Button openButton;
    public ImageView closeButton;

    public NotificationGuideDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_notification_close, null);
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        int width = AppUtils.dpToPx(this.context, 300.0f);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindViews(contentView);
    }

    public final void bindViews(View parentView){
        openButton = parentView.findViewById(R.id.btn_open);
        closeButton = parentView.findViewById(R.id.iv_close);
        openButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes before startActivity, so the dialog is already closing when settings
        // opens. Ids other than the two bound views fall through the switch and do nothing.
        switch (view.getId()){
            case R.id.btn_open:
                dismiss();
                openNotificationSettings();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * 打开系统设置
     */
    public void openNotificationSettings(){
        // On every SDK level the intent targets Settings.ACTION_SETTINGS, the general settings
        // screen, not a page for this app's notifications.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(intent);
        }else{
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }

    }

}
