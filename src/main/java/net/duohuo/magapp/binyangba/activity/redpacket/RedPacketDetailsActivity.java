/*
 * Shows one red packet and the people who claimed it. The packet id comes from the launching
 * intent: either the "pid" query parameter of a view link or an int extra. Startup sets the
 * layout, registers on the event bus, builds the list and its header, reads the id, shows the
 * loading view, then calls getData. Each successful page sets isOwner from the sender id, passes
 * the detail to the adapter, appends the claim rows and redraws the header. onAfter then refreshes
 * the list and starts the shake on the re-send hint. A TagBadge bus event rewinds to page one and
 * fetches again.
 */
package net.duohuo.magapp.binyangba.activity.redpacket;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfanyun.qfui.recycleview.PullRefreshRecycleView;

import app.account.UserSession;
import app.util.Logger;
import app.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import app.api2.RedPacketApi;
import app.profile.TagBadge;
import app.util.ImageUtils;
import app.util.WebRouter;
import app.ui.tab.DebouncedClickListener;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.My.RedPacketListActivity;
import net.duohuo.magapp.binyangba.activity.My.wallet.MyWalletDetailActivity;
import net.duohuo.magapp.binyangba.activity.adapter.RedPackageDetailAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.packet.PacketDetailEntity;
import net.duohuo.magapp.binyangba.entity.packet.SendPacketEntity;
import net.duohuo.magapp.binyangba.util.SpanUtils;

import retrofit2.Call;

/**
 * 红包详情页
 * 1、展示红包的金额
 * 2、展示发红包的用户的头像、昵称
 * 3、展示红包的留言
 * 4、如果需要阅读：没有读过时 展示 邀请多少个好友阅读即可获得全部红包
 * 读过时 展示 已获得的金额和最多可领的金额
 * 5、展示自己的钱包
 * 6、展示红包的领取列表
 * 7、自己发的未过期的分享红包可以再发一个
 */
public class RedPacketDetailsActivity extends BaseActivity {
    public PullRefreshRecycleView recyclerView;   //列表
    public RedPackageDetailAdapter adapter;
    public View headerView;   //列表头部
    public Toolbar toolbar;

    public TextView packageNameText; // 名字
    public SimpleDraweeView avatar;   //头像
    public ImageView addRedPackageButton;  //增加红包
    public ImageView pinIcon; //是否是拼手气红包
    public TextView userWish;         //发红包人的祝福语
    public TextView moneyText;            //当前可以拿的钱
    public TextView myWalletText;    //我的钱包
    public TextView mostMoneyText;    //最多可以拿多少钱
    public TextView tipText;   //提示语
    public TextView rightTitle;   //右侧点击
    public ImageView addAgainIcon;   //抖动的提示图标
    public int packetId;  //红包id
    /**
     * Sent with every detail request; nothing here changes it from 0.
     */
    public int status = 0;   //状态
    public int currentUserId = 0; //当前用户id
    /**
     * Recomputed on every successful response, and read by updateHeardData to decide whether
     * re-sending is offered.
     */
    public boolean isOwner = false;    //是否是当前用户发的红包
    /**
     * The same list object is handed to the adapter when it is constructed.
     */
    public List<PacketDetailEntity.UsersBean> userList = new ArrayList<>(); // 领取人的列表
    public Animation shakeAnimation;

    /**
     * 返回按钮
     */
    public void back(View view) {
        finish();
    }

    /**
     * 请求网络
     */
    public void getData() {
        // The page number is read from the recycler view, so load-more requests and event reloads
        // share this one path.
        ApiClient.getService(RedPacketApi.class)
                .fetchPacketDetail(packetId, recyclerView.getmPage(), status)
                .enqueue(new QfCallback<BaseEntity<PacketDetailEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<PacketDetailEntity> entity) {

                        if (loadingView != null) {
                            loadingView.hideAll();
                        }
                        // Must run before updateHeardData, which reads isOwner to show or hide the
                        // re-send button.
                        isOwner = entity.getData().getUser_id() == currentUserId;

                        adapter.setPacketDetail(entity.getData());
                        recyclerView.addData(entity.getData().getUser_list());
                        updateHeardData(entity.getData());

                        // Only rows with item type 0 count toward deciding whether more pages
                        // exist. Example: a page of 3 rows with types 0, 0, 1 gives realCount 2
                        // and the load-more footer. A page whose rows all have other types gives
                        // the no-more footer.
                        int realCount = 0;
                        for (int i = 0; i < entity.getData().getUser_list().size(); i++) {
                            if (entity.getData().getUser_list().get(i).getItemType() == 0) {
                                realCount++;
                            }
                        }
                        if (realCount == 0) {
                            // The flag is true only when the empty result is the first page.
                            adapter.showNoMoreFooter(recyclerView.getmPage() == 1);
                        } else {
                            adapter.showLoadMoreFooter();
                        }
                    }

                    @Override
                    public void onAfter() {
                        adapter.notifyDataSetChanged();
                        // shakeAnimation is only created in updateHeardData, so it is still null
                        // until a response has succeeded.
                        if (addAgainIcon != null && shakeAnimation != null) {
                            // Posting defers the start until the view's message queue runs, after
                            // the list refresh above.
                            addAgainIcon.post(new Runnable() {
                                @Override
                                public void run() {
                                    addAgainIcon.startAnimation(shakeAnimation);
                                    shakeAnimation.start(); // 开始播放
                                }
                            });
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<PacketDetailEntity> entity, int errorCode) {

                    }

                    @Override
                    public void onFail(Call<BaseEntity<PacketDetailEntity>> call, Throwable t, int res) {
                        loadingView.hideAll();
                        // A failure on the first page replaces the screen with the failed state. A
                        // failure on a later page only turns the list footer into a retry.
                        if (recyclerView.getmPage() == 1) { // 第一页
                            loadingView.showFailedByCode(0);
                        } else { // 加载更多失败
                            recyclerView.showLoadMoreFailed();
                        }
                    }
                });
    }

    /**
     * 重写返回按钮事件
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 重写销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the bus stops delivering onEvent to a
        // finished activity.
        MyApplication.getBus().unregister(this);
    }

    /**
     * 监听事件 重新加载数据
     */
    public void onEvent(TagBadge message) {
        if (message == null) {
            return;
        }
        // Any non-null TagBadge triggers a reload, whatever its rank, starting again from the
        // first page.
        recyclerView.resetPage();
        getData();
    }

    @Override
    public void initViews() {
        setStatusBarIconDark(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before initContentViews looks up views, and initContentViews must
        // run before initData attaches the right-title click listener.
        setContentView(R.layout.activity_red_packet_details);
        setSlideBack();
        MyApplication.getBus().register(this);
        initContentViews();
        initData();
        if (loadingView != null) {   //显示正在加载中
            loadingView.showLoading();
        }
        getData();
    }

    public final void initContentViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (PullRefreshRecycleView) findViewById(R.id.pull_recyclerView);
        rightTitle = (TextView) findViewById(R.id.tv_right_title);
        // Pull-to-refresh is off; new data comes only from load-more, which calls getData with the
        // recycler's next page.
        recyclerView.setRefreshEnabled(false);
        adapter = new RedPackageDetailAdapter(this, userList);
        recyclerView.initAdapter(adapter, new PullRefreshRecycleView.OnLoadDataListener() {
            @Override
            public void onLoadData(int i, int i2) {
                getData();
            }
        });
        recyclerView.setmPageSize(1);
        // The header is added once; every later updateHeardData rewrites these same header views.
        adapter.addHeaderView(initHeaderView());
    }

    public final void initData() {
        setToolbarTitle(toolbar, "红包");
        if (getIntent() != null) {
            // For view links the id comes from the "pid" query parameter. A missing or non-numeric
            // value makes parseInt throw NumberFormatException, so packetId stays 0 and the check
            // below closes the page.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    String pid = uri.getQueryParameter("pid");
                    try {
                        packetId = Integer.parseInt(pid);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                // Falls back to 0 when the extra is absent, which the check below treats as
                // missing.
                packetId = getIntent().getIntExtra("pid", 0);
            }
        }
        // Zero stands for "no id", so a packet with id 0 cannot be opened.
        if (packetId == 0) {
            Toast.makeText(context, "pid不能为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        currentUserId = UserSession.getInstance().getUserId();

        Logger.debug("currentUserId" + currentUserId + "=================================");

        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login instead of the packet list.
                if (!UserSession.getInstance().isLoggedIn()) {
                    WebRouter.openLogin(context);
                    return;
                }
                Intent intent = new Intent(context, RedPacketListActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

    }

    public final View initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.item_packet_detail_header, null);

        packageNameText = (TextView) headerView.findViewById(R.id.tv_red_package_name);
        avatar = (SimpleDraweeView) headerView.findViewById(R.id.sdv_avatar);
        addRedPackageButton = (ImageView) headerView.findViewById(R.id.iv_add_red_package);
        pinIcon = (ImageView) headerView.findViewById(R.id.iv_pin);
        userWish = (TextView) headerView.findViewById(R.id.tv_user_wish);
        moneyText = (TextView) headerView.findViewById(R.id.tv_money);
        myWalletText = (TextView) headerView.findViewById(R.id.tv_my_wallet);
        mostMoneyText = (TextView) headerView.findViewById(R.id.tv_get_most_money);
        tipText = (TextView) headerView.findViewById(R.id.tv_tip);
        addAgainIcon = (ImageView) headerView.findViewById(R.id.iv_add_again);

        return headerView;
    }

    /**
     * 震动动画
     *
     * @param counts 循环次数
     */
    public Animation shakeAnimation(int counts) {
        // Moves the view from 0 to 5 pixels along x. CycleInterpolator(counts) makes it swing back
        // and forth counts times per 1000 ms run. With counts 1 that is one wiggle per second,
        // repeated up to 100000 times.
        Animation translateAnimation = new TranslateAnimation(0, 5, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setRepeatCount(100000);
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * 根据网络请求信息  展示
     */
    public void updateHeardData(PacketDetailEntity detail) {
        ImageUtils.loadUri(avatar, Uri.parse(detail.getAvatar()));
        packageNameText.setText(detail.getUsername());

        // Re-sending is offered only for the owner's unexpired packets whose source is neither a
        // single chat nor a group chat, which leaves share packets.
        if (!detail.isExpire() && isOwner) {   //自己发的并且不是过期的红包，那么红包是可以继续发的
            if (detail.getSource() != SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT.getIndex() && detail.getSource() != SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP.getIndex()) {
                addRedPackageButton.setVisibility(View.VISIBLE);
                addAgainIcon.setVisibility(View.VISIBLE);
            } else {
                addRedPackageButton.setVisibility(View.GONE);
                addAgainIcon.setVisibility(View.GONE);
            }
        } else {
            addRedPackageButton.setVisibility(View.GONE);
            addAgainIcon.setVisibility(View.GONE);
        }
        // Each update builds a fresh animation and replaces the one on addAgainIcon; onAfter
        // starts whichever is current.
        shakeAnimation = shakeAnimation(1); // 抖动动画
        addAgainIcon.setAnimation(shakeAnimation);
        addRedPackageButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Finds the target type whose index equals the packet's source. If none matches,
                // type stays null and is passed on as null.
                SendPacketEntity.RedPacketTargetType type = null;
                SendPacketEntity.RedPacketTargetType[] types = SendPacketEntity.RedPacketTargetType.values();
                for (SendPacketEntity.RedPacketTargetType targetType : types) {
                    if (targetType.getIndex() == detail.getSource()) {
                        type = targetType;
                    }
                }
                // The packet type is passed as text, for example 1 becomes "1".
                SendPacketEntity entity = new SendPacketEntity(type, detail.getSourceid(), detail.getType() + "");

                Intent intent = new Intent(context, SendRedPacketActivity.class);
                intent.putExtra("red_packet_entity", entity);
                context.startActivity(intent);
            }
        });

        userWish.setText(detail.getMsg());

        // 1为拼手气红包
        if (detail.getType() == 1) {
            pinIcon.setVisibility(View.VISIBLE);
        } else {
            pinIcon.setVisibility(View.GONE);
        }

        // Logged-out users open LoginActivity directly here, while the right-title button uses
        // WebRouter.openLogin.
        myWalletText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (!UserSession.getInstance().isLoggedIn()) {
                    intent = new Intent(context, LoginActivity.class);
                } else {
                    intent = new Intent(context, MyWalletDetailActivity.class);
                }
                context.startActivity(intent);
            }
        });
        /**
         * 点击头像跳转到用户主页
         */
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", detail.getUser_id() + "");
                context.startActivity(intent);
            }
        });
        // "Not yet read" means the read amount string is exactly "0.00". Any other text, even "0",
        // counts as already read and shows the read amount.
        if (detail.isNeedRead()) {   //true  需要读取   false  不需要读取
            if ("0.00".equals(detail.getRead_amt())) {  //没有读过，展示告诉多少个人读取后可以获得金额
                myWalletText.setVisibility(View.GONE);
                moneyText.setVisibility(View.GONE);
                mostMoneyText.setVisibility(View.GONE);
                // This text is set while moneyText is hidden in this branch, so it only appears if
                // something makes the view visible later.
                moneyText.setText(new SpanUtils()
                        .append("您有")
                        .append(detail.getAmt())
                        .setFontSize(50, true)
                        .append("元待入账")
                        .create());
                tipText.setVisibility(View.VISIBLE);
                // For example, with read_time_max 24 and need_read 3 this reads
                // "24小时内邀请3个好友阅读即可获得全部红包".
                tipText.setText(detail.getRead_time_max() + "小时内邀请" + detail.getNeed_read() + "个好友阅读即可获得全部红包");
            } else {  // 读过了 ，告诉最大值  和已经获得的金额
                myWalletText.setVisibility(View.VISIBLE);
                moneyText.setVisibility(View.VISIBLE);
                mostMoneyText.setVisibility(View.VISIBLE);
                mostMoneyText.setText("最多可领" + detail.getAmt() + "元");
                moneyText.setText(new SpanUtils()
                        .append(detail.getRead_amt() + "")
                        .setFontSize(50, true)
                        .append("元")
                        .create());
                tipText.setVisibility(View.GONE);
            }
        } else {   //不需要读取直接就可以拿到红包的值
            // Packets that need no reading show the wallet link and amount only when the read
            // amount is not exactly "0.00". The amount shown is the full amt, not the read amount.
            if ("0.00".equals(detail.getRead_amt())) {
                myWalletText.setVisibility(View.GONE);
                moneyText.setVisibility(View.GONE);
            } else {
                myWalletText.setVisibility(View.VISIBLE);
                moneyText.setVisibility(View.VISIBLE);
            }
            mostMoneyText.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
            moneyText.setText(new SpanUtils()
                    .append(detail.getAmt() + "")
                    .setFontSize(50, true)
                    .append("元")
                    .create());
        }

    }
}
