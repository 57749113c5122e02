/*
 * Runnable that AffairResultTask posts for code 4; it builds a notice dialog on the current
 * activity with a fixed account-frozen text, and adds the parent's message under a bold heading
 * when that message is present.
 */
package app.base;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import app.util.AppContext;
import app.home.factory.NoticeDialog;

public class ShowFrozenAccountDialogTask implements Runnable {
    public final AffairResultTask affairResultTask;

    public ShowFrozenAccountDialogTask(AffairResultTask affairResultTask) {
        this.affairResultTask = affairResultTask;
    }

    @Override
    public void run() {
        Activity activity = AppContext.getActivity();
        final NoticeDialog dialog = new NoticeDialog(activity);
        // Touching outside cannot close it; only the OK button does.
        dialog.setCanceledOnTouchOutside(false);
        // TextUtils.isEmpty treats null and "" alike, so both give the short text without the
        // extra section.
        Spanned content = TextUtils.isEmpty(affairResultTask.message) ?
                Html.fromHtml("您的账号存在异常，为保护账号安全，现已冻结，无法登录") :
                Html.fromHtml("您的账号存在异常，为保护账号安全，现已冻结，无法登录<br/><br/><b>解冻方法：</b><br/>" + affairResultTask.message);
        dialog.setContent("账号已被冻结", content, "知道了", null);
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
