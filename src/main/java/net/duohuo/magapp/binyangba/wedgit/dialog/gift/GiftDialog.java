/*
 * Builds a bottom-sheet gift dialog where the user picks a gift and a count, then sends it to the
 * target described by a GiftSourceEntity. Start-up makes two requests: one for the coin balance
 * shown in tvRest, and one for make-friends data that decides whether the pager holds one gift tab
 * or a gift tab plus a VIP tab. The chosen count lives in the shared GiftDisplayManager singleton.
 * The add and reduce buttons change it through a touch listener, a scheduled executor and a
 * Handler. Sending calls GiftApi.sendGift and either plays the gift display and posts a GiftItem
 * on the app bus, or opens PayActivity. On dismissal a GiftItem with position 0 is posted if
 * nothing was sent, and the singleton is reset.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog.gift;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import app.api2.GiftApi;
import app.api2.UserApi;
import app.gift.model.GiftItem;
import app.profile.TagBadge;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.ui.dialog.ThreeItemDialog;
import app.gift.display.GiftDisplayManager;
import app.gift.display.GiftDisplayQueue;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import app.network.ApiClient;
import app.account.UserSession;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PayForMakeFriendsActivity;
import net.duohuo.magapp.binyangba.activity.My.wallet.MyWalletDetailActivity;
import net.duohuo.magapp.binyangba.activity.My.wallet.PayActivity;
import net.duohuo.magapp.binyangba.activity.WebviewActivity;
import net.duohuo.magapp.binyangba.base.BaseDialogFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.gift.GiftDialogApiEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftDialogEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftDisplayEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftSendApiEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftSourceEntity;
import net.duohuo.magapp.binyangba.entity.my.MakeFriendsData;
import net.duohuo.magapp.binyangba.wedgit.NoSlideViewPager;

import retrofit2.Call;

public class GiftDialog extends BaseDialogFragment {

    @BindView(R.id.rl_gift_reduce)
    public RelativeLayout rlGiftReduce;

    @BindView(R.id.imv_gift_reduce)
    public ImageView imvGiftReduce;

    @BindView(R.id.rl_gift_add)
    public RelativeLayout rlGiftAdd;

    @BindView(R.id.imv_gift_add)
    public ImageView imvGiftAdd;

    @BindView(R.id.tv_gift_num)
    public TextView tvGiftNum;

    @BindView(R.id.tv_gift_rest)
    public TextView tvRest;

    @BindView(R.id.ll_root)
    public LinearLayout llRoot;

    @BindView(R.id.btn_gift_give)
    public Button btnGiftGive;

    @BindView(R.id.btn_open_vip)
    public Button btn_open_vip;

    @BindView(R.id.tb_top)
    public TabLayout tb_top;

    @BindView(R.id.vp_title)
    public NoSlideViewPager vp_title;

    /**
     * Spinner dialog created in initView; the send callback's onAfter dismisses it.
     */
    public ProgressDialog progressDialog;
    /**
     * Tab titles read by GiftPagerAdapter.getPageTitle by position, so its length must equal the
     * size of fragments whenever an adapter is attached.
     */
    public String[] pageTitles;
    /**
     * Copied onto every posted GiftItem; set by showWithSource and null after a plain show.
     */
    public String sourceName;
    /**
     * Supplies type, target id, receiver uid and fid for sendGift, and is handed to
     * GiftItem.onGiftSourceChanged. It must be set through show before the send button is used.
     */
    public GiftSourceEntity giftSource;
    /**
     * Used as the GiftItem label and as the guard in onDismiss: an empty or null value suppresses
     * the not-sent event.
     */
    public String sourceId;
    public Context context;
    /**
     * Current user's id, captured in initView and passed to getMakeFriendsInfo.
     */
    public int userId;

    /**
     * Last make-friends response; replaced on each successful load.
     */
    public MakeFriendsData makeFriendsData;
    @BindView(R.id.tv_vip_packet)
    public TextView tv_vip_packet;

    @BindView(R.id.tv_enter_buy_vip)
    public TextView tv_enter_buy_vip;

    @BindView(R.id.tv_tip_buy_vip)
    public TextView tv_tip_buy_vip;

    @BindView(R.id.iv_go_buy_vip)
    public ImageView iv_go_buy_vip;

    @BindView(R.id.rl_resolve_gift)
    public RelativeLayout rl_resolve_gift;

    @BindView(R.id.rl_go_to_vip)
    public RelativeLayout rl_go_to_vip;

    /**
     * Pages backing the pager; cleared and refilled on each successful make-friends load so
     * retries do not stack pages.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Set once a send succeeds, both in the paid path and the TagBadge event path, so onDismiss
     * skips posting the position-0 GiftItem.
     */
    public boolean giftSent = false;

    /**
     * Whether the user qualifies for the VIP tab; the tab listener reads it to choose between the
     * gift controls and the go-to-VIP panel.
     */
    public boolean meetVip = false;

    public CommonGiftDialogFragment commonFragment;
    public VipGiftDialogFragment vipFragment;
    public GiftPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_new_gift_dialog;
    }

    @Override
    public void initData() {
    }


    /**
     * Stretches the window to screen width, anchors it to the bottom with the bottom-slide
     * animation and removes dim and blur. Back or an outside tap cancels it.
     */
    @Override
    public void setupDialog(Dialog dialog) {
        dialog.getWindow().setLayout(AppUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Stores the source first, then adds the fragment only if it is not already added, so a repeat
     * call does not add a second instance. commitAllowingStateLoss lets the commit go through even
     * after the host has saved its state.
     */
    public void show(final FragmentManager manager, GiftSourceEntity giftSource) {
        this.giftSource = giftSource;
        FragmentTransaction ft = manager.beginTransaction();
        if (!this.isAdded()) {
            ft.add(this, GiftDialog.class.getSimpleName());
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * The transaction from show is only scheduled, not run at once, so sourceId and sourceName
     * assigned right after it are in place before the dialog's lifecycle callbacks read them.
     */
    public void showWithSource(final FragmentManager manager, GiftSourceEntity giftSource,
                               String sourceId, String sourceName) {
        show(manager, giftSource);
        this.sourceId = sourceId;
        this.sourceName = sourceName;
    }

    /**
     * Wires the count buttons, subscribes to count changes, loads the gift state, and sets up the
     * send click, which runs the whole send request.
     */
    @Override
    public void bindListeners() {
        // Both buttons share the class-level scheduler through their listeners; the listener stops
        // any running schedule on release or cancel.
        this.rlGiftReduce.setOnTouchListener(new RepeatTouchListener());
        this.rlGiftAdd.setOnTouchListener(new RepeatTouchListener());
        // Keeps the reduce button and the number label in step with the singleton count. At a
        // count of 1 or less, reduce is greyed out and disabled, so the count cannot be lowered
        // below 1 from the UI.
        GiftDisplayManager.getInstance().setCountListener(new GiftDisplayManager.CountListener() {
            @Override
            public void onCountChanged(int count) {
                if (count <= 1) {
                    imvGiftReduce.setEnabled(false);
                    imvGiftReduce.setImageResource(R.mipmap.icon_gift_reduce_grey);
                } else {
                    imvGiftReduce.setEnabled(true);
                    imvGiftReduce.setImageResource(R.mipmap.icon_gift_reduce);
                }
                tvGiftNum.setText(count + "");
            }

            @Override
            public void onLimitReached() {
                imvGiftReduce.setEnabled(false);
            }
        });
        // On load the controls start with reduce off and add and send on; on failure all three are
        // greyed and disabled so no send can start without a loaded gift.
        GiftDisplayManager.getInstance().loadGift(0, new GiftDisplayManager.DataCallback() {
            @Override
            public void onLoaded(@Nullable GiftDialogEntity giftDialogEntity) {
                imvGiftReduce.setImageResource(R.mipmap.icon_gift_reduce_grey);
                imvGiftAdd.setImageResource(R.mipmap.icon_gift_add);
                btnGiftGive.setBackgroundResource(R.drawable.bg_corner_send_gift);
                imvGiftReduce.setEnabled(false);
                imvGiftAdd.setEnabled(true);
                btnGiftGive.setEnabled(true);
            }

            @Override
            public void onLoadFailed() {
                imvGiftReduce.setImageResource(R.mipmap.icon_gift_reduce_grey);
                imvGiftAdd.setImageResource(R.mipmap.icon_gift_add_grey);
                btnGiftGive.setBackgroundResource(R.drawable.bg_corner_send_gift_grey);
                imvGiftReduce.setEnabled(false);
                imvGiftAdd.setEnabled(false);
                btnGiftGive.setEnabled(false);
            }
        });
        // Sends the currently selected gift with the singleton's count. The button is disabled and
        // relabelled during the request, and onAfter restores it whatever the outcome.
        this.btnGiftGive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final GiftDisplayManager selector = GiftDisplayManager.getInstance();
                // Read once per click, so the display built after success uses the gift that was
                // selected when the request began.
                final GiftDialogEntity currentGift = selector.getEntity();
                btnGiftGive.setEnabled(false);
                btnGiftGive.setBackgroundResource(R.drawable.bg_corner_send_gift_grey);
                btnGiftGive.setText("赠送中");
                ApiClient.create(GiftApi.class).sendGift(currentGift.getGid(), selector.getCount(), giftSource.getType(), giftSource.getTargetId(), giftSource.getToUid(),
                        giftSource.getFid()).enqueue(new QfCallback<BaseEntity<GiftSendApiEntity>>() {

                    @Override
                    public void onSuc(BaseEntity<GiftSendApiEntity> baseEntity) {
                        // When is_pay equals 1 the gift counts as sent here. Any other value means
                        // payment is still needed, so the order id is handed to PayActivity and
                        // the dialog stays open.
                        if (baseEntity.getData().getIs_pay() == 1) {
                            final GiftDisplayEntity display = new GiftDisplayEntity();
                            display.setAvatar(UserSession.getInstance().getAvatar());
                            display.setGiftName(currentGift.getName());
                            display.setUserName(UserSession.getInstance().getUsername());
                            display.setGiftCover(currentGift.getCover());
                            display.setGiftCount(selector.getCount());

                            // The display is queued before dismiss, while getFragmentManager still
                            // returns the host's manager.
                            GiftDisplayQueue.getInstance().show(display, getFragmentManager());

                            // Must be set before dismiss so that onDismiss, triggered by the
                            // removal, sees the send and does not post the not-sent event.
                            giftSent = true;
                            dismiss();

                            // Position 1 marks a sent gift for bus subscribers; onDismiss posts
                            // position 0 for the case where nothing was sent.
                            final GiftItem giftItem = new GiftItem();
                            giftItem.setSourceName(sourceName);
                            giftItem.setPosition(1);
                            giftItem.setLabel(baseEntity.getData().getOrder_id());
                            giftItem.setDisplay(display);
                            giftItem.onGiftSourceChanged(giftSource);
                            giftItem.setLabel(sourceId);
                            MyApplication.getBus().post(giftItem);
                        } else {
                            Intent intent = new Intent(context, PayActivity.class);
                            intent.putExtra("pay_info", baseEntity.getData().getOrder_id());
                            startActivity(intent);

                        }

                    }

                    @Override
                    public void onOtherRet(BaseEntity<GiftSendApiEntity> baseEntity, int ret) {
                        // Only ret 815 gets a response, which is the insufficient-balance dialog;
                        // other non-zero rets just run onAfter, which re-enables the button.
                        if (ret == 815) {
                            showInsufficientDialog();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<GiftSendApiEntity>> call, Throwable throwable, int i) {
                    }

                    @Override
                    public void onAfter() {
                        btnGiftGive.setEnabled(true);
                        btnGiftGive.setBackgroundResource(R.drawable.bg_corner_send_gift);
                        btnGiftGive.setText("赠送");
                        progressDialog.dismiss();
                    }
                });

            }
        });
    }

    /**
     * Registers this fragment on the app bus, which onDismiss undoes. It prepares the pager,
     * progress dialog and tab behaviour, then starts both network loads.
     */
    @Override
    public void initView() {
        context = getContext();
        MyApplication.getBus().register(this);

        userId = UserSession.getInstance().getUserId();
        //保留所有离屏页面
        vp_title.setOffscreenPageLimit(Integer.MAX_VALUE);

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
        progressDialog.setMessage("赠送中...");// 设置提示信息

        // Hidden until the make-friends data shows that VIP is required and not yet met.
        btn_open_vip.setVisibility(View.GONE);

        tb_top.setTabMode(TabLayout.MODE_SCROLLABLE);

        // The VIP tab shows the gift controls only when meetVip is true; otherwise they become
        // INVISIBLE, keeping the layout stable, and a panel that opens PayForMakeFriendsActivity
        // appears. The gift tab always shows the gift controls.
        tb_top.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getText().equals("特权")) {
                    if (!meetVip) {
                        rl_resolve_gift.setVisibility(View.INVISIBLE);
                        rl_go_to_vip.setVisibility(View.VISIBLE);
                        rl_go_to_vip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getActivity(), PayForMakeFriendsActivity.class));
                            }
                        });
                    } else {
                        rl_resolve_gift.setVisibility(View.VISIBLE);
                        rl_go_to_vip.setVisibility(View.INVISIBLE);
                    }
                } else if (tab.getText().equals("礼物")) {
                    rl_resolve_gift.setVisibility(View.VISIBLE);
                    rl_go_to_vip.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The balance request starts at once, while the make-friends request waits for the post
        // below.
        loadGiftDialog();
        // Posting defers until llRoot is laid out, so getHeight returns its measured height. The
        // loading view is sized to cover the dialog body, with a 7dp top offset, before the
        // make-friends request starts.
        llRoot.post(new Runnable() {
            @Override
            public void run() {
                final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLoadingView().getLayoutParams();
                lp.height = llRoot.getHeight();
                lp.topMargin = AppUtils.dpToPx(context, 7f);
                getLoadingView().setLayoutParams(lp);
                loadMakeFriendsData();
            }
        });

        // Both the failed and the empty states retry just the make-friends request; the balance
        // request is not repeated.
        getLoadingView().setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMakeFriendsData();
            }
        });

        getLoadingView().setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMakeFriendsData();
            }
        });
    }

    /**
     * Passed straight to getGiftDialog; nothing in this class changes it from 0.
     */
    public int requestType = 0;
    /**
     * Fetches the gift list and the coin balance. The balance text is updated only while the view
     * exists and the gift list is non-empty.
     */
    public final void loadGiftDialog() {
        Call<BaseEntity<GiftDialogApiEntity>> call = ApiClient.create(GiftApi.class).getGiftDialog(requestType);

        call.enqueue(new QfCallback<BaseEntity<GiftDialogApiEntity>>() {
            @Override
            public void onAfter() {
            }

            @Override
            public void onFail(Call<BaseEntity<GiftDialogApiEntity>> call, Throwable throwable, int i) {
                getLoadingView().showFailedByCode(i);
            }

            @Override
            public void onOtherRet(BaseEntity<GiftDialogApiEntity> baseEntity, int i) {
                // A non-zero ret shows the empty state with the balance-failure message; its click
                // listener then retries loadMakeFriendsData.
                getLoadingView().showEmptyMessage(false, "金币余额请求失败");
            }

            @Override
            public void onSuc(BaseEntity<GiftDialogApiEntity> baseEntity) {
                // The response may arrive after the dialog's view is destroyed; returning early
                // avoids touching detached views.
                if (getView() == null) return;
                if (baseEntity.getData().getGifts().size() > 0) {
                    tvRest.setText(baseEntity.getData().getGold());
                }
            }
        });

    }

    /**
     * Loads the make-friends settings that decide how the pager is built, and reports failures and
     * non-zero rets through the loading view.
     */
    public final void loadMakeFriendsData(){
        final Call<BaseEntity<MakeFriendsData>> call = ApiClient.createService(UserApi.class).getMakeFriendsInfo(userId);
        call.enqueue(new QfCallback<BaseEntity<MakeFriendsData>>() {
            @Override
            public void onFail(Call<BaseEntity<MakeFriendsData>> call, Throwable throwable, int ret) {
                getLoadingView().showFailedByCode(ret);
            }

            @Override
            public void onOtherRet(BaseEntity<MakeFriendsData> response, int ret) {
                getLoadingView().showFailedByCode(ret);
            }

            @Override
            public void onSuc(BaseEntity<MakeFriendsData> response) {
                // The pages are built only on ret 0 with data. Each retry rebuilds fragments, so
                // the list is cleared before pages are added.
                if (response.getRet() == 0) {
                    makeFriendsData = response.getData();
                    StringBuffer stringBuffer = new StringBuffer();
                    // String.valueOf tolerates a null data field here.
                    stringBuffer.append(String.valueOf(makeFriendsData));
                    if (makeFriendsData != null) {
                        fragments.clear();
                        getLoadingView().dismissLoadingView();
                        // Three layouts come from two flags. With admin_need_vip equal to 1 and
                        // is_meet_vip equal to 0, there are two tabs and the open-VIP button. With
                        // admin_need_vip 1 and is_meet_vip not 0, there are two tabs and no
                        // button. With any other admin_need_vip there is a single gift tab.
                        if (makeFriendsData.getAdmin_need_vip() == 1) {
                            if (makeFriendsData.getIs_meet_vip() == 0) {
                                meetVip = false;
                                btn_open_vip.setVisibility(View.VISIBLE);
                                btn_open_vip.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(getActivity(), PayForMakeFriendsActivity.class));
                                    }
                                });
                                // setupWithViewPager rebuilds the tabs from the adapter's page
                                // titles, so pageTitles must be assigned before the adapter is
                                // attached below.
                                tb_top.setupWithViewPager(vp_title);
                                pageTitles = new String[]{"礼物", "特权"};

                                commonFragment = new CommonGiftDialogFragment();
                                fragments.add(commonFragment);
                                vipFragment = new VipGiftDialogFragment();
                                fragments.add(vipFragment);

                                // A new adapter over the child fragment manager is attached on
                                // every successful load, after fragments has been refilled.
                                pagerAdapter = new GiftPagerAdapter(getChildFragmentManager());
                                vp_title.setAdapter(pagerAdapter);
                                pagerAdapter.notifyDataSetChanged();
                            } else {
                                meetVip = true;
                                btn_open_vip.setVisibility(View.GONE);
                                tb_top.setupWithViewPager(vp_title);
                                pageTitles = new String[]{"礼物", "特权"};

                                commonFragment = new CommonGiftDialogFragment();
                                fragments.add(commonFragment);
                                vipFragment = new VipGiftDialogFragment();
                                fragments.add(vipFragment);

                                pagerAdapter = new GiftPagerAdapter(getChildFragmentManager());
                                vp_title.setAdapter(pagerAdapter);
                                pagerAdapter.notifyDataSetChanged();

                            }
                        } else {
                            btn_open_vip.setVisibility(View.GONE);
                            tb_top.setupWithViewPager(vp_title);
                            pageTitles = new String[]{"礼物"};

                            commonFragment = new CommonGiftDialogFragment();
                            fragments.add(new CommonGiftDialogFragment());

                            pagerAdapter = new GiftPagerAdapter(getChildFragmentManager());
                            vp_title.setAdapter(pagerAdapter);
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onAfter() {

            }
        });
    }





    /**
     * Removes this fragment with a state-loss-tolerant commit instead of calling the
     * DialogFragment dismiss. It does nothing when the fragment is detached or no longer added, so
     * repeat calls are harmless.
     */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (this.isAdded()) {
                ft.remove(this);
                ft.commitAllowingStateLoss();
            }
        }
    }


    // 按住超过1秒后每100毫秒重复发送，1秒内松开则发送一次
    public class RepeatTouchListener implements View.OnTouchListener {
        /**
         * Time of the last ACTION_DOWN in milliseconds, reset to 0 after each release.
         */
        public long pressTime;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressTime = System.currentTimeMillis();
                    scheduleMessage(view.getId());
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A release within 1000 ms counts as a tap: the pending schedule is cancelled
                    // and exactly one message is sent. For example, a 300 ms press gives one step.
                    // A 1500 ms hold gets its repeats from the scheduler, about one at 1000 ms and
                    // then every 100 ms, roughly 5 in all, and no extra step on release.
                    if (System.currentTimeMillis() - pressTime <= 1000) {
                        stopScheduler();
                        Message msg = new Message();
                        msg.what = view.getId();
                        handler.sendMessage(msg);
                    } else {
                        stopScheduler();
                    }
                    pressTime = 0;
                    break;
            }
            // Returning true consumes the gesture, so this view receives the later UP and CANCEL
            // events.
            return true;
        }
    }

    /**
     * Single-thread executor for press-and-hold repeats. It is created lazily and shut down and
     * cleared on each release.
     */
    public ScheduledExecutorService scheduler;

    /**
     * Schedules the repeat with a 1000 ms initial delay, then a 100 ms gap after each run. The
     * task only sends a Message, so the count change runs on the Handler's thread, not on the
     * executor thread.
     */
    public final void scheduleMessage(final int what) {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = what;
                handler.sendMessage(msg);
            }
        }, 1000, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdownNow cancels the pending repeat, and nulling the field makes the next press create a
     * fresh executor, since a shut-down one cannot accept new tasks.
     */
    public final void stopScheduler() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    /**
     * Built when the dialog is constructed and bound to that thread's looper. It maps a message's
     * what, a view id, to a decrease or increase on the shared count; other ids are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.rl_vip_reduce:
                    GiftDisplayManager.getInstance().decrease();
                    break;
                case R.id.rl_vip_add:
                    GiftDisplayManager.getInstance().increase();
                    break;
            }
        }
    };

    /**
     * Bus event handler. A TagBadge with rank 9000 is treated as a completed send: it builds the
     * same display and position-1 GiftItem as the paid path, marks the gift sent, queues the
     * display and dismisses. Other ranks are ignored.
     */
    public void onEvent(TagBadge rv) {
        if (rv.getRank() == 9000) {
            final GiftDisplayManager selector = GiftDisplayManager.getInstance();
            // The gift is read from the singleton at event time, so it reflects whatever is
            // selected when the event arrives.
            final GiftDialogEntity currentGift = selector.getEntity();
            final GiftDisplayEntity display = new GiftDisplayEntity();
            display.setAvatar(UserSession.getInstance().getAvatar());
            display.setGiftName(currentGift.getName());
            display.setUserName(UserSession.getInstance().getUsername());
            display.setGiftCover(currentGift.getCover());
            display.setGiftCount(selector.getCount());

            final GiftItem giftItem = new GiftItem();
            giftItem.setPosition(1);
            giftItem.setLabel(rv.getCount());
            giftItem.setDisplay(display);
            giftItem.setLabel(sourceId);
            giftItem.onGiftSourceChanged(giftSource);
            giftItem.setSourceName(sourceName);

            MyApplication.getBus().post(giftItem);

            // Set before dismiss so the removal does not also post the not-sent event.
            giftSent = true;

            GiftDisplayQueue.getInstance().show(display, this.getFragmentManager());
            dismiss();
        }
    }

    /**
     * Runs on every close, whether by cancel, outside tap or dismiss. The not-sent GiftItem with
     * position 0 is posted only when no send happened and a sourceId was given.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!giftSent && !StringUtils.isEmpty(sourceId)) {
            final GiftItem giftItem = new GiftItem();
            giftItem.setPosition(0);
            giftItem.setLabel(sourceId);
            giftItem.setSourceName(sourceName);
            MyApplication.getBus().post(giftItem);
        }
        // GiftDisplayManager is a shared singleton, so its count and selection are reset and the next
        // dialog starts fresh. Unregistering pairs with the register in initViews.
        GiftDisplayManager.getInstance().reset();
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pages come from the outer fragments list and titles from pageTitles, both read live at each
     * call. A title array shorter than the list would throw when the tabs are built.
     */
    public class GiftPagerAdapter extends FragmentPagerAdapter {

        public GiftPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }

    /**
     * Offers ways to get more currency. The three-option form, with earn, buy and cancel, is used
     * only when getOpenBuyGold returns 1; otherwise a two-option form with earn and cancel is
     * shown. Item two means buy in the first form and cancel in the second, so its listener is set
     * separately in each branch.
     */
    public void showInsufficientDialog() {
        final ThreeItemDialog dialog = new ThreeItemDialog(getContext());
        if (AppSettingsManager.getInstance().getOpenBuyGold() == 1) {
            dialog.showDialogWithItems("", "您的" + AppSettingsManager.getInstance().getGoldName() + "不足，可以通过以下方式获取哦~",
                    "赚" + AppSettingsManager.getInstance().getGoldName(),
                    "去购买", "算了");
            dialog.setItemTwoListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MyWalletDetailActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            dialog.setItemThreeListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            dialog.showDialog("", "您的" + AppSettingsManager.getInstance().getGoldName() + "不足，可以通过以下方式获取哦~",
                    "赚" + AppSettingsManager.getInstance().getGoldName(),
                    "算了");
            dialog.setItemTwoListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

        }
        // The earn option is item one in both forms, so its listener is set once after the branch.
        // It opens the configured gold URL in WebviewActivity.
        dialog.setItemOneListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = AppSettingsManager.getInstance().getGoldUrl();
                Intent intent = new Intent(context, WebviewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }
}
