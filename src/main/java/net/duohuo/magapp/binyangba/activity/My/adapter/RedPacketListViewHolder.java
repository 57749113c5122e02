/*
 * Binds one red packet row and confirms its receipt. bindPacket shows each text field only when it
 * has a value, and wires the open-packet area and the confirm-receive button. The packet status
 * picks which of those controls and which state icon show. receivePacket is the server call
 * reached from the confirm prompt. On a zero ret it posts a RedPacketHolder event carrying the
 * envelope id on the app bus, leaving the list update to whatever handles that event.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.network.ApiClient;
import app.util.AppContext;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.api2.UserApi;
import app.event.RedPacketHolder;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.RedPacketJsEntity;
import net.duohuo.magapp.binyangba.entity.my.RedPacketListEntity;
import net.duohuo.magapp.binyangba.wedgit.dialog.RedPacketDialog.OpenRedPacketDialog;

import retrofit2.Call;

public class RedPacketListViewHolder extends BaseViewHolder {
    /**
     * Owned by this holder and shown only while a receive request is in flight.
     */
    public ProgressDialog progressDialog;

    public RedPacketListViewHolder(View rootView, Context context) {
        super(rootView);
        // One spinner dialog per holder, built from the context passed in and reused for every
        // receivePacket call.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    public final void receivePacket(int userEnvelopeId) {
        // The spinner is shown before the request and closed in onAfter.
        progressDialog.show();
        // The second argument of confirmReceive is always an empty string here.
        ApiClient.create(UserApi.class).confirmReceive(userEnvelopeId, "").enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onAfter() {
                progressDialog.dismiss();
            }

            @Override
            public void onSuc(BaseEntity<String> data) {
                // A null body or any nonzero ret posts nothing, so the row keeps its old status.
                if (data != null && data.getRet() == 0) {
                    // make changes on the corresponding record
                    RedPacketHolder redPacketHolder = new RedPacketHolder();
                    // The envelope id goes in startIndex and 5 in endIndex; 5 is the status that
                    // bindPacket draws as received.
                    redPacketHolder.setStartIndex(userEnvelopeId);
                    redPacketHolder.setEndIndex(5);
                    // The event goes through the bus returned by MyApplication.getBus, so the
                    // holder needs no reference to the adapter or the screen.
                    MyApplication.getBus().post(redPacketHolder);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<String> data, int ret) {

            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int errorType) {

            }
        });
    }

    /**
     * All views are looked up again on every bind, so one holder can be recycled across packets.
     * Each field row is explicitly set visible or hidden for the same reason.
     */
    public void bindPacket(Context context, RedPacketListEntity.RedPacketEntity packet) {

        ImageView imvState = (ImageView) getView(R.id.imv_state);
        LinearLayout llReceive = (LinearLayout) getView(R.id.ll_receive);
        TextView tvConfirmReceive = (TextView) getView(R.id.tv_confirm_receive);
        LinearLayout llName = (LinearLayout) getView(R.id.ll_name);
        TextView tvName = (TextView) getView(R.id.tv_name);
        LinearLayout llSource = (LinearLayout) getView(R.id.ll_source);
        TextView tvSource = (TextView) getView(R.id.tv_source);
        LinearLayout llTime = (LinearLayout) getView(R.id.ll_time);
        TextView tvTime = (TextView) getView(R.id.tv_time);
        LinearLayout llOpenTime = (LinearLayout) getView(R.id.ll_open_time);
        TextView tvOpenTime = (TextView) getView(R.id.tv_open_time);
        LinearLayout llReward = (LinearLayout) getView(R.id.ll_reward);
        TextView tvReward = (TextView) getView(R.id.tv_reward);
        LinearLayout llActiveTime = (LinearLayout) getView(R.id.ll_active_time);
        TextView tvActiveTime = (TextView) getView(R.id.tv_active_time);
        LinearLayout llContacts = (LinearLayout) getView(R.id.ll_contacts);
        TextView tvContacts = (TextView) getView(R.id.tv_contacts);
        LinearLayout llPhone = (LinearLayout) getView(R.id.ll_phone);
        TextView tvPhone = (TextView) getView(R.id.tv_phone);
        LinearLayout llAddress = (LinearLayout) getView(R.id.ll_address);
        TextView tvAddress = (TextView) getView(R.id.tv_address);
        bindField(packet.getName(), llName, tvName);
        bindField(packet.getSource(), llSource, tvSource);
        bindField(packet.getGet_time(), llTime, tvTime);
        bindField(packet.getOpen_time(), llOpenTime, tvOpenTime);
        bindField(packet.getReward(), llReward, tvReward);
        bindField(packet.getActive_time(), llActiveTime, tvActiveTime);
        bindField(packet.getReal_linkman(), llContacts, tvContacts);
        bindField(packet.getReal_tel(), llPhone, tvPhone);
        bindField(packet.getReal_address(), llAddress, tvAddress);

        // The open area passes a list of exactly one entry, since the loop runs once. That entry
        // holds the packet's user envelope id, envelope id, name and source.
        llReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenRedPacketDialog redPacketDialog = new OpenRedPacketDialog();
                List<RedPacketJsEntity> redPacketJsEntities = new ArrayList<>();
                RedPacketJsEntity packetJsEntity;
                for (int i = 0; i < 1; i++) {
                    packetJsEntity = new RedPacketJsEntity();
                    packetJsEntity.setUser_envelope_id(packet.getUser_envelope_id());
                    packetJsEntity.setPacketId(packet.getEnvelope_id());
                    packetJsEntity.setPacketName(packet.getName());
                    packetJsEntity.setSource(packet.getSource());
                    redPacketJsEntities.add(packetJsEntity);
                }

                // The current activity must be a FragmentActivity to host the dialog, tagged list.
                redPacketDialog.showDialog(redPacketJsEntities, ((FragmentActivity) AppContext.getCurrentActivity()).getSupportFragmentManager(),
                        "list");
            }
        });

        // A fresh listener per bind ties the button to this packet, so a recycled row never
        // confirms the previous one.
        tvConfirmReceive.setOnClickListener(new ReceiveClickListener(this,packet, context));

        // Status picks the visible control: 1 shows the open area, 4 the confirm button, and 2, 3,
        // 5 and 6 show only a state icon. For example, status 4 leaves the icon and the open area
        // hidden.
        switch (packet.getStatus()) {
            case 1: {
                // 未打开
                imvState.setVisibility(View.GONE);
                llReceive.setVisibility(View.VISIBLE);
                tvConfirmReceive.setVisibility(View.GONE);
                break;
            }
            case 2: {
                // 已参与
                imvState.setVisibility(View.VISIBLE);
                imvState.setImageResource(R.mipmap.icon_thank_join);
                llReceive.setVisibility(View.GONE);
                tvConfirmReceive.setVisibility(View.GONE);
                break;
            }
            case 3: {
                // 已到账
                imvState.setVisibility(View.VISIBLE);
                imvState.setImageResource(R.mipmap.icon_red_packet_arrive_account);
                llReceive.setVisibility(View.GONE);
                tvConfirmReceive.setVisibility(View.GONE);
                break;
            }
            case 4: {
                // 待领取
                imvState.setVisibility(View.GONE);
                llReceive.setVisibility(View.GONE);
                tvConfirmReceive.setVisibility(View.VISIBLE);

                break;
            }
            case 5: {
                // 已领取
                imvState.setVisibility(View.VISIBLE);
                imvState.setImageResource(R.mipmap.icon_received_red_packet);
                llReceive.setVisibility(View.GONE);
                tvConfirmReceive.setVisibility(View.GONE);
                break;
            }
            case 6: {
                // 已过期
                imvState.setVisibility(View.VISIBLE);
                imvState.setImageResource(R.mipmap.icon_red_packet_expire);
                llReceive.setVisibility(View.GONE);
                tvConfirmReceive.setVisibility(View.GONE);
                break;
            }
            // Any other status hides the icon and both buttons.
            default: {
                imvState.setVisibility(View.GONE);
                llReceive.setVisibility(View.GONE);
                tvConfirmReceive.setVisibility(View.GONE);
                break;
            }
        }

    }

    /**
     * Example: a reward that StringUtils.isEmpty reports as empty hides ll_reward, while any other
     * reward text shows the row with that text.
     */
    public final void bindField(String s, LinearLayout linearLayout, TextView tvName) {
        if (!StringUtils.isEmpty(s)) {
            linearLayout.setVisibility(View.VISIBLE);
            tvName.setText(s);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }
}
