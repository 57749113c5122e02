/*
 * Red-packet flows for chat and web pages, each shown behind a ProgressDialog while a Retrofit
 * call runs. sendRedPacket creates the packet on the server, posts it on the app event bus, and
 * then either reports back to the web page or opens PayActivity. openRedPacket branches on the
 * packet's status between claiming it, showing the failure dialog and opening details. After a
 * claim it calls syncRedPacketStatus, which writes the new status into the stored chat message's
 * "red_packet" attribute. shareToChats asks the server whether the chosen users can be messaged
 * before opening the share dialog.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.activity.My.wallet.PayActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.ChatRecentlyEntity;
import net.duohuo.magapp.binyangba.entity.chat.ChatRedPacketEntity;
import net.duohuo.magapp.binyangba.entity.chat.CheckChatPrivacyEntity;
import net.duohuo.magapp.binyangba.entity.packet.ReceiveRedPacketEntity;
import net.duohuo.magapp.binyangba.entity.packet.SendPacketEntity;
import net.duohuo.magapp.binyangba.entity.wallet.SendShareRedPacketEntity;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;
import net.duohuo.magapp.binyangba.wedgit.dialog.ChatRedPacketDialog;
import net.duohuo.magapp.binyangba.wedgit.dialog.ShareChatDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.UserSession;
import app.api.AccountRequest;
import app.api2.RedPacketApi;
import app.api2.UserApi;
import app.util.AppContext;
import app.util.Logger;
import app.contacts.ContactPair;
import app.home.factory.NoticeDialog;
import app.model.bean.ItemInfo;
import app.model.bean.RedPacketItem;
import app.network.ApiClient;
import retrofit2.Call;

public class RedPacketHelper {

    public static void sendRedPacket(final Activity activity, int pid,
                                     int num, String money, SendPacketEntity sendPacketEntity) {
        // Builds one trace line containing every argument and the entity's target, message and
        // recipient fields, so a send can be followed in the log.
        String content = "发红包，红包类型=" + pid + ",红包归属=" + sendPacketEntity.getTargetType().getIndex() + ",归属id=" + sendPacketEntity.getTargetId() + ",红包份数=" +
                num + ",红包总金额=" + money
                + ",红包寄语=" + sendPacketEntity.getPacketMsg() + ",接收人姓名=" + sendPacketEntity.getToUserName()
                + ",接收人头像=" + sendPacketEntity.getToHeadImageName();
        Logger.trace("sendRedPacket", content);
        new AccountRequest<>();
        // The dialog cannot be closed by touching outside it, and its only dismissal is in
        // onAfter.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在加载中");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        RedPacketApi redPacketApi = ApiClient.getService(RedPacketApi.class);
        // The request carries the type, the target type index, the target id, the count, the total
        // money as the given string, and the message. The recipient name and avatar are only
        // logged.
        redPacketApi.sendRedPacket(pid, sendPacketEntity.getTargetType().getIndex(), sendPacketEntity.getTargetId(), num, money, sendPacketEntity.getPacketMsg())
                .enqueue(new QfCallback<BaseEntity<SendShareRedPacketEntity.DataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<SendShareRedPacketEntity.DataEntity> redPacketDataEntityBaseEntity) {
                        // Each success posts a RedPacketItem holding the target id and the server
                        // data, whatever screen started the send.
                        MyApplication.getBus().post(new RedPacketItem(sendPacketEntity.getTargetId(), redPacketDataEntityBaseEntity.getData()));
                        // A send started from the web page returns order id, package id and
                        // getFuncationName as an ItemInfo event and closes this activity.
                        // Otherwise payment continues in PayActivity with the order id under
                        // "pay_info" and the whole entity under "red_packet_entity".
                        if (sendPacketEntity.isFromJs()) {     //从前端h5红包页面过来
                            MyApplication.getBus().post(
                                    new ItemInfo(redPacketDataEntityBaseEntity.getData().getOrder_id(),
                                            redPacketDataEntityBaseEntity.getData().getPkg().getId(), sendPacketEntity.getFuncationName()));
                            activity.finish();
                        } else {
                            Intent intent = new Intent(activity, PayActivity.class);
                            intent.putExtra("pay_info", redPacketDataEntityBaseEntity.getData().getOrder_id());
                            intent.putExtra("red_packet_entity", sendPacketEntity);
                            activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<SendShareRedPacketEntity.DataEntity>> call, Throwable t, int errno) {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<SendShareRedPacketEntity.DataEntity> redPacketDataEntityBaseEntity, int ret) {

                    }

                    @Override
                    public void onAfter() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    public static void openRedPacket(final ChatRedPacketEntity redPacketEntity) {
        // The top activity is cast to BaseActivity so getSupportFragmentManager is available for
        // the packet dialog.
        final BaseActivity activity = (BaseActivity) AppContext.getTopActivity();
        final ChatRedPacketDialog dialog = new ChatRedPacketDialog();
        // Statuses 0, 1 and 3 start a claim request, 4 shows the expiry dialog or the sender's own
        // details, and 2 opens details. Any other status does nothing.
        if (redPacketEntity.getStatus() == 0 || redPacketEntity.getStatus() == 1 || redPacketEntity.getStatus() == 3) {           //可抢
            final ProgressDialog loadingDialog = new ProgressDialog(activity);
            loadingDialog.setMessage("正在加载中");
            loadingDialog.show();
            RedPacketApi redPacketApi = ApiClient.getService(RedPacketApi.class);
            redPacketApi.receiveRedPacket(redPacketEntity.getPid()).enqueue(new QfCallback<BaseEntity<ReceiveRedPacketEntity.DataBean>>() {
                @Override
                public void onSuc(BaseEntity<ReceiveRedPacketEntity.DataBean> receiveRedPacketEntityBaseEntity) {
                    // onAfter is empty in this callback, so onSuc, onFail and onOtherRet each
                    // close the loading dialog themselves.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The entity takes the server's status and message before branching, so both
                    // the dialog and syncRedPacketStatus see the claimed result.
                    redPacketEntity.setStatus(receiveRedPacketEntityBaseEntity.getData().getStatus());
                    redPacketEntity.setFailureMsg(receiveRedPacketEntityBaseEntity.getData().getMsg());
                    // The sender of a private-chat packet always goes to details, and so does a
                    // server status of 2. Any other result shows the dialog with the server
                    // message.
                    if (redPacketEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT
                            && redPacketEntity.getUid() == UserSession.getInstance().getUserId()) {                  //领取私聊自己的红包
                        ActivityLauncher.openRedPacketDetail(activity, redPacketEntity.getPid());
                    } else if (receiveRedPacketEntityBaseEntity.getData().getStatus() == 2) {
                        ActivityLauncher.openRedPacketDetail(activity, redPacketEntity.getPid());
                    } else {
                        redPacketEntity.setStatus(receiveRedPacketEntityBaseEntity.getData().getStatus());
                        redPacketEntity.setFailureMsg(receiveRedPacketEntityBaseEntity.getData().getMsg());
                        dialog.showRedPacket(activity.getSupportFragmentManager(), redPacketEntity);
                    }
                    // Runs after every successful claim, whichever screen was opened, so the
                    // stored chat message follows the server status.
                    syncRedPacketStatus(redPacketEntity);
                }

                @Override
                public void onAfter() {

                }

                @Override
                public void onFail(Call<BaseEntity<ReceiveRedPacketEntity.DataBean>> call, Throwable t, int errno) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onOtherRet(BaseEntity<ReceiveRedPacketEntity.DataBean> redPacketDataEntityBaseEntity, int ret) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } else if (redPacketEntity.getStatus() == 4) {                                              //已失效
            // In private chat the sender can still open details for an expired packet, while other
            // users get the dialog.
            if (redPacketEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT
                    && redPacketEntity.getUid() == UserSession.getInstance().getUserId()) {                  //领取私聊自己的红包查看详情
                ActivityLauncher.openRedPacketDetail(activity, redPacketEntity.getPid());
            } else {
                // The default expiry text is set only when no failure message is stored, so a
                // message from the server is kept.
                if (TextUtils.isEmpty(redPacketEntity.getFailureMsg())) {
                    redPacketEntity.setFailureMsg("红包已失效");
                }
                dialog.showRedPacket(activity.getSupportFragmentManager(), redPacketEntity);
            }
        } else if (redPacketEntity.getStatus() == 2) {                                              //已抢   查看详情
            ActivityLauncher.openRedPacketDetail(activity, redPacketEntity.getPid());
        }
    }

    /**
     * 同步会话列表中的红包状态
     *
     * @param redPacketEntity 红包
     */
    public static void syncRedPacketStatus(ChatRedPacketEntity redPacketEntity) {
        // A null entity or an empty message id means there is no chat message to update.
        if (redPacketEntity == null) return;
        if (TextUtils.isEmpty(redPacketEntity.getEmMessageId())) return;
        String emMessageId = redPacketEntity.getEmMessageId();
        int status = redPacketEntity.getStatus();
        String failureMsg = redPacketEntity.getFailureMsg();
        // Looks up the message in the local chat store, and nothing changes when it is not found
        // there.
        final EMMessage emMessage = EMClient.getInstance().chatManager().getMessage(emMessageId);
        if (emMessage != null) {
            try {
                JSONObject redPacketObject = emMessage.getJSONObjectAttribute("red_packet");
                // A missing status key counts as 0. The message is rewritten only when the status
                // differs, so repeated calls with the same status neither update the store nor
                // post an event. A null failure message is stored as "".
                int oldStatus = redPacketObject.has("red_packet_status") ? redPacketObject.getInt("red_packet_status") : 0;
                if (oldStatus != status) {
                    redPacketObject.put("red_packet_status", status);
                    redPacketObject.put("red_packet_failure_msg", failureMsg == null ? "" : failureMsg);
                    emMessage.setAttribute("red_packet", redPacketObject);
                    // updateMessage saves the edited attribute, and a ContactPair with the
                    // entity's eid and message id is then posted on the bus.
                    EMClient.getInstance().chatManager().updateMessage(emMessage);
                    MyApplication.getBus().post(new ContactPair(redPacketEntity.getEid(), redPacketEntity.getEmMessageId()));
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 转发到关联聊天记录
     *
     * @param disturb     是否拦着消息，如果消息被拦截则不发送分享信息
     */
    public static void shareToChats(final Context mContext, FragmentManager manager, final List<ChatRecentlyEntity> selectChats, final ShareEntity shareEntity, final boolean disturb) {
        // Returns before any dialog or request when the manager or share entity is null or no chat
        // is selected.
        if (manager == null || shareEntity == null || selectChats == null || selectChats.size() <= 0)
            return;
        List<String> uids = new ArrayList<>();
        for (ChatRecentlyEntity c : selectChats) {
            uids.add(c.getUid());
        }
        final ProgressDialog loadingDialog = new ProgressDialog(mContext);
        loadingDialog.setMessage("正在加载中");
        loadingDialog.show();
        UserApi userApi = ((ApiClient) null).createService(UserApi.class);
        // disturb=true is sent as 0 and false as 1. The loading dialog is closed only in onAfter,
        // and failures show no message.
        userApi.checkChatPrivacy(uids, disturb ? 0 : 1).enqueue(new QfCallback<BaseEntity<CheckChatPrivacyEntity.DataBean>>() {
            @Override
            public void onSuc(BaseEntity<CheckChatPrivacyEntity.DataBean> checkChatPrivacyEntityBaseEntity) {
                // A non-empty user_err_str stops the share. With disturb it is shown as HTML in a
                // centred NoticeDialog whose button only closes it, and otherwise as a toast. Only
                // when there is no error text does ShareChatDialog open for the same chats and
                // share entity.
                if (checkChatPrivacyEntityBaseEntity.getData() != null && !TextUtils.isEmpty(checkChatPrivacyEntityBaseEntity.getData().getUser_err_str())) {
                    if (disturb) {
                        final NoticeDialog dialog = new NoticeDialog(mContext);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.showInfo("无法发送消息", Html.fromHtml(checkChatPrivacyEntityBaseEntity.getData().getUser_err_str()), "知道了");
                        dialog.getMessageView().setGravity(Gravity.CENTER);
                        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        Toast.makeText(mContext, "" + checkChatPrivacyEntityBaseEntity.getData().getUser_err_str(), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                ShareChatDialog interestDialog = new ShareChatDialog();
                interestDialog.showChatDialog(manager, selectChats, shareEntity);
            }

            @Override
            public void onFail(Call<BaseEntity<CheckChatPrivacyEntity.DataBean>> call, Throwable t, int errno) {

            }

            @Override
            public void onOtherRet(BaseEntity<CheckChatPrivacyEntity.DataBean> checkChatPrivacyEntityBaseEntity, int ret) {

            }

            @Override
            public void onAfter() {
                loadingDialog.dismiss();
            }
        });
    }
}
