/*
 * Hosts the red-packet sending form for one target, described by the SendPacketEntity in the
 * "red_packet_entity" extra; the page closes if the extra is absent. Startup sets the layout,
 * registers on the event bus, shows loading, finds the toolbar, then reads the entity and titles
 * the page by target type. It then attaches to AppSettingsManager, and the form fragment is only
 * loaded when onBaseSettingReceived reports success. A TagBadge with rank 9000 announces the sent
 * packet on the bus and closes the page.
 */
package net.duohuo.magapp.binyangba.activity.redpacket;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import module.app.base.common.event.RedPacketSentEvent;
import app.profile.TagBadge;
import app.util.StatusListener;
import app.util.AppSettingsManager;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.packet.SendPacketEntity;
import net.duohuo.magapp.binyangba.fragment.chat.sendGroupRedPacketFragment;
import net.duohuo.magapp.binyangba.fragment.chat.sendPersonRedPacketFragment;

public class SendRedPacketActivity extends BaseActivity implements StatusListener {
    public static final String TAG = SendRedPacketActivity.class.getSimpleName();
    public Toolbar toolbar;
    public SendPacketEntity packetEntity;

    /**
     * 重写返回按钮事件
     */
    @Override
    public void onBackPressed() {
        hideSoftInput();
        finish();
    }

    /**
     * 重写销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * 监听事件，收到9000时通知刷新并关闭当前页面
     */
    public void onEvent(TagBadge token) {
        if (token == null) {
            return;
        }
        // Only rank 9000 acts; every other rank is ignored.
        if (token.getRank() == 9000) {
            if (packetEntity != null) {
                // Carries the target type and id so listeners can tell which conversation or share
                // target received the packet.
                MyApplication.getBus().post(new RedPacketSentEvent(packetEntity.getTargetType(), packetEntity.getTargetId()));
            }
            finish();
        }
    }

    @Override
    public void initViews() {

    }

    /**
     * 初始化控件
     */
    public final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        if (getIntent() != null) {
            packetEntity = (SendPacketEntity) getIntent().getSerializableExtra("red_packet_entity");
        }
        // Without an entity there is nothing to send, so the page closes before titling or
        // requesting settings.
        if (packetEntity == null) {
            finish();
            return;
        }
        // 不是单聊、群聊时为分享红包
        if (packetEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT
                || packetEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP) {
            setToolbarTitle(toolbar, "发红包");
        } else {
            setToolbarTitle(toolbar, "发分享红包");
        }

        // The form is not shown yet; it waits for onBaseSettingReceived, which this attach leads
        // to.
        AppSettingsManager.getInstance().attach(this);

        findViewById(R.id.fl_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
            }
        });
    }

    @Override
    public void onBaseSettingReceived(boolean isSuccess) {
        if (isSuccess) {
            if (loadingView != null) {
                loadingView.hideAll();
            }
            final Bundle bundle = new Bundle();
            bundle.putSerializable("red_packet_entity", packetEntity);

            // 单发
            if (packetEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT) {
                loadRootFragment(R.id.fl_container, sendPersonRedPacketFragment.newInstance(bundle));
            } else {
                loadRootFragment(R.id.fl_container, sendGroupRedPacketFragment.newInstance(bundle));
            }
        } else {
            if (loadingView != null) {
                loadingView.showFailedByCode(9998);
                // Retry attaches again, so the same callback runs once more with the new result.
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppSettingsManager.getInstance().attach(SendRedPacketActivity.this);
                    }
                });
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_send_red_packet);
        setSlideBack();
        MyApplication.getBus().register(this);
        if (loadingView != null) {
            loadingView.showLoading();
        }
        // The toolbar must be found before initData, which sets its title.
        initToolbar();
        initData();
    }
}
