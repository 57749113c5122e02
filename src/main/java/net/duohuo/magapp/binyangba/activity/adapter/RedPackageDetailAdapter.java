/*
 * Binds the rows of a packet detail list, where each UsersBean's item type is one of three layout
 * ids: a header with an optional summary, a user row with avatar, name, time, amount and lucky
 * mark, or a footer with optional bottom text. Packet-wide settings come from a PacketDetailEntity
 * that is set separately and may still be null when rows bind.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfanyun.qfui.recycleview.adapter.BaseMultiItemQuickAdapter;
import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;

import java.util.List;

import app.util.ImageUtils;

import app.util.StringUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.entity.packet.PacketDetailEntity;

public class RedPackageDetailAdapter extends BaseMultiItemQuickAdapter<PacketDetailEntity.UsersBean, BaseViewHolder> {

    public PacketDetailEntity packetDetail;

    public RedPackageDetailAdapter(Context context, List<PacketDetailEntity.UsersBean> data) {
        super(data);
        // The same layout id is passed as both arguments, matching the bind method, which compares
        // getItemType() against these ids.
        a(R.layout.item_packet_detail_item_heard, R.layout.item_packet_detail_item_heard);
        a(R.layout.item_packet_detail, R.layout.item_packet_detail);
        a(R.layout.item_packet_detail_item_bottom, R.layout.item_packet_detail_item_bottom);
    }

    public void setPacketDetail(PacketDetailEntity detailEntity) {
        // Only stores the entity; rows already on screen keep their old values until they are
        // bound again.
        packetDetail = detailEntity;
    }

    @Override
    public void a(@NonNull BaseViewHolder holder, PacketDetailEntity.UsersBean item) {

        if (item.getItemType() == R.layout.item_packet_detail_item_heard) {
            TextView tvSummary = (TextView) holder.a(R.id.tv_summary);
            // top_space gets false only for the item at index 0 of a(), and true for headers
            // further down.
            if (a().indexOf(item) == 0) {
                holder.b(R.id.top_space, false);
            } else {
                holder.b(R.id.top_space, true);
            }
            if (!TextUtils.isEmpty(item.getPackage_summary())) {
                tvSummary.setVisibility(View.VISIBLE);
                tvSummary.setText(item.getPackage_summary());
            } else {
                // INVISIBLE rather than GONE, so an empty summary still keeps its space.
                tvSummary.setVisibility(View.INVISIBLE);
            }
        }

        if (item.getItemType() == R.layout.item_packet_detail) {
            SimpleDraweeView sdvAvatar = (SimpleDraweeView) holder.a(R.id.sdv_avatar);
            ImageUtils.loadUri(sdvAvatar, Uri.parse(item.getAvatar()));
            holder.a(R.id.tv_user_name, item.getNickname());
            holder.a(R.id.tv_time, item.getTime());
            // iv_get gets true only when a packet detail exists and needs reading; in the else
            // branch the getAmt argument is always false, because the same condition has just
            // failed.
            if (packetDetail != null && packetDetail.isNeedRead()) {
                holder.b(R.id.iv_get, true);
                holder.a(R.id.tv_user_money, item.getAmt(packetDetail.isNeedRead()));

            } else {
                holder.b(R.id.iv_get, false);
                holder.a(R.id.tv_user_money, item.getAmt(packetDetail != null && packetDetail.isNeedRead()));

            }
            // tv_luck gets true only when lucky is exactly 1.
            if (item.getLucky() == 1) {
                holder.b(R.id.tv_luck, true);
            } else {
                holder.b(R.id.tv_luck, false);
            }
            holder.a(R.id.sdv_avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(v, PersonHomeActivity.class);
                    // The user id is passed as a string extra named "uid".
                    intent.putExtra("uid", item.getUser_id() + "");
                    v.startActivity(intent);
                }
            });
        }
        if (item.getItemType() == R.layout.item_packet_detail_item_bottom) {
            // tv_bottom gets false when the bottom text is empty, otherwise true along with that
            // text.
            if (StringUtils.isEmpty(item.getPackage_bottom())) {
                holder.b(R.id.tv_bottom, false);
            } else {
                holder.b(R.id.tv_bottom, true);
                holder.a(R.id.tv_bottom, item.getPackage_bottom());
            }
        }
    }

}
