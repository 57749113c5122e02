/*
 * Bottom-sheet share panel with two horizontal lists: a share row fed by ShareDialogAdapter and a
 * row of function tiles whose integer codes come from the nested Builder. Builder collects on/off
 * flags, and one of its build paths turns them into an ordered code list before constructing the
 * dialog. Both adapters receive one Handler, whose callback maps message codes to dismissal and to
 * OnShareDialogListener or ShareDialogCallback methods. Callers set the listener, callback and
 * modes, then call showShare or showShareContent, which pushes data into both adapters, refreshes
 * the tile list and shows the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.main.core.base.widget.share.ShareDialogCallback;
import app.ui.share.OnShareDialogListener;
import app.ui.share.ShareCallback;
import app.util.AdBannerHelper;
import app.util.AppSettingsManager;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.webview.LocalShareEntity;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;
import net.duohuo.magapp.binyangba.wedgit.share.adapter.ShareDialogAdapter;
import net.duohuo.magapp.binyangba.wedgit.share.adapter.ShareManagerAdapter;

/**
 * 列表功能弹框
 * build 构建者，采用建造者模式，可选择弹框的功能
 * show 显示弹框
 */
public class ShareDialog extends Dialog {

    public Context context;

    /**
     * Shows the tile row; it is built over the Builder's items list, which the item-rebuild
     * methods clear and refill in place rather than replace.
     */
    public ShareManagerAdapter shareManagerAdapter;

    public ShareDialogAdapter shareDialogAdapter;

    public RecyclerView shareRecyclerView;

    public RecyclerView forumRecyclerView;

    public Button cancelButton;

    /**
     * Kept so setLinkMode, setFollowState and setImageEnabled can change flags and rebuild the
     * tile list after construction.
     */
    public Builder builder;

    public OnShareDialogListener listener;
    public ShareDialogCallback callback;

    /**
     * pictureMode and linkMode are read for the share row only in showShareContent, so they must
     * be set before it to take effect.
     */
    public boolean pictureMode;

    public boolean linkMode;

    public FrameLayout adContainer;

    /**
     * Picks which top ad to bind each time showShareContent runs.
     */
    public Random random;

    // 处理两个列表中点击项发来的消息
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Cases 1, 4, 7, 10 and 11 dismiss before notifying, 12 to 16 notify first, and 999
            // only dismisses; unlisted codes fall to default and neither dismiss nor notify.
            switch (msg.what) {
                case 1:
                    dismiss();
                    if (listener != null) {
                        listener.onRefresh();
                    }
                    break;
                case 4:
                    dismiss();
                    if (listener != null) {
                        listener.onShareMoments();
                    }
                    break;
                case 7:
                    dismiss();
                    if (listener != null) {
                        // The same arg1 goes to onCopyLink here and to onCollect below; either
                        // receiver may be null and is then skipped.
                        listener.onCopyLink(msg.arg1);
                    }
                    // Message 7 is the collect tile; arg1 holds the new collect status.
                    if (callback != null) {
                        callback.onCollect(msg.arg1);
                    }
                    break;
                case 999:
                    dismiss();
                    break;
                // Fires onReport and, when the listener also implements ShareCallback,
                // onBlockClick; instanceof is false for null, so that second call needs no
                // separate null check.
                case 10:
                    dismiss();
                    if (listener != null) {
                        listener.onReport();
                    }
                    // Message 10 is the blacklist tile of a user not yet blocked.
                    if (listener instanceof ShareCallback) {
                        ((ShareCallback) listener).onBlockClick();
                    }
                    break;
                // Pairs onDelete with onUnblockClick in the same way as case 10.
                case 11:
                    dismiss();
                    if (listener != null) {
                        listener.onDelete();
                    }
                    // Message 11 is the blacklist tile of a user already blocked.
                    if (listener instanceof ShareCallback) {
                        ((ShareCallback) listener).onUnblockClick();
                    }
                    break;
                case 12:
                    if(listener != null){
                        listener.onFavorite(msg.arg1);
                    }
                    dismiss();
                    break;
                case 13:
                    if(listener != null){
                        listener.onForward(msg.arg1);
                    }
                    dismiss();
                    break;
                case 14:
                    if(listener != null){
                        listener.onSaveImage();
                    }
                    dismiss();
                    break;
                case 15:
                    if(listener != null){
                        listener.onShareQq();
                    }
                    // Message 15 is the edit tile of a classify entry.
                    if (callback != null) {
                        callback.onEdit();
                    }
                    dismiss();
                    break;
                case 16:
                    if(listener != null){
                        listener.onReload();
                    }
                    // Message 16 is the manage tile of a classify entry.
                    if (callback != null) {
                        callback.onManager();
                    }
                    dismiss();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    public ShareDialog(Builder builder) {
        // The Builder must have filled items before this runs, because the manager adapter
        // receives that list below.
        super(builder.context, R.style.DialogTheme);
        this.builder = builder;
        this.context = builder.context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.dialog_forum_share, null);
        this.setContentView(view);

        Window dialogWindow = this.getWindow();
        //设置显示动画
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.AnimBottom);
            // Full screen width and content height, pinned to the bottom with the AnimBottom slide
            // animation.
            dialogWindow.setLayout(AppUtils.getScreenWidth(context), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        //设置dialog触摸消失
        this.setCanceledOnTouchOutside(true);
        //初始化组件
        shareRecyclerView = view.findViewById(R.id.share_recyclerView);
        forumRecyclerView = view.findViewById(R.id.forum_recyclerView);
        cancelButton = view.findViewById(R.id.btn_cancel);
        adContainer = view.findViewById(R.id.fl_container);

        // Both adapters get the same handler, so either can send messages to the callback above.
        shareDialogAdapter = new ShareDialogAdapter(context, handler);
        shareRecyclerView.setAdapter(shareDialogAdapter);
        shareRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        shareRecyclerView.setItemAnimator(new DefaultItemAnimator());

        shareManagerAdapter = new ShareManagerAdapter(context, handler, builder.items);
        forumRecyclerView.setAdapter(shareManagerAdapter);
        forumRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        forumRecyclerView.setItemAnimator(new DefaultItemAnimator());

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Binds the first share-layer ad at construction if any exist; showShareContent later
        // swaps in a randomly chosen one.
        if (AppSettingsManager.getInstance().getShareLayerTopAd() != null && AppSettingsManager.getInstance().getShareLayerTopAd().size() > 0) {
            AdBannerHelper.bindQfAd(context, adContainer, "3", AppSettingsManager.getInstance().getShareLayerTopAd().get(0), true);
        }
        random = new Random();

    }

    public void setListener(OnShareDialogListener listener) {
        this.listener = listener;
    }

    public void setCallback(ShareDialogCallback callback) {
        this.callback = callback;
    }

    public void showShare(ShareEntity shareEntity, Bitmap bitmap) {
        // Builds the local share data from the entity's webview URL and share word, then
        // delegates.
        showShareContent(shareEntity, new LocalShareEntity(shareEntity.getWebviewUrl(),shareEntity.getShareWord()), bitmap);
    }

    public void showShareContent(ShareEntity shareEntity, LocalShareEntity localShareEntity, Bitmap bitmap) {
        if (AppSettingsManager.getInstance().getShareLayerTopAd() != null && AppSettingsManager.getInstance().getShareLayerTopAd().size() > 0) {
            // nextInt(size) yields 0 to size - 1; with three ads the index is 0, 1 or 2, so each
            // show may bind a different ad.
            int index = random.nextInt(AppSettingsManager.getInstance().getShareLayerTopAd().size());
            AdBannerHelper.bindQfAd(context, adContainer, "3", AppSettingsManager.getInstance().getShareLayerTopAd().get(index), true);
        }
        shareDialogAdapter.setShareData(shareEntity, bitmap, pictureMode, linkMode);

        shareManagerAdapter.setShareEntity(localShareEntity);
        // This notify also publishes any earlier setLinkMode or setImageEnabled rebuild, since
        // those methods do not notify the adapter themselves.
        shareManagerAdapter.notifyDataSetChanged();
        show();
    }

    public void setPictureMode(boolean pictureMode) {
        this.pictureMode = pictureMode;
    }

    public void setLinkMode(boolean linkMode) {
        this.linkMode = linkMode;
        // Link mode drops the code 2 tile and switches to the minimal list, so with refresh set
        // the list becomes [1] and without it empty. Turning link mode off restores 2 but still
        // uses the minimal list.
        if (linkMode) {
            builder.setBack(false);
        } else {
            builder.setBack(true);
        }
        builder.buildMinimalItems();
    }

    /**
     * On a user's page the remark-name tile (code 8) is offered only while the viewer follows the
     * user; the list is rebuilt and shown anew.
     */
    public void setFollowState(boolean followed) {
        // Reuses the saveImage flag, so following adds code 8 after the copy-link and reload tiles
        // and unfollowing removes it. The list is rebuilt in default order whatever type first
        // built the dialog.
        builder.setSaveImage(followed);
        builder.buildDefaultItems();
        shareManagerAdapter.notifyDataSetChanged();
    }

    public void setImageEnabled(boolean imageEnabled) {
        // Same flag and rebuild as setFollowState, but without notifying the adapter; the change
        // appears at the next showShareContent.
        builder.setSaveImage(imageEnabled);
        builder.buildDefaultItems();
    }
    /**
     * dialog 构造器，快速创建需要的dialog
     */
    public static class Builder {
        /**
         * Ordered tile codes; each build path decides the order, and the dialog's manager adapter
         * is given this list.
         */
        public List<Integer> items;

        /**
         * Selects the build path in build(): 3 gives the minimal list, 0 the fixed share list, 7
         * the extended list and any other value the default list.
         */
        public int type;

        public Context context;

        public boolean wechat; // 是否要显示微信分享

        public boolean moments; // 是否要显示朋友圈分享

        public boolean qq; // 是否要显示qq好友分享

        public boolean weibo; // 是否要显示微博分享

        public boolean qzone; // 是否要显示qzone分享

        public boolean copyLink; // 是否要显示复制链接

        public boolean saveImage;//是否显示保存相册

        public boolean favorite;//是否显示收藏

        public boolean refresh;//是否显示刷新
        public boolean report;//是否显示举报

        /**
         * When set, the minimal list includes code 2; the default and extended lists add 2
         * regardless.
         */
        public boolean back;

        public boolean reload;//重新加载

        public boolean edit; // 编辑 (code 15)

        public boolean manage; // 管理 (code 3)

        public boolean delete; // 删除 (code 4)

        public boolean redPacket; // 添加分享红包 (code 5)

        public boolean hasRedPacket; // 红包记录 (code 6)

        public boolean poster; // 生成海报

        public boolean shareCount; // 显示分享次数

        public boolean webRefresh; // 刷新网页


        public Builder(Context context, int type) {
            this.context = context;
            this.items = new ArrayList<>();
            this.type = type;
        }

        public Builder setWechat(boolean showWechat) {
            wechat = showWechat;
            return this;
        }

        public Builder setMoments(boolean showSquare) {
            moments = showSquare;
            return this;
        }

        public Builder setQq(boolean showQq) {
            qq = showQq;
            return this;
        }

        public Builder setWeibo(boolean showWeibo) {
            weibo = showWeibo;
            return this;
        }

        public Builder setQzone(boolean showQzone) {
            qzone = showQzone;
            return this;
        }

        public Builder setCopyLink(boolean showCopyLink) {
            copyLink = showCopyLink;
            return this;
        }

        public Builder setSaveImage(boolean showSaveImage) {
            saveImage = showSaveImage;
            return this;
        }

        public Builder setFavorite(boolean showFavorite) {
            favorite = showFavorite;
            return this;
        }

        public Builder setReport(boolean showReport) {
            report = showReport;
            return this;
        }

        public Builder setReload(boolean reload) {
            this.reload = reload;
            return this;
        }

        public Builder setRefresh(boolean refresh) {
            this.refresh = refresh;
            return this;
        }

        public Builder setBack(boolean back) {
            this.back = back;
            return this;
        }

        public Builder setEditShow(boolean show) {
            edit = show;
            return this;
        }

        public Builder setManageShow(boolean show) {
            manage = show;
            return this;
        }

        public Builder setShowDelete(boolean show) {
            delete = show;
            return this;
        }

        public Builder setShowRedPacket(boolean show) {
            redPacket = show;
            return this;
        }

        public Builder setHasRedPacket(boolean has) {
            hasRedPacket = has;
            return this;
        }

        public Builder setShowPoster(boolean show) {
            poster = show;
            return this;
        }

        public Builder setShareCountShow(boolean show) {
            shareCount = show;
            return this;
        }

        public Builder setWebRefreshShow(boolean show) {
            webRefresh = show;
            return this;
        }

        /** The paid refresh tile (code 1), as setRefresh. */
        public Builder setRefreshShow(boolean show) {
            return setRefresh(show);
        }

        /** The report tile (code 9), the one setFavorite adds. */
        public Builder setReportShow(boolean show) {
            return setFavorite(show);
        }

        /** The copy-link tile (code 2), as setBack. */
        public Builder setCopyLinkShow(boolean show) {
            return setBack(show);
        }

        /** The tiles of the owner's actions, in the order the panel shows them. */
        final void addOwnerItems() {
            // Appends without clearing, so callers clear items first; with edit and delete set it
            // adds 15 then 4.
            if (edit) {
                items.add(15);
            }
            if (manage) {
                items.add(3);
            }
            if (delete) {
                items.add(4);
            }
            if (redPacket) {
                items.add(5);
            }
            if (hasRedPacket) {
                items.add(6);
            }
        }

        /**
         * Each path fills items and then constructs the dialog, which reads the list in its
         * constructor.
         */
        public ShareDialog build() {
            if(type==3){
                return buildMinimalDialog();
            }else if (type == 0) {
                return buildDialog();
            } else if (type == 7) {
                return buildExtendedDialog();
            } else {
                return buildDefaultDialog();
            }
        }

        public final ShareDialog buildDefaultDialog() {
            buildDefaultItems();
            return new ShareDialog(this);
        }

        public final ShareDialog buildMinimalDialog() {
            buildMinimalItems();
            return new ShareDialog(this);
        }

        public final ShareDialog buildExtendedDialog() {
            buildExtendedItems();
            return new ShareDialog(this);
        }

        // 列表项的值是功能编号
        public final ShareDialog buildDialog() {
            // Appends to items without clearing first, so it expects the empty list a fresh
            // Builder has.
            if (wechat) {
                items.add(3);
            }
            if (moments) {
                items.add(4);
            }
            if (qq) {
                items.add(15);
            }
            if (weibo) {
                items.add(5);
            }
            if (qzone) {
                items.add(6);
            }
            // The tail is added regardless of flags; with wechat and qq set the list is [3, 15, 7,
            // 12, 14, 9, 13, 2, 1].
            items.add(7);
            items.add(12);
            items.add(14);
            items.add(9);
            items.add(13);
            items.add(2);
            items.add(1);
            return new ShareDialog(this);
        }

        public void buildMinimalItems() {
            // Clearing first lets setLinkMode rebuild repeatedly; with back and refresh set the
            // result is [2, 1], and with neither it is empty.
            items.clear();
            if (back) {
                items.add(2);
            }
            if (refresh) {
                items.add(1);
            }
        }

        public final void buildDefaultItems() {
            // Order is share targets, copy link, reload, save image, favorite, owner tiles, then
            // 2, refresh and report; the qq flag is not read here. With wechat, copyLink and
            // refresh set the list is [3, 7, 2, 1].
            items.clear();
            if (wechat) {
                items.add(3);
            }
            if (moments) {
                items.add(4);
            }
            if (weibo) {
                items.add(5);
            }
            if (qzone) {
                items.add(6);
            }
            if (copyLink) {
                items.add(7);
            }
            if(reload){
                items.add(16);
            }
            if (saveImage) {
                items.add(8);
            }
            if(favorite){
                items.add(9);
            }
            addOwnerItems();
            items.add(2);
            if (refresh) {
                items.add(1);
            }
            if (report) {
                items.add(10);
            }
        }

        public final void buildExtendedItems() {
            // Same codes as the default list plus qq (15), but share targets come in the order
            // weibo, qzone, qq, wechat, copy link, moments. With wechat and moments set the list
            // is [3, 4, 2].
            items.clear();
            if (weibo) {
                items.add(5);
            }
            if (qzone) {
                items.add(6);
            }
            if (qq) {
                items.add(15);
            }
            if (wechat) {
                items.add(3);
            }
            if (copyLink) {
                items.add(7);
            }
            if (moments) {
                items.add(4);
            }
            if(reload){
                items.add(16);
            }
            if (saveImage) {
                items.add(8);
            }
            if(favorite){
                items.add(9);
            }
            addOwnerItems();
            items.add(2);
            if (refresh) {
                items.add(1);
            }
            if (report) {
                items.add(10);
            }
        }
    }

}
