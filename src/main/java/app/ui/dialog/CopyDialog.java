/*
 * Shows a small prompt sized from the screen; tapping its single row copies the given text to the
 * system clipboard as plain text, shows a short toast and closes the dialog. The constructor
 * stores the context and text before calling initView, because the click handler reads both fields
 * when it runs.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import net.duohuo.magapp.binyangba.R;

public class CopyDialog extends Dialog {

    public RelativeLayout copyLayout;
    public String content;
    public Context context;

    public CopyDialog(Context context, String content) {
        super(context, R.style.DialogTheme);
        this.content = content;
        this.context = context;
        initView();
    }

    public final void initView() {
        setContentView(R.layout.dialog_item_long_click);

        Window mWindow = getWindow();
        WindowManager m = mWindow.getWindowManager();
        WindowManager.LayoutParams p = mWindow.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Integer math on the display size: a 1080 by 1920 screen gives a width of 1080 * 4 / 5 =
        // 864 and a height of 1920 / 12 = 160 pixels, with any remainder dropped.
        p.width = width * 4 / 5;
        p.height = height / 12;
        getWindow().setAttributes(p);

        copyLayout = (RelativeLayout) findViewById(R.id.rl_copy);
        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager c = (ClipboardManager) (context.getSystemService(Context.CLIPBOARD_SERVICE));
                c.setPrimaryClip(ClipData.newPlainText("onItemLongClick", content));
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }

}
