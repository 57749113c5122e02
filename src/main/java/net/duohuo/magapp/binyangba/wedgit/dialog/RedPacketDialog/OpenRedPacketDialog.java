/*
 * Shows a list of red packets one at a time and opens each against the server. showDialog or
 * showDialogWithId stores the list and picks the first packet; initView registers on the app bus
 * and draws the cover. Tapping the coin starts an endless spin and the open request. When the
 * request ends, the next spin repeat stops the animator and, if data arrived, showRewardContent
 * shows the reward or empty view and posts bus events. The rest buttons move currentIndex to the
 * next packet, and every dismissal posts the list and packetId in a RedPacketPayload.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog.RedPacketDialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import app.util.AppContext;
import app.util.StringUtils;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import java.util.List;

import app.api.UserInfoRequest;
import app.event.RedPacketHolder;
import app.event.SectionItem;
import app.profile.RedPacketPayload;
import app.profile.ToggleListener;
import app.util.AppUtils;
import app.ui.dialog.ShareDialog;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.RedPacketListActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.RedPacketJsEntity;
import net.duohuo.magapp.binyangba.entity.my.OpenRedPacketEntity;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;
import net.duohuo.magapp.binyangba.wedgit.GoldRotationView;

public class OpenRedPacketDialog extends BaseRedPacketDialog implements View.OnClickListener {


    @BindView(R.id.scrollview)
    public ScrollView scrollview;
    @BindView(R.id.rl_root)
    public RelativeLayout llRoot;
    @BindView(R.id.goldRotationView)
    public GoldRotationView goldRotationView;
    @BindView(R.id.tv_source)
    public TextView tvSource;
    @BindView(R.id.tv_reward_content)
    public TextView tvRewardContent;
    @BindView(R.id.tv_rest)
    public TextView tvRest;
    @BindView(R.id.rl_open_red_packet)
    public RelativeLayout rlOpenRedPacket;
    @BindView(R.id.tv_display_reward_content_real)
    public TextView tvDisplayRewardContentReal;
    @BindView(R.id.tv_display_reward_content_virtual)
    public TextView tvDisplayRewardContentVirtual;
    @BindView(R.id.tv_sponsor)
    public TextView tvSponsor;
    @BindView(R.id.tv_note)
    public TextView tvNote;
    @BindView(R.id.imv_close)
    public ImageView imvClose;
    @BindView(R.id.tv_view_list)
    public TextView tvViewList;
    @BindView(R.id.rl_display_red_pocket)
    public RelativeLayout rlDisplayRedPocket;
    @BindView(R.id.tv_share)
    public TextView tvShare;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.tv_display_reward)
    public TextView tvDisplayReward;
    @BindView(R.id.imv_empty_close)
    public ImageView imvEmptyClose;
    @BindView(R.id.tv_empty_content)
    public TextView tvEmptyContent;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    @BindView(R.id.rl_empty_red_packet)
    public RelativeLayout rlEmptyRedPacket;
    @BindView(R.id.ll_view_list)
    public LinearLayout llViewList;
    @BindView(R.id.tv_empty_rest)
    public TextView tvEmptyRest;
    @BindView(R.id.tv_reward)
    public TextView tvReward;
    @BindView(R.id.imv_bg)
    public ImageView imvBg;

    /**
     * The list set by showDialog. It is the same list object the caller passed in, so setOpen
     * marks on its entries go out with onDismiss's payload.
     */
    public List<RedPacketJsEntity> packetList;
    /**
     * Starts at 0 to match the packet picked in showDialog and is advanced only by the rest
     * buttons. Each tap increments it, even once it is past the last index.
     */
    public int currentIndex = 0;
    /**
     * Created on the first open and reused for later packets.
     */
    public UserInfoRequest<OpenRedPacketEntity> openRequest;
    public RedPacketJsEntity currentPacket;
    /**
     * Reply data of the latest open. It is null from requestOpen until a successful reply arrives.
     */
    public OpenRedPacketEntity.RedPacketContentEntity packetContent;
    /**
     * Set true in onAfter once the open request has ended, and cleared in requestOpen and
     * switchState(0). The spin listener polls it at each repeat.
     */
    public boolean requesting = false;
    /**
     * Created on the first reward sound and released in onDestroyView.
     */
    public MediaPlayer mediaPlayer;
    public ObjectAnimator rotateAnimator;
    public ProgressDialog progressDialog;
    /**
     * Set only by showDialogWithId. After showDialog, onDismiss posts the title "null", because ""
     * + null gives that string.
     */
    public String packetId;


    @Override
    public void initData() {
    }

    @Override
    public void initView() {

        // This registration is what lets onEvent close the dialog; onDestroy unregisters it.
        MyApplication.getBus().register(this);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在开启");

        // switchState(0) reads currentPacket. With an empty list that read throws inside
        // switchState's catch, and onResume then dismisses the dialog.
        switchState(0);
        bindClickListeners();
        // Runs after switchState(0) so that it sees the tvRest visibility just set for the first
        // packet.
        adjustMargins();

    }

    /**
     * 根据有无剩余红包调整间距
     */
    public final void adjustMargins() {
        // Top margins in dp: with tvRest visible, the reward title gets 15, the sponsor 15, and
        // the note 13 after a sponsor or 19 without one. With tvRest hidden, these are 42, 16, and
        // 13 or 42.
        if (tvRest.getVisibility() == View.VISIBLE) {
            setTopMargin(tvDisplayReward, 15);
            if (tvSponsor.getVisibility() == View.VISIBLE) {
                setTopMargin(tvSponsor, 15);
            }
            if (tvNote.getVisibility() == View.VISIBLE) {
                if (tvSponsor.getVisibility() == View.VISIBLE) {
                    setTopMargin(tvNote, 13);
                } else {
                    setTopMargin(tvNote, 19);
                }
            }

        } else {
            setTopMargin(tvDisplayReward, 42);
            if (tvSponsor.getVisibility() == View.VISIBLE) {
                setTopMargin(tvSponsor, 16);
            }
            if (tvNote.getVisibility() == View.VISIBLE) {
                if (tvSponsor.getVisibility() == View.VISIBLE) {
                    setTopMargin(tvNote, 13);
                } else {
                    setTopMargin(tvNote, 42);
                }
            }
        }


    }


    public final void startRotation() {
        // ObjectAnimator drives the "Degree" property through goldRotationView's setDegree(int),
        // turning 0 to 360 in one second. A repeat count of -1 repeats it forever. Nothing starts
        // it here; onClick builds a new one and starts it.
        rotateAnimator = ObjectAnimator.ofInt(goldRotationView, "Degree", 0, 360);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animator) {
                super.onAnimationRepeat(animator);
                //请求结束后在下一圈停止旋转并展示结果
                if (requesting) {
                    // A failed open leaves packetContent null: the cover stays for another tap.
                    if (packetContent != null) {
                        showRewardContent();
                    }
                    // The animator is stopped here at the repeat boundary once the request has
                    // ended.
                    rotateAnimator.cancel();
                    rotateAnimator.end();
                    // Re-enables the coin that onClick disabled, so a failed open can be tapped
                    // again.
                    goldRotationView.setEnabled(true);
                }
            }
        });
    }


    public final void requestOpen() {
        if (openRequest == null) {
            openRequest = new UserInfoRequest<>();
        }
        // Cleared so a tap after a failed open spins until its own answer, and shows no earlier
        // packet's content.
        requesting = false;
        packetContent = null;
        // Sends the current packet's envelope id, packet id, source and scheme.
        openRequest.openRedPacket(currentPacket.getUser_envelope_id(),currentPacket.getPacketId(), currentPacket.getSource(), currentPacket.getScheme(), new QfCallback<BaseEntity<OpenRedPacketEntity.RedPacketContentEntity>>() {
            @Override
            public void onSuc(BaseEntity<OpenRedPacketEntity.RedPacketContentEntity> response) {
                // Only a successful reply sets packetContent; on failure it stays null.
                packetContent = response.getData();
            }

            @Override
            public void onAfter() {
                // This end-of-request mark is what the spin listener waits for before it stops.
                requesting = true;


            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<OpenRedPacketEntity.RedPacketContentEntity>> call, Throwable t, int httpCode) {
            }

            @Override
            public void onOtherRet(BaseEntity<OpenRedPacketEntity.RedPacketContentEntity> response, int ret) {
            }
        });

    }

    public final void playGoldSound() {
        // With no context, for example after detach, no sound is played. The player is reused, so
        // later rewards start the same clip again.
        if (getContext() != null) {
            if (mediaPlayer == null) {
                //声音播放
                mediaPlayer = MediaPlayer.create(getContext(), R.raw.gold);
            }
            mediaPlayer.start();
        }
    }


    public final void bindClickListeners() {
        // A tap on the root area closes the dialog like the close buttons do. The coin's listener
        // is set separately in bindListeners.
        llRoot.setOnClickListener(this);
        imvClose.setOnClickListener(this);
        imvEmptyClose.setOnClickListener(this);
        llViewList.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvRest.setOnClickListener(this);
        tvEmptyRest.setOnClickListener(this);
    }


    /**
     * Mode 0 is the cover, 1 the reward view and 2 the empty view; any other value does nothing.
     * Each case catches exceptions, so a null packet or list prints a stack trace instead of
     * crashing.
     */
    public final void switchState(int mode) {
        switch (mode) {
            case 0://初始开红包决定显示什么样的封面和tips
                try {
                    tvRewardContent.setText(currentPacket.getPacketName());
                    tvSource.setText(currentPacket.getSource());
                    // The rest button is shown only if a packet follows. With 3 packets, index 1
                    // gives 2 < 3, so it is visible; index 2 gives 3 >= 3, so it is hidden.
                    if (currentIndex + 1 >= packetList.size()) {
                        tvRest.setVisibility(View.GONE);
                    } else {
                        tvRest.setVisibility(View.VISIBLE);
                    }
                    // Builds a fresh, unstarted animator and clears the end flag for the new
                    // packet. The coin is reset to 0° below.
                    startRotation();
                    requesting = false;


                    goldRotationView.setDegree(0);
                    // The cover grows from 10% to full size over 400ms, overshooting slightly
                    // before it settles.
                    rlOpenRedPacket.setScaleX(.1f);
                    rlOpenRedPacket.setScaleY(.1f);
                    rlOpenRedPacket.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new OvershootInterpolator()).setDuration(400);
                    rlOpenRedPacket.setVisibility(View.VISIBLE);
                    rlDisplayRedPocket.setVisibility(View.GONE);
                    rlEmptyRedPacket.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1://成功打开红包显示什么样的弹框
                try {
                    rlOpenRedPacket.setVisibility(View.GONE);
                    rlDisplayRedPocket.setVisibility(View.VISIBLE);
                    rlEmptyRedPacket.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2://显示空红包弹框
                try {
                    if (currentIndex + 1 >= packetList.size()) {
                        tvEmptyRest.setVisibility(View.GONE);
                    } else {
                        tvEmptyRest.setVisibility(View.VISIBLE);
                    }
                    rlOpenRedPacket.setVisibility(View.GONE);
                    rlDisplayRedPocket.setVisibility(View.GONE);
                    rlEmptyRedPacket.setVisibility(View.VISIBLE);


                    // The empty view grows from 20% to full size over 350ms, without overshoot.
                    rlEmptyRedPacket.setScaleX(.2f);
                    rlEmptyRedPacket.setScaleY(.2f);
                    rlEmptyRedPacket.animate().scaleX(1.0f).scaleY(1.0f).setDuration(350);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void bindListeners() {
        goldRotationView.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_open_red_packet;
    }

    public final void setTopMargin(View view, int dp) {
        LinearLayout.LayoutParams llParam = (LinearLayout.LayoutParams) view.getLayoutParams();//取控件当前的布局参数
        llParam.setMargins(0, AppUtils.dpToPx(getContext(), dp), 0, 0);
        view.setLayoutParams(llParam);//应用设置好的布局参数
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root:
            case R.id.imv_close:
            case R.id.imv_empty_close:
                dismiss();
                break;
            case R.id.goldRotationView:
                // Proceeds only when checkLoginAndBind returns true. The coin stays disabled until
                // the spin stops, so taps during a request send nothing.
                if (AppUtils.checkLoginAndBind(getContext(), 5)) {
                    goldRotationView.setEnabled(false);
                    startRotation();
                    rotateAnimator.start();
                    requestOpen();
                }
                break;
            case R.id.ll_view_list:
                // If the list screen is already on top, the dialog just closes instead of opening
                // a second copy.
                if (!(AppContext.getTopActivity() instanceof RedPacketListActivity)) {
                    Intent intent = new Intent(getContext(), RedPacketListActivity.class);
                    getContext().startActivity(intent);

                } else {
                    dismiss();
                }
                break;
            case R.id.tv_rest:
            case R.id.tv_empty_rest:
                //查看下一组红包
                currentIndex++;
                // Past the end, only the toast shows, and the current view stays as it is.
                if (packetList.size() > currentIndex) {
                    currentPacket = packetList.get(currentIndex);
                    switchState(0);
                } else {
                    //没有更多红包
                    Toast.makeText(getContext(), "没有更多红包了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_share:
                //调用分享框
                OpenRedPacketEntity.RedPacketContentEntity.ShareEntity shareContent = packetContent.getShare();
                if (shareContent != null) {
                    ShareDialog.Builder builder = new ShareDialog.Builder(getContext(), 3);
                    builder.setBack(false);
                    builder.setRefresh(true);
                    ShareDialog shareDialog = builder.build();
                    ShareEntity se = new ShareEntity("0", shareContent.getTitle(), shareContent.getUrl(), shareContent.getContent(), shareContent.getLogo(), 3, 1, shareContent.getDirect());
                    shareDialog.showShare(se, null);
                }
                break;
        }
    }

    public final void showRewardContent() {
        // Marks the entry in the shared list as opened, so the payload posted on dismissal carries
        // the change.
        currentPacket.setOpen(true);
        // It counts as a reward only when has_item is 1 and an item is present; anything else
        // shows the empty view with the reply's desc.
        if (packetContent.getHas_item() == 1 && packetContent.getItem() != null) {
            playGoldSound();
            switchState(1);
            tvTip.setText(currentPacket.getSource());
            if (!StringUtils.isEmpty(packetContent.getItem().getVirtual_name())) {
                tvDisplayRewardContentVirtual.setVisibility(View.VISIBLE);
                tvDisplayRewardContentVirtual.setText(packetContent.getItem().getVirtual_name());
            } else {
                tvDisplayRewardContentVirtual.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(packetContent.getItem().getReal_name())) {
                tvDisplayRewardContentReal.setVisibility(View.VISIBLE);
                tvDisplayRewardContentReal.setText(packetContent.getItem().getReal_name());
            } else {
                tvDisplayRewardContentReal.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(packetContent.getItem().getSponsor())) {
                tvSponsor.setVisibility(View.VISIBLE);
                tvSponsor.setText(packetContent.getItem().getSponsor());
            } else {
                tvSponsor.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(packetContent.getItem().getNotice())) {
                tvNote.setVisibility(View.VISIBLE);
                tvNote.setText(packetContent.getItem().getNotice());
            } else {
                tvNote.setVisibility(View.GONE);
            }
            // The hint mentions how to claim the reward only when a real-world prize name is
            // present.
            if (!StringUtils.isEmpty(packetContent.getItem().getReal_name())) {
                tvViewList.setText("到红包列表查看领取方式");
            } else {
                tvViewList.setText("到红包列表查看");
            }
            ToggleListener toggleListener = new ToggleListener();
            // Posts the reply's has_new_envelope flag in a ToggleListener, then the reply itself
            // through postPacketContent.
            toggleListener.onToggled(packetContent.isHas_new_envelope());
            MyApplication.getBus().post(toggleListener);
            postPacketContent(packetContent);
        } else {

            tvEmptyContent.setText(packetContent.getDesc());
            switchState(2);

            RedPacketHolder packetHolder = new RedPacketHolder();
            // An empty packet is reported with its envelope id as the start index and 2 as the end
            // index.
            packetHolder.setStartIndex(currentPacket.getUser_envelope_id());
            packetHolder.setEndIndex(2);
            MyApplication.getBus().post(packetHolder);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // Releases the player with the view; playGoldSound creates a new one if a sound is
            // needed again.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Stores the list by reference and picks its first entry as the current packet.
     */
    public void showDialog(List<RedPacketJsEntity> packetList, FragmentManager manager, String tag) {
        this.packetList = packetList;
        // An empty list shows a toast (the dialog has no context yet, so the app's), and show
        // still runs; onResume then closes the dialog because currentPacket is null.
        if (packetList.size() > 0) {
            currentPacket = this.packetList.get(0);
        } else {

            Toast.makeText(AppContext.getContext(), "红包数据异常", Toast.LENGTH_SHORT).show();
        }
        super.show(manager, tag);
    }

    /**
     * Works like showDialog, but also keeps packetId for the payload that onDismiss posts.
     */
    public void showDialogWithId(List<RedPacketJsEntity> showDialogWithId, FragmentManager fragmentManager, String simpleName, boolean showCheckCode, String packetId) {
        this.packetId = packetId;
        this.packetList = showDialogWithId;
        if (packetList.size() > 0) {
            currentPacket = this.packetList.get(0);
        } else {

            Toast.makeText(AppContext.getContext(), "红包数据异常", Toast.LENGTH_SHORT).show();
        }
        super.show(fragmentManager, simpleName);



    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, including the automatic close for an empty list.
        RedPacketPayload payload = new RedPacketPayload();
        payload.setTitle(""+packetId);
        payload.setPackets(packetList);
        MyApplication.getBus().post(payload);
    }


    @Override
    public void onResume() {
        super.onResume();
        // With no packet to show, the dialog closes as soon as it resumes.
        if (currentPacket == null) {
            dismiss();
        }
    }

    @Override
    public void setupWindow(Dialog dialog) {
        super.setupWindow(dialog);
    }

    /**
     * Any SectionItem posted on the app bus closes the dialog while it is registered.
     */
    public void onEvent(SectionItem sectionItem) {
        dismiss();
    }

    public final void postPacketContent(OpenRedPacketEntity.RedPacketContentEntity packetContent) {
        // Copies the current packet's ids into the reply object itself, so receivers of the
        // RedPacketHolder know which packet it belongs to.
        packetContent.setPacketId(currentPacket.getPacketId());
        packetContent.setUser_envelope_id(currentPacket.getUser_envelope_id());
        RedPacketHolder packetHolder = new RedPacketHolder();
        packetHolder.setContent(packetContent);
        MyApplication.getBus().post(packetHolder);
    }

}
