/*
 * Shares the helper's title, link, text and image through ShareSDK to WeChat, WeChat Moments, Sina
 * Weibo, QQ or QZone. Each shareTo method checks the fields with isShareDataMissing and shows a
 * launch toast on the calling thread. It then starts a worker thread that runs prepareTexts, fills
 * Platform.ShareParams according to shareType and the kind of image, and calls platform.share with
 * the shared actionListener. The listener turns success, error and cancel into handler messages
 * (what 1, 0, 2); the worker threads send what 3 themselves when no image can be produced. On
 * success the handler reports the share to the server and may open a red packet dialog. The public
 * fields and setters must be filled in before a share method is called, because the worker threads
 * read them and also rewrite some of them.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import app.api2.SiteToolApi;
import app.chat.util.BitmapCache;
import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;
import app.network.AppConstants;
import app.network.host.ShareSiteConfig;
import app.jsevent.CodeEvent;
import app.jsevent.UrlEvent;
import app.network.ApiClient;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.SharePacketEntity;
import net.duohuo.magapp.binyangba.entity.WxParams;
import net.duohuo.magapp.binyangba.entity.chat.ChatRedPacketEntity;
import net.duohuo.magapp.binyangba.entity.packet.SendPacketEntity;
import net.duohuo.magapp.binyangba.wedgit.dialog.ChatRedPacketDialog;
import retrofit2.Call;

public class ShareHelper {
    /**
     * Only used to show the red packet dialog after a successful share; filled from the current
     * activity when no manager is passed in.
     */
    public FragmentManager fragmentManager;
    public Context context;
    public String title;
    public String link;
    public String content;
    public String imageUri;
    public String shareWord;
    /**
     * Share mode: 2 shares an image, 4 shares plain text from shareWord, and 0, 1 or 3 together
     * with wxParams enable the WeChat mini program branch; any other value falls through to a
     * webpage share.
     */
    public int shareType;
    /**
     * Source type of the shared item: 1 makes the content fall back to the title and makes Moments
     * use the content as its title; 0 selects the post red packet type. It is also sent with the
     * share report.
     */
    public int targetType = 0;
    public WxParams wxParams;
    /**
     * Image used whenever imageUri is not an http(s) URL; the WeChat paths fall back to the
     * launcher icon, while QQ, QZone and Weibo save it to a file.
     */
    public Bitmap shareBitmap;
    public String tid;
    /**
     * Local file written by cacheShareImage during WeChat and Moments shares and handed to
     * clearShareCache when the share ends.
     */
    public String imagePath = "";

    /**
     * 构造方法
     */
    public ShareHelper(Context context) {
        // All text fields start as null, with targetType 0 and shareType 1, so the setters have to
        // supply title, link, tid and image before a share passes isShareDataMissing.
        this(context, null, null, null, null, null, 0, 1, null, null);
    }

    public ShareHelper(Context context, String tid, String title, String link, String content, String imageUri,
                       int targetType, int shareType, WxParams wxParams, String shareWord) {
        this(context, null, tid, title, link, content, imageUri, targetType, shareType, wxParams, shareWord);
    }

    public ShareHelper(Context context, FragmentManager fragmentManager, String tid, String title, String link, String content, String imageUri,
                       int targetType, int shareType, WxParams wxParams, String shareWord) {
        // Without an explicit manager, the current activity's support FragmentManager is used; if
        // that activity is not a FragmentActivity, the cast exception is caught and the field
        // stays null.
        if (null == fragmentManager) {
            if (null != AppContext.getCurrentActivity()) {
                try {
                    this.fragmentManager = ((FragmentActivity) AppContext.getCurrentActivity()).getSupportFragmentManager();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            this.fragmentManager = fragmentManager;
        }
        this.context = context;
        this.tid = tid;
        this.title = title;
        this.link = link;
        this.content = TextLinkifier.convert(content);
        // An empty converted content is replaced: with targetType 1 it becomes the title,
        // otherwise "来自" (from) followed by the app name.
        if (StringUtils.isEmpty(this.content)) {
            if (targetType == 1) {
                this.content = this.title;
            } else {
                this.content = "来自" + AppUtils.getStringResource(com.qq.e.R.string.app_name);
            }

        }
        Logger.log("share content===>" + this.content);
        this.imageUri = imageUri;
        this.targetType = targetType;
        this.shareType = shareType;
        this.wxParams = wxParams;
        this.shareWord = shareWord;
        // A non-empty shareWord overrides the shareType argument with 4, so every platform method
        // treats the share as plain text where it supports it.
        if (!TextUtils.isEmpty(shareWord)) {
            this.shareType = 4;
        }
    }

    /**
     * Validates on the caller's thread, then builds and sends the WeChat share on a new thread;
     * the result arrives later through actionListener.
     */
    public void shareToWechat() {
        if (isShareDataMissing()) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示启动提示
        showLaunchToast();

        // 启动线程来完成分享操作
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 创建分享参数
                Platform.ShareParams sp = new Platform.ShareParams();

                // Runs on the worker thread before the fields are read, so title and content are
                // already cut to 50 characters, and a missing title is already defaulted, when
                // they are copied into the params.
                prepareTexts();
                sp.setText(content);
                sp.setUrl(link);
                sp.setTitle(title);


                // The order of the checks decides the mode: text for shareWord wins, then image
                // mode, then the mini program only when hasValidWxParams holds; everything else is
                // a webpage share.
                if (shareType == 4) {
                    sp.setShareType(Platform.SHARE_TEXT);
                    sp.setTitle(shareWord);
                    sp.setText(shareWord);
                } else if (shareType == 2) {
                    sp.setShareType(Platform.SHARE_IMAGE);
                } else if (hasValidWxParams()) {
                    sp.setWxUserName(wxParams.getWxUserName() + "");
                    sp.setWxPath(wxParams.getWxPath() + "");
                    // 小程序分享
                    sp.setShareType(11);
                    sp.setText(wxParams.getText() + "");
                    // The mini program title is cut to 50 characters separately, because it comes
                    // from wxParams and not from the already truncated title field.
                    sp.setTitle(truncateText(wxParams.getTitle() + ""));
                    sp.setWxMiniProgramType(wxParams.getShare_model());

                } else {
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                }

                // Remote images are downloaded into the share cache and passed as a local path; in
                // mini program mode cacheShareImage downloads wxParams' image instead of imageUri.
                if (imageUri != null && imageUri.startsWith("http")) {
                    imagePath = cacheShareImage("wechat");
                    sp.setImagePath(imagePath + "");
                } else {
                    // Without a remote image, the share falls back to shareBitmap and then to the
                    // launcher icon; message 3 is sent only if both are null, and the share is
                    // then abandoned before the platform is called.
                    if (shareBitmap == null) {
                        setShareBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                    }
                    if (shareBitmap == null) {
                        handler.sendEmptyMessage(3);
                        return;
                    }
                    sp.setImageData(shareBitmap);
                }

                Logger.debug("share2Wechat", "mContent: " + sp.getText() + "\n"
                        + "mLink: " + sp.getUrl() + "\n"
                        + "mTitle: " + sp.getTitle() + "\n"
                        + "mImageUrl: " + sp.getImageUrl() + "\n"
                        + "ShareType: " + sp.getShareType());

                // 创建微信平台实例
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);

                // 设置平台操作监听器
                platform.setPlatformActionListener(actionListener);

                // 执行分享操作
                platform.share(sp);
            }
        }).start();
    }

    public void shareToWechatMoments() {
        // 检查分享数据是否完整
        if (isShareDataMissing()) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示启动提示
        showLaunchToast();
        // 启动线程来完成分享操作
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 创建分享参数
                Platform.ShareParams sp = new Platform.ShareParams();
                prepareTexts();
                // 设置文本内容
                if (targetType == 1) {
                    sp.setTitle(content);
                } else {
                    sp.setTitle(title);
                }

                sp.setText(content);
                // 设置链接
                sp.setUrl(link);

                // Moments has no mini program branch; it uses only text, image or webpage mode.
                if (shareType == 4) {
                    sp.setShareType(Platform.SHARE_TEXT);
                    sp.setTitle(shareWord);
                    sp.setText(shareWord);
                } else if (shareType == 2) {
                    sp.setShareType(Platform.SHARE_IMAGE);
                } else {
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                }




                // The "wechatMoment" key means cacheShareImage always downloads imageUri here,
                // even when wxParams is set.
                if (imageUri != null && imageUri.startsWith("http")) {
                    imagePath = cacheShareImage("wechatMoment");
                    sp.setImagePath(imagePath);
                    Logger.debug("share2WechatMoment==>", "没有设置分享图片的url");
                } else {
                    if (shareBitmap == null) {
                        setShareBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                    }
                    if (shareBitmap == null) {
                        handler.sendEmptyMessage(3);
                        return;
                    }
                    sp.setImageData(shareBitmap);
                    Logger.debug("share2WechatMoment==>", "设置了分享回调url图片");
                }


                Logger.debug("share2WechatMoment", "mTitle: " + sp.getTitle() + "\n"
                        + "mContent: " + sp.getText() + "\n"
                        + "mLink: " + sp.getUrl() + "\n"
                        + "mTitle: " + sp.getTitle() + "\n"
                        + "mImageUrl: " + sp.getImageUrl());

                // 创建微信朋友圈平台实例
                Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                // 设置平台操作监听器
                platform.setPlatformActionListener(actionListener);
                Logger.debug("share2WechatMoments==>", "设置了分享回调url图片");
                // 执行分享操作
                platform.share(sp);
            }
        }).start();
    }

    /**
     * Besides the data check, the Weibo client must be installed before any thread starts;
     * otherwise only a toast is shown.
     */
    public void shareToWeibo() {
        // 检查分享数据是否完整
        if (isShareDataMissing()) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // 检查是否安装了微博
        if (!AppUtils.isWeiboInstalled(context)) {
            Toast.makeText(context, "分享失败，未安装微博客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        // 显示启动提示
        showLaunchToast();

        // 启动线程来完成分享操作
        Runnable shareRunnable = new Runnable() {
            @Override
            public void run() {
                // 创建分享参数
                Platform.ShareParams sp = new Platform.ShareParams();
                prepareTexts();

                // 设置分享类型为图片
                if (shareType == 2) {
                    sp.setShareType(Platform.SHARE_IMAGE);

                } else { // 默认为转发网页
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    // 设置文本内容为标题和链接的组合
                    sp.setText(title + link);
                }


                // Remote images are handed to the SDK as a URL and are not cached locally the way
                // the WeChat paths cache them.
                if (imageUri != null && imageUri.startsWith("http")) {
                    // 设置图片URL
                    sp.setImageUrl(imageUri);
                    Logger.debug("share2Weibo==>", "没有设置分享图片的url");
                } else {
                    Logger.debug("share2Weibo==>", "before addGroupMembers bitmap path: " + imageUri);
                    // 保存bitmap
                    if (!isLocalPath(imageUri)) {
                        setImageUrl(AppUtils.saveBitmapToFile(System.currentTimeMillis() + "", shareBitmap));
                        Logger.debug("share2Weibo==>", "addGroupMembers bitmap path: " + imageUri);
                        if (StringUtils.isEmpty(imageUri)) {
                            handler.sendEmptyMessage(3);
                            return;
                        }
                    }
                    // 设置图片路径
                    sp.setImagePath(imageUri);
                    Logger.debug("share2Weibo==>", "设置了分享回调url图片");
                }


                Logger.debug("share2Weibo", "mContent: " + sp.getText() + "\n"
                        + "mImageUrl: " + sp.getImageUrl());

                // 获取微博平台实例
                Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                // 设置微博平台操作监听器
                platform.setPlatformActionListener(actionListener);
                // 发起分享
                platform.share(sp);
            }
        };

        // 启动分享线程
        new Thread(shareRunnable).start();

    }

    /**
     * 检查分享数据是否完整
     *
     * @return true表示数据不完整，false表示数据完整
     */
    public final boolean isShareDataMissing() {
        // 记录日志，显示分享相关数据
        Logger.debug("shareFailure", "mTitle: " + title + "\n"
                + "mContent: " + content + "\n"
                + "mLink: " + link + "\n"
                + "mTid: " + tid + "\n"
                + "shareWord: " + shareWord + "\n"
                + "shareType: " + shareType + "\n"
                + "mImageUri: " + imageUri);

        // 如果分享的是纯文字
        if (!TextUtils.isEmpty(shareWord)) {
            return false;
        }

        // 如果标题为空，则数据不完整
        if (StringUtils.isEmpty(title.trim())) {
            return true;
        }

        // 如果链接为空，则数据不完整
        if (StringUtils.isEmpty(link.trim())) {
            return true;
        }

        if (StringUtils.isEmpty(tid.trim())) {
            return true;
        }

        // A missing image does not block the share; it is only logged.
        if (StringUtils.isEmpty(imageUri.trim())) {
            Logger.debug("shareFailure", "mImageUrl is empty");
        } else {
            // 如果图片不是网络图片也不是本地图片
            // 那么本地图片就只能是bitmap
            if (!imageUri.startsWith("http") && !imageUri.startsWith("https")) {
                if (shareBitmap == null) {
                    return true;
                }
            }
        }

        // 如果内容为空，则清空内容
        if (StringUtils.isEmpty(content.trim())) {
            content = "  ";
        }


        return false;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps only the first 50 characters; an 80-character title becomes its first 50, and shorter
     * text is returned as is.
     */
    public final String truncateText(String text) {
        if (text.length() > 50) {
            return text.substring(0, 50);
        } else {
            return text;
        }
    }

    /**
     * Deletes the whole share-cache directory that cacheShareImage writes to, together with
     * luban_disk_cache under the external cache directory, on a background thread. The passed path
     * is not consulted.
     */
    public final void clearShareCache(String imagePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteDir(new File(context.getExternalCacheDir(), "share-cache"));
                FileUtils.deleteDir(new File(context.getExternalCacheDir(), "luban_disk_cache"));
            }
        }).start();
    }

    /**
     * Created with a callback and no Looper, so it is bound to the Looper of the thread that
     * constructs this helper. The toasts, bus posts and network call below run there instead of on
     * the share threads.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs for every message, before the switch; deleteImageFile only removes imageUri
            // when it lies inside the share temp directory.
            deleteImageFile(imageUri);
            switch (msg.what) {
                case 0:
                    Toast.makeText(context, context.getString(R.string.share_failure), Toast.LENGTH_SHORT).show();
                    MyApplication.getBus().post(new UrlEvent("分享失败"));
                    break;
                // arg1 carries the platform code set by actionListener; it is posted as a
                // CodeEvent and sent to submitShareSum along with tid, targetType and the link,
                // which is sent as "" when empty.
                case 1:
                    Logger.debug("SHARE_SUCCESS", "分享成功了");
                    int shareType = msg.arg1;
                    int targetType = ShareHelper.this.targetType;
                    String link = StringUtils.isEmpty(ShareHelper.this.link) ? "" : ShareHelper.this.link;
                    MyApplication.getBus().post(new CodeEvent(shareType));
                    ApiClient.create(SiteToolApi.class).submitShareSum(tid, shareType, targetType, link).enqueue(new QfCallback<BaseEntity<SharePacketEntity.DataEntity>>() {
                        @Override
                        public void onFail(Call<BaseEntity<SharePacketEntity.DataEntity>> call, Throwable caught, int errorCode) {
                            Logger.debug("share_request_error", "callback_faild");
                        }

                        @Override
                        public void onOtherRet(BaseEntity<SharePacketEntity.DataEntity> response, int errorCode) {
                            Logger.debug("share_request_error", "callback_faild");
                        }

                        @Override
                        public void onSuc(BaseEntity<SharePacketEntity.DataEntity> info) {
                            try {
                                // The success toast appears only after the server accepts the
                                // report, and only when getHasaffair returns 0.
                                if (MyApplication.getHasaffair() == 0) {
                                    Toast.makeText(context, context.getString(R.string.share_success), Toast.LENGTH_SHORT).show();
                                }
                                SharePacketEntity.DataEntity packetData = info.getData();
                                if (packetData != null) {
                                    int pid = packetData.getPid();
                                    // A red packet dialog is shown only for a positive pid
                                    // returned by the server and when the permission check for 5
                                    // passes.
                                    if (pid > 0 && AppUtils.checkPublishPermission(5)) {
                                        // targetType 0 maps to the post red packet type; every
                                        // other value maps to the PAI type.
                                        SendPacketEntity.RedPacketTargetType chatRedPacketType = (targetType == 0) ? SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST : SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI;
                                        // An empty tid gives target id 0; a non-numeric tid throws
                                        // NumberFormatException, which the catch below absorbs, so
                                        // no dialog appears.
                                        int targetId = !StringUtils.isEmpty(ShareHelper.this.tid) ? Integer.parseInt(ShareHelper.this.tid) : 0;
                                        ChatRedPacketEntity chatRedPacket = new ChatRedPacketEntity(chatRedPacketType, targetId, pid, packetData.getStatus(), packetData.getText(), packetData.getMsg(),
                                                packetData.getUsername(), packetData.getAvatar(), packetData.getUid(), packetData.getNeed_read(), packetData.getRead_time_max(),
                                                packetData.getAmt(), packetData.getRead_amt());
                                        ChatRedPacketDialog dialog = new ChatRedPacketDialog();
                                        dialog.showRedPacket(fragmentManager, chatRedPacket);
                                    }
                                }

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAfter() {

                        }
                    });
                    break;
                case 2:
                    Toast.makeText(context, context.getString(R.string.share_cancel), Toast.LENGTH_SHORT).show();
                    MyApplication.getBus().post(new UrlEvent("取消分享"));
                    break;
                case 3:
                    String text = context.getString(R.string.share_failure_data_null);
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    MyApplication.getBus().post(new UrlEvent(text));
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Shared by all five platforms; each callback turns the SDK result into a message so that UI
     * work happens on the handler's thread.
     */
    public PlatformActionListener actionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            Logger.debug("share", "分享成功");
            Message msg = new Message();
            msg.what = 1;
            //回调分享平台
            String platName = platform.getName();
            // Platform codes sent as arg1: WechatMoments 1, Wechat 2, SinaWeibo 3, QQ 4, QZone 5;
            // any other platform leaves arg1 at 0.
            if (platName.equals(QQ.NAME)) {
                msg.arg1 = 4;
            } else if (platName.equals(QZone.NAME)) {
                msg.arg1 = 5;
            } else if (platName.equals(Wechat.NAME)) {
                msg.arg1 = 2;
            } else if (platName.equals(WechatMoments.NAME)) {
                msg.arg1 = 1;
            } else if (platName.equals(SinaWeibo.NAME)) {
                msg.arg1 = 3;
            }
            // On success the cache is cleared before the message is sent; on error and cancel it
            // is cleared after.
            clearShareCache(imagePath);
            handler.sendMessage(msg);
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            String errorMessage = "分享失败: " + throwable.getMessage();
            throwable.printStackTrace();
            Message msg = new Message();
            msg.what = 0;
            handler.sendMessage(msg);
            clearShareCache(imagePath);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Logger.debug("share", "取消分享");
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
            clearShareCache(imagePath);
        }
    };

    /**
     * Deletes only paths that contain the share temp directory, so images taken from elsewhere are
     * never removed; missing files and exceptions are ignored apart from a stack trace.
     */
    public final void deleteImageFile(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return;
        }
        if (filePath.contains(AppConstants.SHARE_TEMP_DIR)) {
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * The QQ share follows the same validate, toast and worker thread sequence as the other
     * platforms; the link goes into titleUrl instead of url.
     */
    public void shareToQQ() {
        // 检查分享数据是否完整
        if (isShareDataMissing()) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示启动提示
        showLaunchToast();

        // 启动线程来完成分享操作
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 创建分享参数
                Platform.ShareParams sp = new Platform.ShareParams();
                prepareTexts();

                // 根据分享类型设置不同的分享内容
                if (shareType != 2) {
                    sp.setTitle("" + title);
                    sp.setTitleUrl("" + link);
                    sp.setText("" + content);
                }


                // 如果图片URL是http类型，直接设置图片URL
                if (imageUri != null && imageUri.startsWith("http")) {
                    sp.setImageUrl(imageUri);
                    Logger.debug("share2QQ==>", "没有设置分享图片的url===>mImageUrl: " + imageUri);
                } else {
                    // 如果图片URL不是本地路径，进行图片保存
                    Logger.debug("share2QQ==>", "before addGroupMembers bitmap path: " + imageUri);
                    if (!isLocalPath(imageUri)) {
                        setImageUrl(AppUtils.saveBitmapToFile(System.currentTimeMillis() + "", shareBitmap));
                        Logger.debug("share2QQ==>", "addGroupMembers bitmap path: " + imageUri);
                        if (StringUtils.isEmpty(imageUri)) {
                            handler.sendEmptyMessage(3);
                            return;
                        }
                    }

                    // 设置图片路径
                    sp.setImagePath(imageUri);
                    Logger.debug("share2QQ==>", "设置了分享回调url图片" + "===>mImagePath; " + imageUri);
                }

                // 获取QQ平台实例
                Platform platform = ShareSDK.getPlatform(QQ.NAME);
                // 设置分享监听器
                platform.setPlatformActionListener(actionListener);

                Logger.debug("share2QQ", "mTitle: " + sp.getTitle() + "\n"
                        + "mContent: " + sp.getText() + "\n"
                        + "mLink: " + sp.getTitleUrl() + "\n"
                        + "mImage_Url: " + sp.getImageUrl() + "\n"
                        + "mImage_Path: " + sp.getImagePath() + "\n"
                        + "shareType: " + sp.getShareType());

                // 进行分享操作
                platform.share(sp);
            }
        }).start();
    }

    /**
     * QZone uses the same flow and image handling as QQ and additionally sets a site name and site
     * URL.
     */
    public void shareToQZone() {
        if (isShareDataMissing()) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // 显示启动提示
        showLaunchToast();

        // 启动线程来完成分享操作
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 创建分享参数
                Platform.ShareParams sp = new Platform.ShareParams();
                prepareTexts();
                // 根据分享类型设置不同的分享内容
                if (shareType == 2) {
                } else {
                    sp.setTitle(title);
                    sp.setTitleUrl(link);

                    sp.setText(content);
                }


                // 如果图片URL是http类型，直接设置图片URL
                if (imageUri != null && imageUri.startsWith("http")) {
                    sp.setImageUrl(imageUri);
                    Logger.debug("share2QZone==>", "没有设置分享图片的url===>mImageUrl: " + imageUri);
                } else {
                    // 如果图片URL不是本地路径，进行图片保存
                    Logger.debug("share2QZone==>", "before addGroupMembers bitmap path: " + imageUri);
                    if (!isLocalPath(imageUri)) {
                        setImageUrl(AppUtils.saveBitmapToFile(System.currentTimeMillis() + "", shareBitmap));
                        Logger.debug("share2QZone==>", "addGroupMembers bitmap path: " + imageUri);
                        if (StringUtils.isEmpty(imageUri)) {
                            handler.sendEmptyMessage(3);
                            return;
                        }
                    }

                    // 设置图片路径
                    sp.setImagePath(imageUri);
                    Logger.debug("share2QZone==>", "设置了分享回调url图片");
                }

                // 设置分享的站点信息
                sp.setSite(context.getResources().getString(com.qq.e.R.string.app_name));
                sp.setSiteUrl(ShareSiteConfig.SITE_URL_PREFIX + ShareSiteConfig.SITE_URL_PATH);

                Logger.debug("share2Qzone", "mTitle: " + sp.getTitle() + "\n"
                        + "mContent: " + sp.getText() + "\n"
                        + "mLink: " + sp.getUrl() + "\n"
                        + "mTitle: " + sp.getTitle() + "\n"
                        + "mImageUrl: " + sp.getImageUrl());

                // 获取QQ空间平台实例
                Platform platform = ShareSDK.getPlatform(QZone.NAME);
                // 设置分享监听器
                platform.setPlatformActionListener(actionListener);
                // 进行分享操作
                platform.share(sp);
            }
        }).start();
    }

    public final boolean isLocalPath(String imagePath) {
        if (StringUtils.isEmpty(imagePath)) {
            return false;
        }
        // Returns true when the path starts with either prefix, so the save-to-file branch is
        // skipped for such local paths.
        if (imagePath.startsWith("/storage/") || imagePath.startsWith("file://")) {
            return true;
        }
        return false;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to the given path, replacing any existing file;
     * I/O errors are thrown to the caller.
     */
    public final void saveBitmapToFile(String name, Bitmap bitmap) throws Exception {
        File f = new File(name);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
    }

    public int getShareType() {
        return shareType;
    }

    /**
     * Mini program sharing needs wxParams and a shareType of 0, 1 or 3, so image mode (2) and text
     * mode (4) never take that branch.
     */
    public final boolean hasValidWxParams() {
        return wxParams != null
                && (shareType == 0 || shareType == 1 || shareType == 3);
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setShareWord(String shareWord) {
        this.shareWord = shareWord;
    }

    /**
     * Applies the same conversion as the constructor but not its empty-content fallback.
     */
    public void setContent(String content) {
        this.content = TextLinkifier.convert(content);
    }

    /**
     * Returns a local JPEG path for the share image; if any step throws, it returns the source URL
     * unchanged instead. Only "wechat" with valid wxParams reads wxParams' image URL.
     */
    public final String cacheShareImage(String platName) {
        String url = "";
        try {
            if (platName.equals("wechat")) {
                if (hasValidWxParams()) {
                    url = wxParams.getImageUrl();
                } else {
                    url = imageUri;
                }
            } else {
                url = imageUri;
            }
            Logger.info("分享:" + shareType, DateTimeUtil.getCurrentTime() + "需用的imgUrl:" + url);
            String key = url.replace(":", "")
                    .replace("/", "-")
                    .replace(".", "_");

            File cacheDir = new File(context.getExternalCacheDir(), "share-cache");

            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            String imagePath = cacheDir.getPath() + "/" + key + ".jpg";
            Logger.info("分享", "key:" + imagePath);

            // The in-memory cache is keyed by the file path; on a hit the cached bitmap is written
            // to the file again, because clearShareCache may already have deleted that file.
            Bitmap cachedBmp = BitmapCache.getInstance().getCachedBitmap(imagePath);

            // 下载新文件
            if (cachedBmp == null) {
                Logger.info("分享:" + shareType, DateTimeUtil.getCurrentTime() + "开始下载:" + url);
                // The download runs synchronously on whichever share worker thread called this
                // method.
                URL pictureUrl = new URL(url);
                InputStream in = pictureUrl.openStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, new BitmapFactory.Options());
                in.close();
                Logger.info("分享", DateTimeUtil.getCurrentTime() + "下载完成");
                saveBitmapToFile(imagePath, bitmap);
                Logger.info("分享", DateTimeUtil.getCurrentTime() + "保存完成:" + imagePath);
                BitmapCache.getInstance().cacheBitmap(imagePath, bitmap);
            } else {
                saveBitmapToFile(imagePath, cachedBmp);
                Logger.info("分享", DateTimeUtil.getCurrentTime() + "读取缓存保存成功:" + imagePath);
            }
            return imagePath;
        } catch (Exception e) {
            Logger.info("分享", DateTimeUtil.getCurrentTime() + "下载出错了：" + e.getMessage());
        }
        return url;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * Called from each share method on the caller's thread, before the worker thread starts.
     */
    public final void showLaunchToast() {
        Toast.makeText(context, context.getString(R.string.share_launch), Toast.LENGTH_SHORT).show();
    }

    public void setImageUrl(String imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * Rewrites the fields in place: an empty title becomes AppConstants.DEFAULT_TITLE, an empty
     * content becomes "", and non-empty values are cut to 50 characters, so calling it again
     * changes nothing.
     */
    public final void prepareTexts() {
        if (!StringUtils.isEmpty(title)) {
            title = truncateText(title);
        } else {
            title = AppConstants.DEFAULT_TITLE + "";
        }

        if (!StringUtils.isEmpty(content)) {
            content = truncateText(content);
        } else {
            content = "";
        }
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setWxParams(WxParams wxParams) {
        this.wxParams = wxParams;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap = shareBitmap;
    }

    /**
     * Same as setShareBitmap.
     */
    public void setBitmap(Bitmap bitmap) {
        setShareBitmap(bitmap);
    }

    /** The share's source type (ShareEntity.from), which is this helper's targetType. */
    public void setFrom(int from) {
        setTargetType(from);
    }
}
