/*
 * Builds the grid of share targets in a share dialog and runs the matching share action when an
 * icon is tapped. The caller creates the adapter with a Handler, then calls setShareData, which
 * loads the ShareEntity into the shared ShareHelper, rebuilds the visible target list from the
 * configured order and refreshes the grid. Each tap goes through ShareHelper, ActivityLauncher or
 * a browser intent, then sends message 999 to the caller's handler. The two chat-app targets go
 * through shareItem, which may first show a login or binding dialog when the entity has red packet
 * status 1.
 */
package net.duohuo.magapp.binyangba.wedgit.share.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.account.UserSession;
import app.util.StringUtils;

import app.home.factory.BindPhoneDialog;
import app.util.ActivityLauncher;
import app.util.AppUtils;
import app.util.PhoneVerifyNavigator;
import app.util.PublishPermissionHelper;
import app.util.ShareHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * setShareData must be called before any tapped item is handled, because shareItem,
 * updateRedPacketIcon and the click listeners all read shareEntity.
 */
public class ShareDialogAdapter extends RecyclerView.Adapter<ShareDialogAdapter.ShareDialogViewHolder> {
    /**
     * Holds the display names of the targets in grid order, matched against string resources in
     * onBindViewHolder. It is replaced, not edited in place, each time setShareData runs.
     */
    public List<String> shareList;

    public ShareHelper shareHelper;

    /**
     * Owned by the caller; every completed tap or dialog choice sends it the empty message 999, so
     * the caller reacts the same way whichever target was used.
     */
    public Handler handler;

    public Context context;

    public LayoutInflater inflater;

    /**
     * Stays null until setShareData assigns it.
     */
    public ShareEntity shareEntity;

    public ShareDialogAdapter(Context context, Handler handler) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Gives an initial list in the configured order with no filtering; setShareData replaces
        // it with a filtered copy.
        shareList = new ArrayList<>(Arrays.asList(ConfigHelper.getShareOrder(context)));
        this.shareHelper = new ShareHelper(context);
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        return shareList.size();
    }

    // 1: 微信，其他: 朋友圈
    public final void shareItem(int position) {
        // Only status 1 adds checks. For example, status 0 or 2 with position 1 goes straight to
        // shareToWechat and sends 999.
        if(shareEntity.getRedPacketStatus() == 1) {
            // A logged-out user gets a dialog whose positive button opens login and whose negative
            // button shares to moments and sends 999, whatever position was passed.
            if (!UserSession.getInstance().isLoggedIn()) {
                BindPhoneDialog dialog = new BindPhoneDialog(context);
                dialog.show("请先登录", "登录后去分享，才能拿到现金红包哦！", "去登录", "继续分享");
                dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityLauncher.openLogin(context);
                        dialog.dismiss();
                    }
                });

                dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareHelper.shareToWechatMoments();
                        handler.sendEmptyMessage(999);
                        dialog.dismiss();
                    }
                });
            } else if (!AppUtils.checkPublishPermission(5)) {
                // A logged-in user who fails checkPublishPermission(5) is offered binding first.
                // The dialog's share button again calls shareToWechatMoments.
                showBindPhoneDialog(shareHelper);
            } else {
                // Position 1 is the only value that selects shareToWechat; the bind path passes 2,
                // and any other number also falls to moments.
                if (position == 1) {
                    shareHelper.shareToWechat();
                } else {
                    shareHelper.shareToWechatMoments();
                }

                // In the direct path, 999 is sent right after the share call. In the dialog paths
                // above, it is sent only if the user picks the share button.
                handler.sendEmptyMessage(999);
            }
        }
        else {
            if (position == 1) {
                shareHelper.shareToWechat();
            } else {
                shareHelper.shareToWechatMoments();
            }

            handler.sendEmptyMessage(999);
        }
    }

    @NonNull
    @Override
    public ShareDialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each cell is inflated from item_share_dialog_detail with attachToRoot false, since
        // RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.item_share_dialog_detail, parent, false);
        return new ShareDialogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareDialogViewHolder holder, int position) {
        // The name is compared with localized string resources, so the names in ConfigHelper's
        // share order must equal those strings exactly for a branch to match.
        String shareName = shareList.get(position);
        // If no branch matches, only this visibility is set, and a recycled holder keeps the icon,
        // title and listener from its previous bind.
        holder.container.setVisibility(View.VISIBLE);
        Uri uri;

        if(shareName.equals(context.getString(R.string.share_qq))){
            uri = Uri.parse("res:///2131559258");
            holder.icon.setImageURI(uri);
            holder.title.setText(context.getString(R.string.share_qq));
            holder.redPacketIcon.setVisibility(View.GONE);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareHelper.shareToQQ();
                    handler.sendEmptyMessage(999);
                }
            });
        }else if(shareName.equals(context.getString(R.string.share_qq_zone))){
            uri = Uri.parse("res:///2131559259");
            holder.icon.setImageURI(uri);
            holder.title.setText(context.getString(R.string.share_qq_zone));
            holder.redPacketIcon.setVisibility(View.GONE);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareHelper.shareToQZone();
                    handler.sendEmptyMessage(999);
                }
            });
        }else if(shareName.equals(context.getString(R.string.share_wechat))){
            uri = Uri.parse("res:///2131559262");
            holder.icon.setImageURI(uri);
            holder.title.setText(context.getString(R.string.share_wechat));

            // The listener sits on the icon view only, so taps on the title text do nothing.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareItem(1);
                }
            });
            // Only the two chat-app targets show the red packet badge; every other branch hides
            // it.
            updateRedPacketIcon(holder);
        }else if(shareName.equals(context.getString(R.string.share_wechat_monent))){
            uri = Uri.parse("res:///2131559263");
            holder.icon.setImageURI(uri);
            holder.title.setText(context.getString(R.string.share_wechat_monent));

            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareItem(2);
                }
            });
            updateRedPacketIcon(holder);
        }else if(shareName.equals(context.getString(R.string.share_sina_weibo))){
            uri = Uri.parse("res:///2131559261");
            holder.icon.setImageURI(uri);
            holder.title.setText(context.getString(R.string.share_sina_weibo));
            holder.redPacketIcon.setVisibility(View.GONE);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareHelper.shareToWeibo();
                    handler.sendEmptyMessage(999);
                }
            });
        }else if(shareName.equals(context.getString(R.string.open_in_browser))){
            uri = Uri.parse("res:///2131559257");
            holder.icon.setImageURI(uri);
            // This title is a fixed literal, unlike the other branches, which reuse the resource
            // string they matched.
            holder.title.setText("浏览器");
            holder.redPacketIcon.setVisibility(View.GONE);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url;
                    // A from value of 3 opens the entity's webview URL; any other value opens its
                    // share link.
                    if(shareEntity.getFrom() != 3)
                        url = "" + shareEntity.getLink();
                    else
                        url = "" + shareEntity.getWebviewUrl();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // The intent starts only when some activity can handle it. Otherwise nothing
                    // opens, but 999 is still sent below.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                    handler.sendEmptyMessage(999);
                }
            });
        }else if(shareName.equals(context.getString(R.string.share_chat))){
            uri = Uri.parse("res:///2131559251");
            holder.icon.setImageURI(uri);
            holder.title.setText(context.getString(R.string.share_chat));
            holder.redPacketIcon.setVisibility(View.GONE);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole entity is passed on, so the chat screen gets the same data the
                    // adapter holds.
                    ActivityLauncher.openChatRecently(context, shareEntity);
                    handler.sendEmptyMessage(999);
                }
            });
        }
    }

    /**
     * The parameter has the same name as the field, so the share button uses the helper passed in.
     * shareItem passes the field, which points to the same object.
     */
    public final void showBindPhoneDialog(ShareHelper shareHelper) {
        final BindPhoneDialog dialog = new BindPhoneDialog(context);

        // Verify mode 0 asks for a phone number. Any other mode builds both texts from the
        // verify_mail string through String.format.
        if(PublishPermissionHelper.getUserVerifyMode() == 0){
            dialog.show("请先绑定手机号","绑定手机号后去分享，才能拿到现金红包哦！","继续分享", "去绑定");
        }else{
            dialog.show(String.format("请先绑定%s", context.getString(R.string.verify_mail)), String.format("绑定%s后去分享，才能拿到现金红包哦！", context.getString(R.string.verify_mail)),"继续分享", "去绑定");
        }

        // The negative button here is "去绑定" and opens binding, the reverse of the login dialog in
        // shareItem, where the negative button continues sharing.
        dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneVerifyNavigator.startBindPhone(context);
                dialog.dismiss();
            }
        });

        // "继续分享" shares to moments without binding, sends 999 and closes the dialog.
        dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHelper.shareToWechatMoments();
                handler.sendEmptyMessage(999);
                dialog.dismiss();
            }
        });
    }

    public final void updateRedPacketIcon(ShareDialogViewHolder holder) {
        // Status 0 hides the badge. Status 2 shows the empty icon, and any other non-zero value,
        // such as 1 or 3, shows the full icon.
        if(shareEntity.getRedPacketStatus() != 0) {
            holder.redPacketIcon.setVisibility(View.VISIBLE);
            if(shareEntity.getRedPacketStatus() == 2)
                holder.redPacketIcon.setImageResource(R.mipmap.icon_pai_red_packet_empty);
            else
                holder.redPacketIcon.setImageResource(R.mipmap.icon_pai_red_packet);
        }
        else
            holder.redPacketIcon.setVisibility(View.GONE);
    }

    /**
     * Each call replaces the entity, overwrites every field of the shared ShareHelper and rebuilds
     * shareList, so the last call wins. The Bitmap is handed to the helper as is.
     */
    public void setShareData(ShareEntity shareEntity_input, Bitmap btm, boolean noBrowser, boolean setRestrictedShare) {
        shareEntity = shareEntity_input;
        shareHelper.setShareWord(shareEntity_input.getShareWord());
        // Empty values become an empty string rather than being passed through.
        if(StringUtils.isEmpty(shareEntity_input.getTid())){
            shareHelper.setTid("");
        }else{
            shareHelper.setTid(shareEntity_input.getTid() + "");
        }
        // The title falls back to the content. With title "" and content "abc", both the title and
        // the content of the helper become "abc". Both empty gives "" for each.
        if(StringUtils.isEmpty(shareEntity_input.getTitle())){
            if(StringUtils.isEmpty(shareEntity_input.getContent())){
                shareHelper.setTitle("");
            }else{
                shareHelper.setTitle(shareEntity_input.getContent() + "");
            }
        }else{
            shareHelper.setTitle(shareEntity_input.getTitle() + "");
        }
        if(StringUtils.isEmpty(shareEntity_input.getImageUrl())){
            shareHelper.setImageUrl("");
        }else{
            shareHelper.setImageUrl(shareEntity_input.getImageUrl() + "");
        }
        if(StringUtils.isEmpty(shareEntity_input.getLink())){
            shareHelper.setLink("");
        }else{
            shareHelper.setLink(shareEntity_input.getLink() + "");
        }
        // This mirrors the title rule: the content falls back to the title.
        if(StringUtils.isEmpty(shareEntity_input.getContent())){
            if(StringUtils.isEmpty(shareEntity_input.getTitle())){
                shareHelper.setContent("");
            }else{
                shareHelper.setContent(shareEntity_input.getTitle() + "");
            }
        }else{
            shareHelper.setContent(shareEntity_input.getContent() + "");
        }
        shareHelper.setFrom(shareEntity_input.getFrom());
        shareHelper.setBitmap(btm);
        shareHelper.setShareType(shareEntity_input.getShareType());
        shareHelper.setWxParams(shareEntity_input.getWxParams());
        // Share type 4 is kept only when a share word is present. Type 4 with an empty word is
        // reset to 0.
        if (shareHelper.getShareType() == 4 && TextUtils.isEmpty(shareEntity_input.getShareWord())) {
            shareHelper.setShareType(0);
        }

        // Rebuilding from config before the removals below means a target filtered out on an
        // earlier call can come back when the new flags allow it.
        shareList = new ArrayList<>(Arrays.asList(ConfigHelper.getShareOrder(context)));

        // The chat target is shown only when the entity has a non-empty direct value.
        if(TextUtils.isEmpty(shareEntity_input.getDirect()) && shareList.contains(context.getResources().getString(R.string.share_chat))){
            shareList.remove(context.getResources().getString(R.string.share_chat));
        }

        if(noBrowser && shareList.contains(context.getResources().getString(R.string.open_in_browser))){
            shareList.remove(context.getResources().getString(R.string.open_in_browser));
        }

        //如果分享受限制
        if(setRestrictedShare){
            // Restricted mode removes the chat, both chat-app, Weibo and both QQ targets. From a
            // config order of [qq, wechat, browser, chat] with noBrowser false, only [browser] is
            // left.
            if(shareList.contains(context.getString(R.string.share_chat))){
                shareList.remove(context.getString(R.string.share_chat));
            }

            if(shareList.contains(context.getString(R.string.share_wechat))){
                shareList.remove(context.getString(R.string.share_wechat));
            }

            if(shareList.contains(context.getString(R.string.share_wechat_monent))){
                shareList.remove(context.getString(R.string.share_wechat_monent));
            }

            if(shareList.contains(context.getString(R.string.share_sina_weibo))){
                shareList.remove(context.getString(R.string.share_sina_weibo));
            }

            if(shareList.contains(context.getString(R.string.share_qq))){
                shareList.remove(context.getString(R.string.share_qq));
            }

            if(shareList.contains(context.getString(R.string.share_qq_zone))){
                shareList.remove(context.getString(R.string.share_qq_zone));
            }
        }

        // A full refresh is needed because the list may change length and order, not just content.
        notifyDataSetChanged();
    }

    /**
     * It is declared as an inner class, so each holder keeps a reference to its adapter.
     */
    public class ShareDialogViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView icon;
        public LinearLayout container;

        public TextView title;
        public ImageView redPacketIcon;

        public ShareDialogViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each view is looked up by id once per holder, so a layout missing one of these ids
            // makes the matching field null.
            icon = itemView.findViewById(R.id.icon_share);
            title = itemView.findViewById(R.id.text_title);
            container = itemView.findViewById(R.id.ll_item);
            redPacketIcon = itemView.findViewById(R.id.imv_red_packet);
            ImageView buWchatLoginNewIcon = itemView.findViewById(R.id.imv_new);
        }
    }
}
