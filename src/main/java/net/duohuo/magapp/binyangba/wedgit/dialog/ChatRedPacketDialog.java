/*
 * Shows one red packet from a ChatRedPacketEntity and claims it from the server. The caller passes
 * the entity and an optional listener through showRedPacket, and onCreateView builds the view from
 * them. The open button calls openPacket: on success it opens the detail page and closes, and on
 * any failure it goes through failed. The opened flag is set only on success, and onDismiss reads
 * it to decide whether the listener hears dialogCancel.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.drawee.view.SimpleDraweeView;

import app.api2.RedPacketApi;
import app.image.ImageLoader;
import app.network.ApiClient;
import app.util.ActivityLauncher;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.ChatRedPacketEntity;
import net.duohuo.magapp.binyangba.entity.packet.ReceiveRedPacketEntity;

import retrofit2.Call;

/**
 * A red packet shown over a chat, post or web page: its sender and message, and an "open" button
 * while it can be claimed (status 0, 1 or 3). Opening it claims it from the server and shows its
 * details; a packet already taken or expired shows why instead.
 */
public class ChatRedPacketDialog extends DialogFragment {

    /**
     * openResult is called once per claim attempt, with true or false. dialogCancel is called when
     * the dialog closes without a successful claim.
     */
    public interface RedPacketListener {
        void dialogCancel();

        void openResult(boolean success);
    }

    private ChatRedPacketEntity entity;
    private RedPacketListener listener;
    /**
     * Set only when the server accepts a claim. It is never reset, so a successful open is not
     * also reported as a cancel.
     */
    private boolean opened;

    public void showRedPacket(FragmentManager manager, ChatRedPacketEntity entity) {
        // The same as the three-argument form with no listener, so no results or cancels are
        // reported.
        showRedPacket(manager, entity, null);
    }

    public void showRedPacket(FragmentManager manager, ChatRedPacketEntity entity, RedPacketListener listener) {
        this.entity = entity;
        this.listener = listener;
        // If the fragment is already added, only the entity and listener are replaced. The built
        // view keeps showing the old packet, but a later open claims the new pid.
        if (!isAdded()) {
            show(manager, "ChatRedPacketDialog");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, with the app's dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_chat_red_packet, container, false);
        // Neither field survives a recreation by the system, so a recreated dialog has no entity
        // and closes at once.
        if (entity == null) {
            dismissAllowingStateLoss();
            return view;
        }
        SimpleDraweeView avatar = view.findViewById(R.id.sdv_avatar);
        ImageLoader.loadImage(avatar, entity.getUserAvatar());
        ((TextView) view.findViewById(R.id.tv_name)).setText(entity.getUserName());
        final TextView message = view.findViewById(R.id.tv_msg);
        final View open = view.findViewById(R.id.iv_open);
        // Statuses 0, 1 and 3 can be claimed. Any other status hides the open button.
        boolean claimable = entity.getStatus() == 0 || entity.getStatus() == 1 || entity.getStatus() == 3;
        // A claimable packet shows the sender's message. Otherwise the failure message shows,
        // falling back to the message when the failure message is empty. Example: status 2 with
        // failure message F shows F and no open button.
        message.setText(claimable || TextUtils.isEmpty(entity.getFailureMsg()) ? entity.getMsg() : entity.getFailureMsg());
        open.setVisibility(claimable ? View.VISIBLE : View.GONE);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until the request ends, so repeated taps send one
                // claim. failed enables it again.
                open.setEnabled(false);
                openPacket(message, open);
            }
        });
        view.findViewById(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail page without claiming. Because opened is still false, this
                // dismissal is reported to the listener as a cancel.
                ActivityLauncher.openRedPacketDetail(getContext(), entity.getPid());
                dismiss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    private void openPacket(final TextView message, final View open) {
        ApiClient.getService(RedPacketApi.class).openRedPacket(entity.getPid())
                .enqueue(new QfCallback<BaseEntity<ReceiveRedPacketEntity.DataBean>>() {
                    @Override
                    public void onSuc(BaseEntity<ReceiveRedPacketEntity.DataBean> response) {
                        // Set before the dismiss below, so onDismiss skips dialogCancel.
                        opened = true;
                        if (listener != null) {
                            listener.openResult(true);
                        }
                        // The fragment may have been detached while the request ran. The detail
                        // page is then skipped, but the dismissal still happens.
                        if (getContext() != null) {
                            ActivityLauncher.openRedPacketDetail(getContext(), entity.getPid());
                        }
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ReceiveRedPacketEntity.DataBean> response, int ret) {
                        // A non-success ret passes the server's message, if any, as the reason. A
                        // null response or null data gives no reason.
                        failed(message, open, response == null || response.getData() == null ? null : response.getData().getMsg());
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ReceiveRedPacketEntity.DataBean>> call, Throwable t, int errCode) {
                        // A failed request gives no reason, so the text stays as it was and the
                        // button becomes usable again.
                        failed(message, open, null);
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

    /**
     * Every failure reports openResult(false) and re-enables the button. Only with a non-empty
     * reason is the message replaced and the button hidden. With no reason, the user can tap open
     * again.
     */
    private void failed(TextView message, View open, String reason) {
        if (listener != null) {
            listener.openResult(false);
        }
        open.setEnabled(true);
        if (!TextUtils.isEmpty(reason)) {
            message.setText(reason);
            open.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal: the close button, the detail link, or a close after a failed
        // claim. Only a successful claim suppresses dialogCancel.
        if (!opened && listener != null) {
            listener.dialogCancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // A transparent window background lets the layout's own shape show without the
            // dialog's usual frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
