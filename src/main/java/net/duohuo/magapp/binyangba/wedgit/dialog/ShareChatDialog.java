/*
 * Dialog fragment that forwards a shared item (an image, text, link or user card) to one or more
 * recent chats, with an optional typed note. Callers open it through showChatDialog, which stores
 * the chat list and ShareEntity and reads a local image's size. onStart then uses both to choose
 * the preview and the send label. Pressing send either downloads a remote image first, with the
 * handler resuming after the download reports back, or goes straight to sendToChats. That method
 * sends one or two messages per chat and then closes the dialog.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMMessage;

import app.util.AppContext;

import java.util.ArrayList;
import java.util.List;

import app.chat.util.ChatMessageHelper;
import app.contacts.ContactsBlank;
import app.util.ImageUtils;
import app.util.AppUtils;
import app.util.FileUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseDialogFragment;
import net.duohuo.magapp.binyangba.entity.chat.ChatRecentlyEntity;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;
import net.duohuo.magapp.binyangba.wedgit.adapter.ShareChatAvatarAdapter;

public class ShareChatDialog extends BaseDialogFragment {
    public ShareChatAvatarAdapter avatarAdapter;
    /**
     * Copied from the caller's list in showChatDialog; onStart and sendToChats read it and expect
     * it to hold at least one chat.
     */
    public List<ChatRecentlyEntity> chatList;
    /**
     * Either the fragment's context or the current activity, picked in showChatDialog; used for
     * toasts, the progress dialog, dp conversion and the local file URI.
     */
    public Context context;

    @BindView(R.id.et_content)
    public EditText etContent;
    /**
     * Pixel size of a local image, read in showChatDialog. Both stay 0 for remote images, which
     * selects the fallback preview size; showImagePreview writes the scaled height back into
     * imageHeight.
     */
    public int imageHeight;
    public int imageWidth;
    public GridLayoutManager layoutManager;
    /**
     * Created on the first remote-image send and reused on later ones.
     */
    public ProgressDialog progressDialog;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * The item being shared; set by showChatDialog, and its image URL is replaced after a
     * successful download.
     */
    public ShareEntity shareEntity;

    @BindView(R.id.simpleDraweeView)
    public SimpleDraweeView smvAvatar;

    @BindView(R.id.smv_image)
    public SimpleDraweeView smvImage;

    @BindView(R.id.tv_cancel)
    public TextView tvCancel;

    @BindView(R.id.tv_content)
    public TextView tvContent;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.tv_send)
    public TextView tvSend;

    @Override // net.duohuo.magapp.binyangba.base.BaseDialogFragment
    public int getLayoutId() {
        return R.layout.dialog_share_chat;
    }

    @Override // net.duohuo.magapp.binyangba.base.BaseDialogFragment
    public void initData() {
    }

    @Override // net.duohuo.magapp.binyangba.base.BaseDialogFragment
    public void setupRecyclerView() {
        // Six columns with 9dp gaps; the decoration's span count must equal the layout manager's 6
        // or its column arithmetic places the gaps wrongly.
        int dpToPx = AppUtils.dpToPx(AppContext.getContext(), 9.0f);
        this.layoutManager = new GridLayoutManager(getContext(), 6);
        this.avatarAdapter = new ShareChatAvatarAdapter(getContext());
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addItemDecoration(new SpaceItemDecoration(6, dpToPx, false));
        this.recyclerView.setAdapter(this.avatarAdapter);
    }

    @Override // net.duohuo.magapp.binyangba.base.BaseDialogFragment
    public void bindListeners() {
        this.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                ShareChatDialog.this.hideKeyboard();
                ShareChatDialog.this.dismiss();
            }
        });
        this.tvSend.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                ShareChatDialog.this.hideKeyboard();
                // 0 is View.VISIBLE. The image is downloaded before sending only when the preview
                // is showing and the URL is remote; a local path goes straight to sendToChats.
                if (ShareChatDialog.this.smvImage.getVisibility() == 0 && ShareChatDialog.this.shareEntity.getImageUrl().startsWith("http")) {
                    if (ShareChatDialog.this.progressDialog == null) {
                        ShareChatDialog.this.progressDialog = new ProgressDialog(ShareChatDialog.this.context);
                    }
                    ShareChatDialog.this.progressDialog.setMessage("正在下载图片");
                    ShareChatDialog.this.progressDialog.setCanceledOnTouchOutside(false);
                    ShareChatDialog.this.progressDialog.show();
                    // The download completes asynchronously and sending resumes in the handler,
                    // which is why this branch returns right away.
                    FileUtils.downloadImage(ShareChatDialog.this.shareEntity.getImageUrl(), ShareChatDialog.this.handler);
                    return;
                }
                ShareChatDialog.this.sendToChats();
            }
        });
    }

    /**
     * The no-argument Handler constructor ties it to the looper of the thread that constructs the
     * fragment, so download results are handled there.
     */
    public Handler handler = new Handler() {
        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            // 101 is treated as success: obj holds a string that replaces the image URL, so the
            // image message is sent from that value instead of the remote address.
            if (what == 101) {
                if (ShareChatDialog.this.progressDialog != null && ShareChatDialog.this.progressDialog.isShowing()) {
                    ShareChatDialog.this.progressDialog.dismiss();
                }
                ShareChatDialog.this.shareEntity.setImageUrl((String) message.obj);
                ShareChatDialog.this.sendToChats();
                return;
            }
            // 102 is treated as failure: the progress dialog closes and nothing is sent. Any other
            // code is ignored.
            if (what != 102) {
                return;
            }
            if (ShareChatDialog.this.progressDialog != null && ShareChatDialog.this.progressDialog.isShowing()) {
                ShareChatDialog.this.progressDialog.dismiss();
            }
            Toast.makeText(ShareChatDialog.this.context, "", 0).show();
        }
    };

    public void showChatDialog(FragmentManager fragmentManager, List<ChatRecentlyEntity> list, ShareEntity shareEntity) {
        // Requires at least one chat and a non-null entity; otherwise only a toast appears and the
        // dialog is never shown.
        if (list != null && list.size() > 0 && shareEntity != null) {
            // When one instance is reused, the old list is cleared first so chats from an earlier
            // share are not sent to again.
            if (this.chatList == null) {
                this.chatList = new ArrayList<>();
            } else {
                this.chatList.clear();
            }
            this.chatList.addAll(list);
            this.shareEntity = shareEntity;
            // Before show the fragment is normally not attached and getContext returns null, hence
            // the activity fallback.
            this.context = getContext() != null ? getContext() : AppContext.getCurrentActivity();
            // For a local image, inJustDecodeBounds fills outWidth and outHeight from the file
            // header without loading pixels. If decoding fails the values are not positive, and
            // the preview falls back to its default size.
            if (shareEntity.getShareType() == 2 && !shareEntity.getImageUrl().startsWith("http")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(shareEntity.getImageUrl(), options);
                this.imageWidth = options.outWidth;
                this.imageHeight = options.outHeight;
            }
            super.show(fragmentManager, ShareChatDialog.class.getSimpleName());
            return;
        }
        Toast.makeText(getContext(), "", 0).show();
    }

    @Override // net.duohuo.magapp.binyangba.base.BaseDialogFragment
    public void adjustDialogWindow(Dialog dialog) {
        try {
            if (dialog != null && dialog.getWindow() != null) {
                // 310dp wide, height WRAP_CONTENT (-2), centered (17 is Gravity.CENTER); relies on
                // the context set in showChatDialog.
                dialog.getWindow().setLayout(AppUtils.dpToPx(this.context, 310.0f), -2);
                dialog.getWindow().setGravity(17);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hideKeyboard() {
        InputMethodManager inputMethodManager;
        // Hides the keyboard against the note field's window token before cancel or send, so it
        // does not stay up after the dialog closes.
        if (getActivity() != null && (inputMethodManager = (InputMethodManager) getActivity().getSystemService("input_method")) != null) {
            inputMethodManager.hideSoftInputFromWindow(this.etContent.getWindowToken(), 0);
        }
    }

    public final void showImagePreview() {
        this.smvImage.setVisibility(0);
        ViewGroup.LayoutParams layoutParams = this.smvImage.getLayoutParams();
        // The preview is capped at 55% of screen width and 30% of screen height. Example: a
        // 1080x1920 screen and a 1200x800 image give caps 594 and 576. The width becomes 594 and
        // the height 594*800/1200 = 396, which is under 576 and kept.
        int screenWidth = (int) (AppUtils.getScreenWidth(AppContext.getContext()) * 0.55f);
        int screenHeight = (int) (AppUtils.getScreenHeight(AppContext.getContext()) * 0.3f);
        int height = this.imageHeight;
        if (height > 0 && this.imageWidth > 0) {
            int width = this.imageWidth;
            // Narrower images keep their own width; only wider ones are scaled down, keeping the
            // aspect ratio, before the height cap is applied.
            if (width < screenWidth) {
                layoutParams.width = width;
            } else {
                layoutParams.width = screenWidth;
                this.imageHeight = (screenWidth * height) / width;
            }
            int scaledHeight = this.imageHeight;
            if (scaledHeight < screenHeight) {
                layoutParams.height = scaledHeight;
            } else {
                layoutParams.height = screenHeight;
            }
        } else {
            // With an unknown size (remote image or failed decode), the view gets the width cap
            // and a fixed 200dp height.
            layoutParams.width = screenWidth;
            layoutParams.height = AppUtils.dpToPx(this.context, 200.0f);
        }
        this.smvImage.setLayoutParams(layoutParams);
        // Remote URLs load directly; anything else is treated as a path and turned into a file URI
        // prefixed with the package name.
        if (this.shareEntity.getImageUrl().startsWith("http")) {
            this.smvImage.setImageURI(Uri.parse(this.shareEntity.getImageUrl()));
        } else {
            this.smvImage.setImageURI(Uri.parse("file://" + this.context.getPackageName() + "/" + this.shareEntity.getImageUrl()));
        }
        this.tvContent.setText("");
    }

    public final void sendToChats() {
        EMMessage.ChatType chatType;
        // The typed note is read once, trimmed, and sent after the share to every chat; blank
        // notes are skipped.
        String trim = this.etContent.getText().toString().trim();
        for (ChatRecentlyEntity chatRecentlyEntity : this.chatList) {
            // Chat type 0 means a one-to-one chat; any other value sends to a group.
            if (chatRecentlyEntity.getChatType() == 0) {
                chatType = EMMessage.ChatType.Chat;
            } else {
                chatType = EMMessage.ChatType.GroupChat;
            }
            int messageType = 0;
            // A plain image message is sent for image shares (type 2), or for items that have an
            // image but neither title nor content. Both paths exclude from value 2, which always
            // takes the card route below.
            if (this.shareEntity.getShareType() == 2 && this.shareEntity.getFrom() != 2) {
                ChatMessageHelper.sendImageMessage(chatType, chatRecentlyEntity.getUid(), chatRecentlyEntity.getUserAvatar(), chatRecentlyEntity.getUserName(), 0, 0, false, this.shareEntity.getImageUrl(), null);
            } else if (TextUtils.isEmpty(this.shareEntity.getTitle()) && TextUtils.isEmpty(this.shareEntity.getContent()) && !TextUtils.isEmpty(this.shareEntity.getImageUrl()) && this.shareEntity.getFrom() != 2) {
                ChatMessageHelper.sendImageMessage(chatType, chatRecentlyEntity.getUid(), chatRecentlyEntity.getUserAvatar(), chatRecentlyEntity.getUserName(), 0, 0, false, this.shareEntity.getImageUrl(), null);
            } else {
                // Maps the source to a message type: from 0→2, 1→1, 2→5, 4→3, 5→6, 6→7; any other
                // source, such as 3, keeps 0.
                int from = this.shareEntity.getFrom();
                if (from != 0) {
                    if (from != 1) {
                        if (from != 2) {
                            if (from != 4) {
                                if (from != 5) {
                                    if (from == 6) {
                                        messageType = 7;
                                    }
                                } else {
                                    messageType = 6;
                                }
                            } else {
                                messageType = 3;
                            }
                        } else {
                            messageType = 5;
                        }
                    } else {
                        messageType = 1;
                    }
                } else {
                    messageType = 2;
                }
                // Type 5 (from 2) sends a user card built from the entity's user name, avatar,
                // direct and link fields instead of title and content.
                if (messageType == 5) {
                    ChatMessageHelper.sendShareMessage(this.shareEntity.getIsUser() == 1 ? "" + this.shareEntity.getUserName() : "" + this.shareEntity.getUserName(), chatType, chatRecentlyEntity.getUid(), chatRecentlyEntity.getUserAvatar(), chatRecentlyEntity.getUserName(), 0, 0, false, this.shareEntity.getUserName(), "", this.shareEntity.getUserAvatar(), this.shareEntity.getDirect(), this.shareEntity.getLink(), messageType, this.shareEntity.getIsUser());
                } else if (!TextUtils.isEmpty(this.shareEntity.getShareWord())) {
                    ChatMessageHelper.sendTextMessage(this.shareEntity.getShareWord(), chatType, chatRecentlyEntity.getUid(), chatRecentlyEntity.getUserAvatar(), chatRecentlyEntity.getUserName(), 0, 0, false, null);
                } else {
                    ChatMessageHelper.sendShareMessage("" + this.shareEntity.getTitle(), chatType, chatRecentlyEntity.getUid(), chatRecentlyEntity.getUserAvatar(), chatRecentlyEntity.getUserName(), 0, 0, false, this.shareEntity.getTitle(), this.shareEntity.getContent(), this.shareEntity.getImageUrl(), this.shareEntity.getDirect(), this.shareEntity.getLink(), messageType, this.shareEntity.getIsUser());
                }
            }
            if (!TextUtils.isEmpty(trim)) {
                ChatMessageHelper.sendTextMessage(trim, chatType, chatRecentlyEntity.getUid(), chatRecentlyEntity.getUserAvatar(), chatRecentlyEntity.getUserName(), 0, 0, false, null);
            }
        }
        // The toast, the dismiss and the ContactsBlank bus event happen once, after every chat has
        // been processed.
        Toast.makeText(this.context, "", 0).show();
        dismiss();
        MyApplication.getBus().post(new ContactsBlank());
    }

    @Override // androidx.fragment.app.DialogFragment, android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        try {
            // The null check covers a dismiss after the views were unbound. Clearing the note
            // keeps old text from showing when the instance is shown again.
            if (this.etContent != null) {
                this.etContent.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDismiss(dialogInterface);
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        // chatList and shareEntity are used without checks, so the dialog must be opened through
        // showChatDialog rather than a plain show call.
        this.etContent.setText("");
        // One recipient shows its avatar and name; several recipients show the avatar grid
        // instead.
        if (this.chatList.size() == 1) {
            this.smvAvatar.setVisibility(0);
            this.tvName.setVisibility(0);
            this.recyclerView.setVisibility(8);
            ImageUtils.loadUri(this.smvAvatar, Uri.parse(this.chatList.get(0).getUserAvatar()));
            this.tvName.setText(this.chatList.get(0).getUserName());
        } else {
            this.smvAvatar.setVisibility(8);
            this.tvName.setVisibility(8);
            this.recyclerView.setVisibility(0);
            this.avatarAdapter.setChats(this.chatList);
        }
        // From 2 is a user card: no image, only the user name as text.
        if (this.shareEntity.getFrom() == 2) {
            this.smvImage.setVisibility(8);
            if (this.shareEntity.getIsUser() == 1) {
                this.tvContent.setText("" + this.shareEntity.getUserName());
            } else {
                this.tvContent.setText("" + this.shareEntity.getUserName());
            }
        } else if (TextUtils.isEmpty(this.shareEntity.getTitle()) && TextUtils.isEmpty(this.shareEntity.getContent()) && TextUtils.isEmpty(this.shareEntity.getImageUrl()) && TextUtils.isEmpty(this.shareEntity.getShareWord())) {
            Toast.makeText(getContext(), "", 0).show();
            dismiss();
            return;
        } else if (this.shareEntity.getShareType() == 2) {
            if (TextUtils.isEmpty(this.shareEntity.getImageUrl())) {
                Toast.makeText(getContext(), "图片地址不能为空", 0).show();
                dismiss();
                return;
            }
            showImagePreview();
        } else if (this.shareEntity.getShareType() == 0 || this.shareEntity.getShareType() == 1 || this.shareEntity.getShareType() == 3) {
            if (!TextUtils.isEmpty(this.shareEntity.getShareWord())) {
                this.smvImage.setVisibility(8);
                this.tvContent.setText(this.shareEntity.getShareWord());
            } else if (!TextUtils.isEmpty(this.shareEntity.getTitle())) {
                this.smvImage.setVisibility(8);
                this.tvContent.setText("" + this.shareEntity.getTitle());
            } else if (!TextUtils.isEmpty(this.shareEntity.getContent())) {
                this.smvImage.setVisibility(8);
                this.tvContent.setText("" + this.shareEntity.getContent());
            } else if (!TextUtils.isEmpty(this.shareEntity.getImageUrl())) {
                showImagePreview();
            }
        } else {
            // Any other share type is refused and the dialog closes.
            Toast.makeText(getContext(), "暂不支持该类型", 0).show();
            dismiss();
            return;
        }
        // With several recipients the send label ends in the count followed by a closing
        // parenthesis, e.g. 3 chats gives "3)".
        if (this.chatList.size() > 1) {
            this.tvSend.setText("" + this.chatList.size() + ")");
            return;
        }
        this.tvSend.setText("");
    }

    /**
     * Grid spacing decoration: it splits each gap between neighbouring columns so that every gap
     * adds up to spacing, and it adds vertical spacing between rows.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int spanCount;
        public int spacing;
        public boolean includeEdge;

        public SpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            int spans = this.spanCount;
            // The column is position modulo span count. Without edges, with spacing 12 and 6
            // spans: column 0 gets left 0, right 10, and column 1 gets left 2, right 8. The gap
            // between them is 10+2 = 12, and the outer sides get 0.
            int column = childAdapterPosition % spans;
            // With edges, the outer sides also get full spacing: column 0 gets left 12, right 2.
            // The first row gets top spacing and every row gets bottom spacing.
            if (this.includeEdge) {
                int space = this.spacing;
                rect.left = space - ((column * space) / spans);
                rect.right = ((column + 1) * space) / spans;
                if (childAdapterPosition < spans) {
                    rect.top = space;
                }
                rect.bottom = space;
                return;
            }
            int space = this.spacing;
            rect.left = (column * space) / spans;
            rect.right = space - (((column + 1) * space) / spans);
            // Without edges, only rows after the first get top spacing, so vertical space appears
            // only between rows.
            if (childAdapterPosition >= spans) {
                rect.top = space;
            }
        }
    }
}
