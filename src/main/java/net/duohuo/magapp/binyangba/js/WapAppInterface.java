/*
 * Gives an H5 thread page inside a WebView a set of JavaScript-callable methods for talking to the
 * native app. Each bridge method except client_enable_loadmore hops onto the activity's UI thread.
 * It then wraps its arguments in an event object, stamps that object with the WebView's tag string
 * and posts it on the application bus, so the screen owning that WebView can react. Actions that
 * need an account check UserSession first and open LoginActivity instead of posting when nobody is
 * logged in. Copying, opening links, dialogs, toasts and jumping to a reply are done here directly
 * through the stored activity.
 */
package net.duohuo.magapp.binyangba.js;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import app.util.Logger;
import app.util.StringUtils;

import app.account.UserSession;

import app.event.DimensionInfo;
import app.event.webjs.BaseItem;
import app.event.webjs.ArticleItem;
import app.event.webjs.TextItem;
import app.event.webjs.CountItem;
import app.event.webjs.ConfigItem;
import app.event.webjs.SizeItem;
import app.event.webjs.NameItem;
import app.event.webjs.PairItem;
import app.event.webjs.IndexItem;
import app.event.webjs.DividerItem;
import app.event.webjs.DetailItem;
import app.util.WebRouter;
import app.util.ErrorPromptHelper;
import app.network.host.ApiUrls;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.PostActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;

/**
 * One instance serves one WebView; the fields are public, so every call uses whatever activity and
 * WebView they hold at that moment.
 */
public class WapAppInterface {
    public static final String TAG = "WapAppInterface";

    /**
     * Used to reach the UI thread, start activities, show toasts, read string resources and get
     * the clipboard service; every bridge method depends on it being non-null.
     */
    public Activity activity;
    /**
     * The WebView the page runs in; its tag, turned into text, is the key every posted event
     * carries so listeners can tell which WebView sent it.
     */
    public WebView sys_webView;

    /**
     * Stores both references without checks.
     */
    public WapAppInterface(Activity activity, WebView sys_webView) {
        this.activity = activity;
        this.sys_webView = sys_webView;
    }

    /**
     * Returns true exactly when no WebView was supplied.
     */
    private boolean getSysWebViewIsNull() {
        if (sys_webView != null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * h5页面调用client_get_params4Android接口，传递参数给android app
     *
     * @param fid          板块id
     * @param tid          帖子id
     * @param authorid     发帖人id
     * @param threadTitle  帖子标题
     * @param isping       是否已点赞
     * @param isfavor      是否已收藏
     * @param can_del      是否可以删除帖子
     * @param sharelink    分享链接
     * @param shareimg     分享图片
     * @param sharecontent 分享内容
     * @param replynum     回复条数
     */
    @JavascriptInterface
    public void client_get_params4Android(final int fid, final int tid, final int authorid, final String threadTitle, final int isping, final int isfavor, final int can_del, final String sharelink, final String shareimg, final String sharecontent, final String replynum) {
        // JavaScript bridge calls arrive on a WebView worker thread, so the work is re-posted to
        // the UI thread, where views and bus listeners run.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The constructor takes can_del last, after replynum, unlike the JavaScript
                    // argument order, so a change to either signature must keep this mapping
                    // aligned.
                    ConfigItem configItem = new ConfigItem(fid, tid, authorid, threadTitle, isping, isfavor, sharelink, shareimg, sharecontent, replynum, can_del);
                    // Tagging with the WebView's tag lets the receiving screen ignore config
                    // events that belong to another WebView.
                    configItem.setText(sys_webView.getTag().toString());
                    MyApplication.getBus().post(configItem);
                    Logger.log("client_get_params4Android", "fid==>" + fid + "\nid==>" + tid + "\nauthorid==>"
                            + authorid + "\nthreadTitle==>" + threadTitle + "\nisping==>" + isping + "\nisfavor==>" + isfavor
                            + "\nsharelink==>" + sharelink + "\nshareimg==>" + shareimg + "\nsharecontent==>" + sharecontent
                            + "\nreplynum==>" + replynum + "\ncan_del==>" + can_del);
                } catch (Exception e) {
                    // Any exception, for example from a WebView with no tag, is printed and the
                    // event is not posted; the page gets no error back.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * h5加载成功，会通知App，并且返回可用的总页数。
     *
     * @param totalpage
     */
    @JavascriptInterface
    public void client_get_totalpage(final int totalpage, final int pingnum) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.log("client_get_totalpage", "收到client_get_totalpage==》" + totalpage + "\npingnum==>" + pingnum);
                    // totalpage and pingnum go into the SizeItem in that order, reported by the
                    // page once its content has loaded.
                    SizeItem sizeItem = new SizeItem(totalpage, pingnum);
                    sizeItem.setText(sys_webView.getTag().toString());
                    MyApplication.getBus().post(sizeItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * h5 调用client_enable_loadmore，仅记录日志
     */
    @JavascriptInterface
    public void client_enable_loadmore() {
        // Only logs, and runs directly on the bridge thread because it touches no views or bus
        // listeners.
        Logger.log("QfWapJsScope", "收到client_enable_loadmore");

    }

    /**
     * 点赞当前帖子
     *
     * @param jsCallbackName
     */
    @JavascriptInterface
    public void client_ping_thread(final String jsCallbackName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Liking requires a session; without one the user is sent to LoginActivity and no
                // event is posted.
                if (UserSession.getInstance().isLoggedIn()) {
                    Logger.log("client_ping_thread", "点赞");
                    // Only the JavaScript callback name and the tag travel in the event; the like
                    // itself is left to the bus listener.
                    NameItem nameItem = new NameItem(jsCallbackName);
                    nameItem.setText(sys_webView.getTag().toString());
                    MyApplication.getBus().post(nameItem);
                } else {
                    //去登录
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * 关注楼主
     *
     * @param isfollow       是否关注
     * @param jsCallbackName 回调方法名
     */
    @JavascriptInterface
    public void client_follow_user(final int isfollow, final String jsCallbackName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same login gate as liking: isfollow and the callback name reach the bus only for
                // a logged-in user.
                if (UserSession.getInstance().isLoggedIn()) {
                    TextItem textItem = new TextItem(isfollow, jsCallbackName);
                    textItem.setText(sys_webView.getTag().toString());
                    MyApplication.getBus().post(textItem);
                } else {
                    Logger.log("client_follow_user", "is not login");
                    //去登录
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * 管理评论
     *
     * @param replyId
     */
    @JavascriptInterface
    public void manageComment(final int replyId) {
        activity.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       // Admin rights come from the application-wide flag, not
                                       // from the page; non-admins get a toast and nothing opens.
                                       if (MyApplication.getIsAdmin()) {
                                           //管理员
                                           WebRouter.openUrlInNewTask(activity, ApiUrls.resolve(ApiUrls.MANAGE_PATH) + "?pid=" + replyId, null);
                                       } else {
                                           Toast.makeText(activity, ("只有管理员可以进行此操作哦~"), Toast.LENGTH_SHORT).show();
                                       }
                                   }
                               }
        );
    }


    /**
     * 切换阅读状态
     *
     * @param isSeeMaster  是否只看楼主
     * @param supportOrder 点赞排序
     * @param replyOrder   回复排序
     */
    @JavascriptInterface
    public void changeReadStatus(final int isSeeMaster, final int supportOrder, final int replyOrder) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The three read-mode values are packed into the generic slots: isSeeMaster in
                // width, supportOrder in height, replyOrder in depth; listeners must unpack them
                // in the same mapping.
                DimensionInfo info = new DimensionInfo();
                info.setWidth(isSeeMaster);
                info.setHeight(supportOrder);
                info.setDepth(replyOrder);
                info.setText(sys_webView.getTag().toString());
                MyApplication.getBus().post(info);
            }
        });
    }

    /**
     * 错误页跳转
     *
     * @param type
     */
    @JavascriptInterface
    public void jump_from_error(final int type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.log("jump_from_error", "jump_from_error");
                // The error type from the page is forwarded unchanged inside an IndexItem; what
                // each type leads to is decided by the listener.
                IndexItem indexItem = new IndexItem(type);
                indexItem.setText(sys_webView.getTag().toString());
                MyApplication.getBus().post(indexItem);
            }
        });
    }

    /**
     * 跳转到评论
     */
    @JavascriptInterface
    public void jumpForumComment() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.log("QfWapH5JsScope", "收到jumpForumComment");
                    // A DividerItem carries nothing but the tag; its type alone signals the
                    // jump-to-comments request.
                    DividerItem dividerItem = new DividerItem();
                    dividerItem.setText(sys_webView.getTag().toString());
                    MyApplication.getBus().post(dividerItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 评论楼主
     *
     * @param pid         当前帖子pid
     * @param r_authorid  回复人uid
     * @param r_replyname 回复人名称
     */
    @JavascriptInterface
    public void client_comment_user(final String pid, final String r_authorid, final String r_author, final String r_replyname, final String extra) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.log("client_comment_user", "评论当前帖子");
                    // The login check sits inside the try, so a failure while starting
                    // LoginActivity is also caught and printed.
                    if (UserSession.getInstance().isLoggedIn()) {
                        // extra is accepted from the page but not passed on; only pid and the
                        // three reply fields reach the listener.
                        ArticleItem articleItem = new ArticleItem(pid, r_authorid, r_author, r_replyname);
                        articleItem.setText(sys_webView.getTag().toString());
                        MyApplication.getBus().post(articleItem);
                    } else {
                        //去登录
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 打开链接
     *
     * @param url
     */
    @JavascriptInterface
    public void openUrl(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.log("QfWapJsScope", "收到openUrl==>" + url);
                // Null or empty URLs get a toast instead of any navigation.
                if (!StringUtils.isEmpty(url)) {
                    // A URL starting with the app_name_pinyin string resource is treated as one of
                    // the app's own links and handed to the system as an ACTION_VIEW intent;
                    // anything else is opened by WebRouter in a new task.
                    if (url.startsWith(activity.getString(R.string.app_name_pinyin))) {
                        //自身scheme
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // If no installed activity can handle the intent, nothing happens and no
                        // message is shown.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        }
                    } else {
                        WebRouter.openUrlInNewTask(activity, url, null);
                    }
                } else {
                    Toast.makeText(activity, "参数不能为空哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * 复制内容
     */
    @JavascriptInterface
    public void contentCopy(final String content) {
        // Writes the content as plain text labelled "text" to the system clipboard, replacing its
        // previous content, then confirms with a toast.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //获取剪贴板管理器
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("text", content);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 返回用户头像和id
     *
     * @param id      用户id
     * @param name    用户名
     * @param avator  头像
     */
    @JavascriptInterface
    public void rewardTopList(final int id, final String name, final String avator) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.log("QfWapJsScope", "rewardTopList");
                    // id, name and avator go into the index, body and title slots respectively, so
                    // listeners read the user's id from index, name from body and avatar from
                    // title.
                    DetailItem detailItem = new DetailItem();
                    detailItem.setIndex(id);
                    detailItem.setBody(name);
                    detailItem.setTitle(avator);
                    detailItem.setText(sys_webView.getTag().toString());
                    MyApplication.getBus().post(detailItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 举报用户评论
     *
     * @param pid        当前帖子pid
     * @param r_authorid 回复人uid
     */
    @JavascriptInterface
    public void client_report_userping(final String pid, final String r_authorid) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //去举报发帖人评论
                    Logger.log("client_report_thread", "举报当前帖子pid==>" + pid + "==>authorid==>" + r_authorid);
                    // Reporting requires login; pid and r_authorid are paired and posted only for
                    // a logged-in user.
                    if (UserSession.getInstance().isLoggedIn()) {
                        PairItem reportItem = new PairItem(pid, r_authorid);
                        reportItem.setText(sys_webView.getTag().toString());
                        MyApplication.getBus().post(reportItem);
                    } else {
                        //去登录
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新页数信息
     *
     * @param page
     */
    @JavascriptInterface
    public void updatePage(final int page) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page number rides in the count field, next to the tag.
                CountItem countItem = new CountItem();
                countItem.setText(sys_webView.getTag().toString());
                countItem.setCount(page);
                MyApplication.getBus().post(countItem);
            }
        });
    }

    /**
     * 取消回复
     */
    @JavascriptInterface
    public void client_cancel_reply() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.log("client_cancel_reply", "client_cancel_reply");
                // A bare BaseItem carries only the tag; listeners tell the cancel-reply request
                // apart by its type alone.
                BaseItem baseItem = new BaseItem();
                baseItem.setText(sys_webView.getTag().toString());
                MyApplication.getBus().post(baseItem);
            }
        });
    }

    /**
     * 显示不信任提示
     */
    @JavascriptInterface
    public void showUnTrust(final String text) {
        activity.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       // The text from the page is shown as given in the blacklist
                                       // dialog built by ErrorPromptHelper.
                                       ErrorPromptHelper.showBlacklistDialog(activity, text);
                                   }
                               }
        );
    }

    /**
     * 跳转回复页面
     */
    @JavascriptInterface
    public void jumpThreadTargetReply(final int tid, final int replyId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens PostActivity directly, with no login check and no bus event; both ids
                // become strings, e.g. tid 123 and replyId 7 are passed as "123" under "tid" and
                // "7" under "reply_id".
                Intent intent = new Intent(activity, PostActivity.class);
                intent.putExtra("tid", tid + "");
                intent.putExtra("reply_id", replyId + "");
                activity.startActivity(intent);
            }
        });
    }
}
