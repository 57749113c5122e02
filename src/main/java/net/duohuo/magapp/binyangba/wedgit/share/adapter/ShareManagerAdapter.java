/*
 * Builds the buttons of a share action panel, one item per integer code in the actions list, and
 * gives each code its icon, title, badge and tap behaviour. Taps post message codes to the handler
 * supplied by the owner, open activities or URLs, or call remote APIs to delete, collect or check
 * classify status and then report the result back through the same handler. The shareEntity is
 * state shared by binding and click code: several taps change its flags and call notifyItemChanged
 * so the item rebinds with the new icon and title. setShareEntity must run before items bind or
 * are tapped, because most branches read the entity.
 */
package net.duohuo.magapp.binyangba.wedgit.share.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.account.UserSession;
import app.image.ImageLoader;
import app.network.ApiClient;
import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;
import app.util.PreferenceStore;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.squareup.okhttp.Request;

import java.util.List;

import app.api.ClassifyApi;
import app.api2.ForumApi;
import app.api2.TopicSideApi;
import app.network.ApiCallback;
import app.network.ReportHelper;
import app.network.host.ApiUrls;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.PermissionHelper;
import app.home.factory.BindPhoneDialog;
import app.home.factory.ConfirmDialog;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.SetBakNameActivity;
import net.duohuo.magapp.binyangba.activity.redpacket.RedPacketDetailsActivity;
import net.duohuo.magapp.binyangba.activity.redpacket.SendRedPacketActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.base.retrofit.SimpleQfCallback;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyInfoStatus;
import net.duohuo.magapp.binyangba.classify.entity.MyClassifyResultEntity;
import net.duohuo.magapp.binyangba.entity.packet.SendPacketEntity;
import net.duohuo.magapp.binyangba.entity.webview.LocalShareEntity;
import net.duohuo.magapp.binyangba.wedgit.dialog.DownVideoDialog;

/**
 * Binds every action to the same view holder type and picks all visuals and click handling from
 * the action code and the current shareEntity, so changing a code's meaning touches only its
 * switch branch here and whatever the handler does with the messages it sends.
 */
public class ShareManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Receives every outcome as a message code (1, 4, 7, 10 to 16, 999), so the owner must handle
     * these codes.
     */
    public Handler handler;
    /**
     * One item per entry, in list order; each value selects a branch in onBindViewHolder and
     * values with no branch bind an item with no listener set.
     */
    public List<Integer> actions;
    /**
     * Read lazily in bind and click code and mutated by the toggle actions; it is null until
     * setShareEntity is called.
     */
    public LocalShareEntity shareEntity;
    /**
     * Created on the first granted save request and then reused for later ones.
     */
    public DownVideoDialog downVideoDialog;

    /**
     * The inflater is derived from the same context, so inflated views follow that context's
     * theme.
     */
    public ShareManagerAdapter(Context context, Handler handler, List<Integer> actions) {
        this.context = context;
        this.handler = handler;
        this.actions = actions;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The item count follows the actions list directly, so changing the list needs a notify call
     * from the owner for the grid to update.
     */
    @Override
    public int getItemCount() {
        return actions.size();
    }

    /**
     * Each branch sets icon, title text and colour, badge visibility and a fresh click listener,
     * because holders are recycled and any of these left unset would keep the previous action's
     * value.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns ShareViewHolder.
        ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
        // The switch reads the code at bind time; listeners capture position, so a later change to
        // the list without a rebind leaves stale positions in them.
        switch (actions.get(position)) {
            // Posts message 1 and does nothing else, leaving the action to the owner.
            case 1: {
                ImageLoader.loadResourceImage(context, shareViewHolder.icon, R.mipmap.icon_refresh);
                shareViewHolder.title.setText(context.getString(R.string.forum_refresh));
                shareViewHolder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                shareViewHolder.badge.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1);
                    }
                });
                break;
            }
            case 2: {
                ImageLoader.loadResourceImage(context, shareViewHolder.icon, R.mipmap.icon_copy_url);
                shareViewHolder.title.setText(context.getString(R.string.forum_copy_url));
                shareViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                shareViewHolder.badge.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the copied text: the entity's link is used first, and for from
                        // value 0 an empty link is replaced by the thread URL plus the tid, for
                        // example tid 123 gives the THREAD_URL value followed by 123.
                        String linkUrl = shareEntity.getLink();
                        if (shareEntity.getFrom() == 0) {
                            if (StringUtils.isEmpty(linkUrl)) {
                                linkUrl = ApiUrls.getUrl(ApiUrls.THREAD_URL) + shareEntity.getTid();
                            }
                        }
                        // A non-empty share word wins over any link, so in that case the URL built
                        // above is discarded.
                        linkUrl = !TextUtils.isEmpty(shareEntity.getShareWord()) ? shareEntity.getShareWord() : linkUrl;
                        // The empty-string prefix turns a null link into the text null instead of
                        // throwing.
                        Logger.copyToClipboard("QFCommand", "" + linkUrl);
                        handler.sendEmptyMessage(999);
                        Toast.makeText(context, "拷贝链接成功", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            }
            case 3: {
                int recourceID = R.mipmap.icon_manager;
                // From value 7 swaps in a different icon but keeps the same title text.
                if (shareEntity.getFrom() == 7) {
                    recourceID = R.mipmap.icon_classify_manager;
                }
                ImageLoader.loadResourceImage(context, shareViewHolder.icon, recourceID);
                shareViewHolder.title.setText(context.getString(R.string.forum_manager));
                shareViewHolder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                shareViewHolder.badge.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // From value 7 leaves the work to the owner through message 16 and does
                        // not send 999.
                        if (shareEntity.getFrom() == 7) {//分类信息管理
                            handler.sendEmptyMessage(16);
                        } else {
                            String url = "";
                            // From value 0 builds the forum manage URL with both tid and author
                            // uid in the query; any other value uses the side manage URL with the
                            // tid as id.
                            if (shareEntity.getFrom() == 0) {
                                url = ApiUrls.getUrl(ApiUrls.FORUM_MANAGE_URL) + "?tid=" + shareEntity.getTid() + "&uid=" + shareEntity.getAuthorId();
                            } else {
                                url = ApiUrls.getUrl(ApiUrls.SIDE_MANAGE_URL) + "?id=" + shareEntity.getTid();
                            }
                            AppUtils.openUri(context, url, true);
                            handler.sendEmptyMessage(999);
                        }
                    }
                });
                break;
            }
            // Delete action, drawn with the error colour; the actual request is only sent after
            // the user confirms in a dialog.
            case 4: {
                ImageLoader.loadResourceImage(context, shareViewHolder.icon, R.mipmap.icon_btn_delete_normal);
                shareViewHolder.title.setText(context.getString(R.string.forum_delete));
                shareViewHolder.title.setTextColor(context.getResources().getColor(R.color.red_error));
                shareViewHolder.badge.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Message 999 is posted before the dialog is built, so the owner sees it
                        // even if the user later cancels.
                        handler.sendEmptyMessage(999);
                        // A red packet status of 1 picks the dialog whose text warns about the
                        // attached share red packet; any other status gets the plain confirm
                        // dialog.
                        if (shareEntity.getRedPacketStatus() == 1) {
                            final BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(context);
                            bindPhoneDialog.setContent("您在内容中设置了“分享红包”，确定要删除此内容吗？", "删除后，余额将在24小时内原路返回至您的账户中", "确定删除", "我再想想");
                            bindPhoneDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Both dialogs route the same way: from value 0 deletes
                                    // through the forum API, any other value through the side API;
                                    // the dialog is dismissed right after the request is queued,
                                    // not after it returns.
                                    if (shareEntity.getFrom() == 0) {
                                        deleteForumPost();
                                    } else {
                                        deleteThread();
                                    }
                                    bindPhoneDialog.dismiss();
                                }
                            });
                            bindPhoneDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bindPhoneDialog.dismiss();
                                }
                            });
                            // Recolours both buttons of this dialog only; the plain confirm dialog
                            // keeps its own colours.
                            bindPhoneDialog.getOkButton().setTextColor(Color.parseColor("#0072FF"));
                            bindPhoneDialog.getCancelButton().setTextColor(Color.parseColor("#0072FF"));
                        } else {
                            final ConfirmDialog confirmDialog = new ConfirmDialog(context);
                            confirmDialog.setContent("确定要删除此内容吗", "确定删除", "我再想想");
                            confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (shareEntity.getFrom() == 0) {
                                        deleteForumPost();
                                    } else {
                                        deleteThread();
                                    }
                                    confirmDialog.dismiss();
                                }
                            });
                            confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                }
                            });
                        }
                    }
                });
                break;
            }
            // Unlike the other branches, the badge is not hidden up front; its visibility is
            // chosen below from a per-source preference flag.
            case 5: {
                ImageLoader.loadResourceImage(context, shareViewHolder.icon, R.mipmap.icon_add_red_packet);
                shareViewHolder.title.setText(context.getResources().getString(R.string.add_share_red_packet));
                shareViewHolder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tid that does not parse leaves tidInt at 0, and that 0 is what goes
                        // into the red packet entity.
                        int tidInt = 0;
                        try {
                            tidInt = Integer.parseInt(shareEntity.getTid());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // For from value 0 and the default branch the login and bind check runs
                        // with codes 1 and 2, and a failed check returns after message 999 was
                        // already posted.
                        if (shareEntity.getFrom() == 0) {//论坛分享红包引导
                            handler.sendEmptyMessage(999);
                            if (!AppUtils.checkLoginAndBind(context, 1)) {
                                return;
                            }
                            // Only when the app setting reports payment open (value 1) is the red
                            // packet screen opened; otherwise the tap ends after the checks.
                            if (AppSettingsManager.getInstance().getOpenPay() == 1) {
                                SendPacketEntity sendPacketEntity = new SendPacketEntity(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST, tidInt);
                                // The first successful tap stores the flag and rebinds this item,
                                // which makes the badge logic below hide the badge from then on.
                                boolean newS = PreferenceStore.getInstance().getBoolean("forum_add_share_red_packet", false);
                                if (!newS) {
                                    PreferenceStore.getInstance().putBoolean("forum_add_share_red_packet", true);
                                    notifyItemChanged(position);
                                }
                                Intent intent = new Intent(context, SendRedPacketActivity.class);
                                intent.putExtra("red_packet_entity", sendPacketEntity);
                                context.startActivity(intent);
                            }
                        } else if (shareEntity.getFrom() == 7) {//分类详情
                            handler.sendEmptyMessage(999);
                            // For from value 7 the status of the classify entry is fetched first;
                            // mode 1 tells loadClassifyInfo to continue into the red packet flow.
                            loadClassifyInfo(tidInt, position, 1);
                        } else {//派客拍详情
                            handler.sendEmptyMessage(999);
                            if (!AppUtils.checkLoginAndBind(context, 2)) {
                                return;
                            }
                            if (AppSettingsManager.getInstance().getOpenPay() == 1) {
                                SendPacketEntity sendPacketEntity = new SendPacketEntity(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI, tidInt);
                                boolean newS = PreferenceStore.getInstance().getBoolean("pai_add_share_red_packet", false);
                                if (!newS) {
                                    PreferenceStore.getInstance().putBoolean("pai_add_share_red_packet", true);
                                    notifyItemChanged(position);
                                }
                                Intent intent = new Intent(context, SendRedPacketActivity.class);
                                intent.putExtra("red_packet_entity", sendPacketEntity);
                                context.startActivity(intent);
                            }
                        }
                    }
                });
                // Each source has its own flag key, so the badge shows until a red packet was
                // added once from that kind of source, for example forum flag false means badge
                // visible.
                if (shareEntity.getFrom() == 0) {//论坛分享红包新标识
                    boolean newS = PreferenceStore.getInstance().getBoolean("forum_add_share_red_packet", false);
                    if (newS) {
                        shareViewHolder.badge.setVisibility(View.GONE);
                    } else {
                        shareViewHolder.badge.setVisibility(View.VISIBLE);
                    }
                } else if (shareEntity.getFrom() == 7) {//分类详情分享红包新标识
                    boolean newS = PreferenceStore.getInstance().getBoolean("classify_add_share_red_packet", false);
                    if (newS) {
                        shareViewHolder.badge.setVisibility(View.GONE);
                    } else {
                        shareViewHolder.badge.setVisibility(View.VISIBLE);
                    }
                } else {
                    boolean newS = PreferenceStore.getInstance().getBoolean("pai_add_share_red_packet", false);
                    if (newS) {
                        shareViewHolder.badge.setVisibility(View.GONE);
                    } else {
                        shareViewHolder.badge.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 6: {
                ImageLoader.loadResourceImage(context, shareViewHolder.icon, R.mipmap.icon_red_packet_record);
                shareViewHolder.title.setText(context.getResources().getString(R.string.red_packet_record));
                shareViewHolder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                shareViewHolder.badge.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, RedPacketDetailsActivity.class);
                        // The pid from the entity is passed as the only extra to the record
                        // screen.
                        intent.putExtra("pid", shareEntity.getPid());
                        context.startActivity(intent);
                        handler.sendEmptyMessage(999);
                    }
                });
                break;
            }
            case 7: {//收藏和取消收藏
                // The bind-time collect state picks the icon and title; a value other than 0 or 1
                // sets neither, so the recycled holder keeps the previous icon and text.
                int isCollect = shareEntity.getIsCollect();
                if (isCollect == 1) {
                    ImageLoader.loadResourceImage(context, shareViewHolder.icon, R.mipmap.icon_collected);
                    shareViewHolder.title.setText(context.getString(R.string.forum_uncollect));
                } else if (isCollect == 0) {
                    ImageLoader.loadResourceImage(context, shareViewHolder.icon, R.mipmap.icon_collect_normal);
                    shareViewHolder.title.setText(context.getString(R.string.forum_collect));
                }
                shareViewHolder.badge.setVisibility(View.GONE);
                shareViewHolder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-out user is sent to the login screen instead and nothing is
                        // requested.
                        if (UserSession.getInstance().isLoggedIn()) {
                            int tidInt = 0;
                            try {
                                // The target is the opposite of the current state, for example
                                // current 1 gives target 0; it is used by the forum and side paths
                                // but not by the classify path.
                                int targetCollect;
                                if (shareEntity.getIsCollect() == 1) {
                                    targetCollect = 0;
                                } else {
                                    targetCollect = 1;
                                }
                                // For from value 7 a parse failure of the tid falls into the catch
                                // below and shows the failure toast.
                                if (shareEntity.getFrom() == 7) {//收藏分类详情
                                    tidInt = Integer.valueOf(shareEntity.getTid());
                                    handler.sendEmptyMessage(999);
                                    // This compares the value captured when the item was bound: an
                                    // uncollected entry first has its status checked, a collected
                                    // one is toggled directly.
                                    if (isCollect != 1) {
                                        loadClassifyInfo(tidInt, position, 2);
                                    } else {
                                        // collectClassify takes the current state and inverts it
                                        // itself, so the target computed above is not passed here.
                                        collectClassify(tidInt, shareEntity.getIsCollect());
                                    }
                                } else if (shareEntity.getFrom() == 0) {//收藏论坛详情
                                    handler.sendEmptyMessage(999);
                                    // collectForum also posts 999 itself, so this path sends that
                                    // code twice.
                                    tidInt = Integer.valueOf(shareEntity.getTid());
                                    collectForum(tidInt, targetCollect, position);
                                } else {//收藏派客拍详情
                                    handler.sendEmptyMessage(999);
                                    // The side API call takes only the tid; targetCollect here
                                    // only decides the toast text and the message argument.
                                    collectThread(targetCollect);
                                }
                            } catch (NumberFormatException e) {
                                // Catches parse failures of the tid on the classify and forum
                                // paths; no request is sent in that case.
                                e.printStackTrace();
                                Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            openLogin();
                        }
                    }
                });
                break;
            }
            case 8: {
                ImageLoader.loadResourceImage(context, shareViewHolder.icon, R.mipmap.icon_bakname);
                shareViewHolder.badge.setVisibility(View.GONE);
                shareViewHolder.title.setText(context.getResources().getString(R.string.set_bak_name));
                shareViewHolder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserSession.getInstance().isLoggedIn()) {
                            openLogin();
                            return;
                        }
                        String userName = "";
                        boolean isFirstEnter = false;
                        // An empty remark name means none is set yet, so the other user's name is
                        // shown and the screen is told it is the first entry.
                        if (TextUtils.isEmpty(shareEntity.getRemarkName())) {
                            isFirstEnter = true;
                            userName = shareEntity.getOtherName();
                        } else {
                            userName = shareEntity.getRemarkName();
                        }
                        Intent intent = new Intent(context, SetBakNameActivity.class);
                        intent.putExtra("user_name", userName);
                        // The tid is parsed here as the user id; a non-numeric value throws, as
                        // there is no catch around this call.
                        intent.putExtra("user_id", Integer.parseInt(shareEntity.getTid()));
                        intent.putExtra("first_enter", isFirstEnter);
                        context.startActivity(intent);
                        handler.sendEmptyMessage(999);
                    }
                });
                break;
            }
            case 9: {
                ImageLoader.loadResourceImage(context, shareViewHolder.icon, R.mipmap.icon_report);
                shareViewHolder.title.setText(context.getString(R.string.forum_report));
                shareViewHolder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                shareViewHolder.badge.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Message 999 is posted before the login check, so it is sent even when
                        // the login screen is opened instead.
                        handler.sendEmptyMessage(999);
                        if (!UserSession.getInstance().isLoggedIn()) {
                            openLogin();
                        } else {
                            // The from value picks the report kind: 0 thread, 1 comment, 2
                            // activity or activity comment, 7 classify; any other value does
                            // nothing after the message.
                            switch (shareEntity.getFrom()) {
                                case 0: {//举报帖子
                                    // A zero author id or empty tid means the entity was not
                                    // filled for a thread report, so only a toast is shown.
                                    if (shareEntity.getAuthorId() == 0 ||
                                            TextUtils.isEmpty(shareEntity.getTid())) {
                                        Toast.makeText(context, "举报举报帖子失败，请重新刷新该贴子...", Toast.LENGTH_SHORT).show();
                                    } else {
                                        ReportHelper.reportThread(context, Integer.valueOf(shareEntity.getTid()), shareEntity.getAuthorId());
                                    }
                                    break;
                                }
                                case 1: {
                                    ReportHelper.reportComment(context, shareEntity.getReportBelongId(), shareEntity.getReportUid());
                                    break;
                                }
                                case 2: {
                                    // Report type 1 reports the activity itself; every other type
                                    // reports a comment and also passes the reported user id.
                                    if (shareEntity.getReportType() == 1) {
                                        ReportHelper.reportActivity(context, shareEntity.getReportBelongId());
                                    } else {
                                        ReportHelper.reportActivityComment(context, shareEntity.getReportBelongId(), shareEntity.getReportUid());
                                    }
                                    break;
                                }
                                case 7:
                                    ReportHelper.reportClassify(context, shareEntity.getReportBelongId(), shareEntity.getReportUid());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
                break;
            }
            // Blacklist toggle: the entity flag picks the icon and title, and the tap only tells
            // the owner which way to go.
            case 10: {
                if (shareEntity.isIntoBlackList()) {
                    ImageLoader.loadResourceImage(context, shareViewHolder.icon, R.mipmap.icon_pull_out_blacklist);
                    shareViewHolder.title.setText(context.getResources().getString(R.string.person_pull_out_blacklist));
                } else {
                    ImageLoader.loadResourceImage(context, shareViewHolder.icon, R.mipmap.icon_pull_into_blacklist);
                    shareViewHolder.title.setText(context.getResources().getString(R.string.person_pull_into_blacklist));
                }
                shareViewHolder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                shareViewHolder.badge.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends 11 when the user is already blacklisted and 10 otherwise; the
                        // entity flag is not changed here, so the owner must update it before a
                        // rebind shows the new state.
                        if (shareEntity.isIntoBlackList()) {
                            handler.sendEmptyMessage(11);
                        } else {
                            handler.sendEmptyMessage(10);
                        }
                    }
                });
                break;
            }
            // Toggles between showing only the author and showing everything, changing the entity
            // flag here so the rebind shows the other label.
            case 12: {
                if (shareEntity.isViewMaster()) {
                    ImageLoader.loadResourceImage(context, shareViewHolder.icon, R.mipmap.icon_view_all);
                    shareViewHolder.title.setText(context.getString(R.string.forum_view_all));
                } else {
                    ImageLoader.loadResourceImage(context, shareViewHolder.icon, R.mipmap.icon_view_author);
                    shareViewHolder.title.setText(context.getString(R.string.forum_view_author));
                }
                shareViewHolder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                shareViewHolder.badge.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // arg1 carries the new mode: a viewMaster of true becomes false with arg1
                        // 0, false becomes true with arg1 1.
                        Message message = new Message();
                        if (shareEntity.isViewMaster()) {
                            message.arg1 = 0;
                            shareEntity.setViewMaster(false);
                        } else {
                            shareEntity.setViewMaster(true);
                            message.arg1 = 1;
                        }
                        // The rebind runs before the message is posted, so the label has already
                        // switched when the owner handles code 12.
                        notifyItemChanged(position);
                        message.what = 12;
                        handler.sendMessage(message);
                    }
                });
                break;
            }
            // Sort toggle, same pattern as the view toggle but its arg1 describes the old order
            // instead of the new one.
            case 13: {
                if (shareEntity.isOrderDesc()) {
                    ImageLoader.loadResourceImage(context, shareViewHolder.icon, R.mipmap.icon_sort_desc);
                    shareViewHolder.title.setText(context.getString(R.string.forum_sort_desc));
                } else {
                    ImageLoader.loadResourceImage(context, shareViewHolder.icon, R.mipmap.icon_sort_asc);
                    shareViewHolder.title.setText(context.getString(R.string.forum_sort_asc));
                }
                shareViewHolder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                shareViewHolder.badge.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message message = new Message();
                        message.what = 13;
                        // Descending becomes ascending with arg1 1, ascending becomes descending
                        // with arg1 0, so arg1 1 means the new order is ascending.
                        if (shareEntity.isOrderDesc()) {
                            message.arg1 = 1;
                            shareEntity.setOrderDesc(false);
                        } else {
                            message.arg1 = 0;
                            shareEntity.setOrderDesc(true);
                        }
                        notifyItemChanged(position);
                        handler.sendMessage(message);
                    }
                });
                break;
            }
            // Posts message 14 only; no entity data is read.
            case 14: {
                ImageLoader.loadResourceImage(context, shareViewHolder.icon, R.mipmap.icon_to_page);
                shareViewHolder.title.setText(context.getString(R.string.forum_to_page));
                shareViewHolder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                shareViewHolder.badge.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(14);
                    }
                });
                break;
            }
            // Edit action: from value 7 is handed to the owner through message 15, any other
            // source opens the entity's allow-edit URL.
            case 15: {
                ImageLoader.loadResourceImage(context, shareViewHolder.icon, R.mipmap.icon_share_edit);
                shareViewHolder.title.setText(context.getResources().getString(R.string.edit));
                shareViewHolder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                shareViewHolder.badge.setVisibility(View.GONE);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shareEntity.getFrom() == 7) {//分类信息编辑
                            handler.sendEmptyMessage(15);
                        } else {
                            AppUtils.openUri(context, shareEntity.getAllowEditUrl(), true);
                            handler.sendEmptyMessage(999);
                        }
                    }
                });
                break;
            }
            // Save to photo; whether the tap works depends on the video allow flag and on who is
            // logged in.
            case 16: {
                ImageLoader.loadResourceImage(context, shareViewHolder.icon, R.mipmap.icon_share_save);
                shareViewHolder.title.setText(context.getResources().getString(R.string.save_to_photo));
                shareViewHolder.title.setTextColor(context.getResources().getColor(R.color.color_666666));
                shareViewHolder.badge.setVisibility(View.GONE);
                // A videoAllow value of 0 locks saving for everyone except the author, compared by
                // user id.
                if (shareEntity.getVideoAllow() == 0) {//不允许下载视频
                    //只有自己有权限
                    if (UserSession.getInstance().getUserId() != shareEntity.getAuthorId()) {
                        shareViewHolder.itemView.setAlpha(0.5f);
                        shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(context, "作者已关闭下载功能", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // This break leaves the whole switch, so the dimmed item keeps the
                        // toast-only listener and skips the normal one below.
                        break;
                    }
                }
                // Alpha is reset here because a recycled holder may still be dimmed from an
                // earlier locked bind.
                shareViewHolder.itemView.setAlpha(1f);
                shareViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for the storage permissions at runtime; the rationale callback
                        // shows the helper's explanation, using the adapter's own context instead
                        // of the one passed in.
                        AndPermission.with(context).runtime().permission(PermissionHelper.STORAGE_PERMISSIONS)
                                .rationale(new Rationale<List<String>>() {
                                    @Override
                                    public void showRationale(Context context, List<String> permissions, RequestExecutor request) {
                                        PermissionHelper.showRationale(request, ShareManagerAdapter.this.context);
                                    }
                                }).onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                handler.sendEmptyMessage(999);
                                if (!TextUtils.isEmpty(shareEntity.getVideoUrl())) {
                                    // The dialog is kept in the field and reused, so repeated
                                    // saves share one instance.
                                    if (downVideoDialog == null) {
                                        downVideoDialog = new DownVideoDialog();
                                    }
                                    // The current activity from AppContext is cast to
                                    // FragmentActivity to get its fragment manager; the video URL
                                    // is passed along.
                                    downVideoDialog.show((((FragmentActivity) AppContext.getCurrentActivity()).getSupportFragmentManager()), shareEntity.getVideoUrl());
                                } else {
                                    Toast.makeText(context, "视频地址获取失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // When hasAlwaysDeniedPermission reports the permissions as permanently refused, the
                                // user is sent to settings, since asking again would not show a
                                // prompt.
                                if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                                    PermissionHelper.showSettingDialog(context);
                                } else {
                                    Toast.makeText(context, "保存失败，请检查存储权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).start();
                    }
                });
                break;
            }
            default:
                break;

        }
    }

    /**
     * Deletes a forum post by tid and fid, the fid converted to a string; only success is handled,
     * with a toast and message 4 to the owner.
     */
    public final void deleteForumPost() {
        ApiClient.create(ForumApi.class).deleteMyThread(shareEntity.getTid(), "" + shareEntity.getFid())
                .enqueue(new SimpleQfCallback<BaseEntity<Void>>() {
                    @Override
                    public void onSuccess(BaseEntity<Void> entity) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessage(4);
                    }
                });
    }

    /**
     * Deletes a side entry by numeric id; the tid is parsed first, and a failed parse leaves 0,
     * which is still sent.
     */
    public final void deleteThread() {
        int tidInt = 0;
        try {
            tidInt = Integer.parseInt(shareEntity.getTid());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ApiClient.create(TopicSideApi.class).deleteSide(tidInt)
                .enqueue(new QfCallback<BaseEntity<Void>>() {
                    @Override
                    public void onFail(retrofit2.Call<BaseEntity<Void>> call, Throwable t, int errCode) {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> baseEntity, int ret) {
                        // A non-success return shows the server text; the empty-string suffix
                        // turns a null text into the word null.
                        Toast.makeText(context, baseEntity.getText() + "", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuc(BaseEntity<Void> entity) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessage(4);
                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    /**
     * Opens the login screen with the adapter's context; nothing else happens and no result is
     * awaited.
     */
    public final void openLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets or clears the forum collect state for a thread id; isCollect is the target state and
     * position is the item to rebind on success.
     */
    public final void collectForum(final int pid, final int isCollect, final int position) {
        handler.sendEmptyMessage(999);
        ApiClient.create(ForumApi.class).collectThread(pid, isCollect)
                .enqueue(new QfCallback<BaseEntity<Void>>() {
                    @Override
                    public void onFail(retrofit2.Call<BaseEntity<Void>> call, Throwable t, int errCode) {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> baseEntity, int ret) {

                    }

                    @Override
                    public void onSuc(BaseEntity<Void> entity) {
                        // The entity is only updated after the server confirms, so the icon keeps
                        // its old state if the request fails.
                        shareEntity.setIsCollect(isCollect);
                        // Rebinding this position shows the flipped icon and title from the
                        // updated entity.
                        notifyItemChanged(position);
                        String toastStr = "";
                        if (isCollect == 1) {
                            toastStr = "收藏成功";
                        } else if (isCollect == 0) {
                            toastStr = "取消收藏成功";
                        }
                        Message message = new Message();
                        // arg1 is the new state, for example 1 after a collect and 0 after an
                        // uncollect; a target outside 0 and 1 gives an empty toast text.
                        message.arg1 = isCollect;
                        message.what = 7;
                        handler.sendMessage(message);
                        Toast.makeText(context, toastStr + "", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    /**
     * Toggles collect for a side entry by tid; isCollect is the target state and only shapes the
     * toast and the message argument.
     */
    public final void collectThread(final int isCollect) {
        ApiClient.create(TopicSideApi.class).collectSide("" + shareEntity.getTid())
                .enqueue(new QfCallback<BaseEntity<Void>>() {
                    @Override
                    public void onFail(retrofit2.Call<BaseEntity<Void>> call, Throwable t, int errCode) {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> baseEntity, int ret) {

                    }

                    @Override
                    public void onSuc(BaseEntity<Void> entity) {
                        // Unlike the forum path, the entity's collect flag is not updated and the
                        // item is not rebound here, so any change must come from the owner via
                        // message 7.
                        if (isCollect == 0) {
                            Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        } else if (isCollect == 1) {
                            Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                        }
                        Message message = new Message();
                        message.arg1 = isCollect;
                        message.what = 7;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    /**
     * isCollect is the current state, not the target; the request itself sends only the id, and
     * the new state is derived on success.
     */
    public final void collectClassify(final int classifyId, final int isCollect) {
        ClassifyApi<MyClassifyResultEntity> classsifyApi = new ClassifyApi<>();
        classsifyApi.collect(classifyId, new ApiCallback<MyClassifyResultEntity>() {
            @Override
            public void onSuccess(MyClassifyResultEntity result) {
                super.onSuccess(result);
                // Only a ret of 0 counts as success; any other ret shows nothing and sends no
                // message.
                if (result.getRet() == 0) {
                    // Inverts the current state, for example 0 gives 1 with the collect toast and
                    // arg1 1; the item is not rebound here.
                    int collect = isCollect == 0 ? 1 : 0;
                    shareEntity.setIsCollect(collect);
                    String toastStr = "";
                    if (shareEntity.getIsCollect() == 1) {
                        toastStr = "收藏成功";
                    } else {
                        toastStr = "取消收藏成功";
                    }
                    Message message = new Message();
                    message.arg1 = shareEntity.getIsCollect();
                    message.what = 7;
                    handler.sendMessage(message);
                    Toast.makeText(context, toastStr + "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorNo) {
                super.onError(request, e, errorNo);
                // On a request error only 999 is posted and the entity keeps its old state.
                handler.sendEmptyMessage(999);
            }
        });
    }

    /**
     * The viewType is not used: every action inflates the same item layout without attaching it,
     * as the RecyclerView adds it.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShareViewHolder(inflater.inflate(R.layout.item_share_dialog_detail, parent, false));
    }

    /**
     * Must run before binding or tapping any action that reads the entity; the adapter does not
     * rebind by itself when it changes.
     */
    public void setShareEntity(LocalShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    /**
     * Holds the three views every action uses: the clickable icon, the title and the badge shown
     * for new features.
     */
    public class ShareViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView icon;
        public TextView title;
        public ImageView badge;

        /**
         * The views are looked up once per holder so binds only set values on them.
         */
        public ShareViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon_share);
            title = itemView.findViewById(R.id.text_title);
            LinearLayout linearLayout = itemView.findViewById(R.id.ll_item);
            badge = itemView.findViewById(R.id.imv_new);
        }
    }

    /**
     * Checks a classify entry's status before acting on it; mode 1 continues into adding a red
     * packet, any other mode into toggling collect.
     */
    public final void loadClassifyInfo(final int classifyId, final int position, final int mode) {
        ClassifyApi<ClassifyInfoStatus> classifyInfoStatusClassifyApi = new ClassifyApi<>();
        classifyInfoStatusClassifyApi.getInfoStatus(classifyId, new ApiCallback<ClassifyInfoStatus>() {
            @Override
            public void onSuccess(ClassifyInfoStatus result) {
                super.onSuccess(result);
                // Needs both ret 0 and non-null data; otherwise the method ends with no message
                // and no toast.
                if (result.getRet() == 0) {
                    if (result.getData() != null) {
                        int status = result.getData().getStatus();
                        // Status -1 or -2 stops the flow with a long toast built from a format
                        // string and the matching hint text, and sends no 999.
                        if (status == -1 || status == -2) {
                            String hintMsg = "";
                            if (status == -1) {
                                hintMsg = "已过期";
                            } else if (status == -2) {
                                hintMsg = "已下架";
                            }
                            Toast.makeText(context, context.getResources().getString(R.string.content_out_time_msg, hintMsg), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Message 999 is posted only once the entry is found to be usable.
                        handler.sendEmptyMessage(999);
                        // Login and bind are checked with code 6, then the payment setting must be
                        // 1, as in the forum and side red packet paths.
                        if (mode == 1) {//添加分享红包
                            if (!AppUtils.checkLoginAndBind(context, 6)) {
                                return;
                            }
                            if (AppSettingsManager.getInstance().getOpenPay() == 1) {
                                SendPacketEntity sendPacketEntity = new SendPacketEntity(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CLASSIFY, classifyId);
                                boolean newS = PreferenceStore.getInstance().getBoolean("classify_add_share_red_packet", false);
                                if (!newS) {
                                    PreferenceStore.getInstance().putBoolean("classify_add_share_red_packet", true);
                                    // Sets the classify badge flag on the first use and rebinds
                                    // the item so its badge hides.
                                    notifyItemChanged(position);
                                }
                                Intent intent = new Intent(context, SendRedPacketActivity.class);
                                intent.putExtra("red_packet_entity", sendPacketEntity);
                                context.startActivity(intent);
                            }
                        } else {//收藏分类详情
                            // Passes the entity's current state, which collectClassify inverts,
                            // for example 0 becomes collected.
                            collectClassify(classifyId, shareEntity.getIsCollect());
                        }
                    }
                }
            }

            // The error, before and after callbacks only call the parent, so a failed status check
            // shows nothing from this adapter.
            @Override
            public void onError(Request request, Exception e, int errorNo) {
                super.onError(request, e, errorNo);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }
}
