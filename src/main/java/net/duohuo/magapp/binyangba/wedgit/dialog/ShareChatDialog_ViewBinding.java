/*
 * Fills the share dialog's view fields from its inflated layout and clears them later. The
 * constructor assigns all eight annotated fields of ShareChatDialog by id; each lookup fails if
 * the view is absent or of the wrong type. unbind nulls the same eight fields and the target, and
 * it can run only once per binding.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class ShareChatDialog_ViewBinding implements Unbinder {
    public ShareChatDialog target;

    @UiThread
    public ShareChatDialog_ViewBinding(ShareChatDialog shareChatDialog, View view) {
        this.target = shareChatDialog;
        // Each id maps to one field. The quoted description names that field in the error raised
        // when a required view cannot be found.
        shareChatDialog.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        shareChatDialog.smvAvatar = Utils.findRequiredViewAsType(view, R.id.simpleDraweeView, "field 'smvAvatar'", SimpleDraweeView.class);
        shareChatDialog.smvImage = Utils.findRequiredViewAsType(view, R.id.smv_image, "field 'smvImage'", SimpleDraweeView.class);
        shareChatDialog.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        shareChatDialog.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        shareChatDialog.etContent = Utils.findRequiredViewAsType(view, R.id.et_content, "field 'etContent'", EditText.class);
        shareChatDialog.tvCancel = Utils.findRequiredViewAsType(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        shareChatDialog.tvSend = Utils.findRequiredViewAsType(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ShareChatDialog shareChatDialog = this.target;
        // A null target means unbind already ran, so a second call reaches the exception instead
        // of returning quietly.
        if (shareChatDialog != null) {
            this.target = null;
            shareChatDialog.recyclerView = null;
            shareChatDialog.smvAvatar = null;
            shareChatDialog.smvImage = null;
            shareChatDialog.tvName = null;
            shareChatDialog.tvContent = null;
            shareChatDialog.etContent = null;
            shareChatDialog.tvCancel = null;
            shareChatDialog.tvSend = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
