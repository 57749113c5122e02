/*
 * Shows a copy dialog with the given text when a view is long-pressed. Returning true marks the
 * press as handled, so no click follows it.
 */
package app.pai.click;

import android.content.Context;
import android.view.View;

import app.ui.dialog.CopyDialog;

/**
 * Description: 文章内容长按事件
 */
public class ContentLongClickListener implements View.OnLongClickListener {

    public Context context;
    public String content;

    public ContentLongClickListener(final Context context, String content) {
        this.context = context;
        this.content = content;
    }

    @Override
    public boolean onLongClick(View v) {
        new CopyDialog(context, content).show();
        return true;
    }
}
