/*
 * Shows a stack of swipeable people cards, records each left or right choice with the server, and
 * fetches more cards as the stack runs low. Cards come from PaiMeetApi into meetList, which the
 * adapter reads directly; the head of meetList is always the card on top. Normal mode pages with
 * dataPage and lastUserId through getData; after "again" is pressed, refreshing switches refills
 * to loadPageData, which pages with page. Each page response may also reveal an edit-profile panel
 * or a countdown panel driven by a Timer and timerHandler. Location from LocationHelper feeds
 * loadNotice, which shows a tip banner.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import app.api2.PaiMeetApi;
import app.event.ScrollOffsetHolder;
import app.model.bean.SpacerBean;
import app.pai.list.PaiCardAdapter;
import app.localdb.LocationHelper;
import app.util.AppUtils;
import app.util.PermissionHelper;
import app.home.factory.ConfirmDialog;
import app.home.factory.OrbitAnimation;

import app.account.UserSession;
import app.image.ImageLoader;
import app.network.ApiClient;
import app.util.Logger;
import app.util.PreferenceStore;

import retrofit2.Call;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.EditPersonInfoActivity;
import net.duohuo.magapp.binyangba.activity.My.PayForMakeFriendsActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.NoticeEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiFriendChooseEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiFriendMeetEntity;
import net.duohuo.magapp.binyangba.wedgit.DragCardsView;

/**
 * Implements View.OnClickListener so the one onClick switch below serves every view that initData
 * registers with this.
 */
public class PaiFriendMeetActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = PaiFriendMeetActivity.class.getSimpleName();
    @BindView(R.id.btn_dislike)
    public ImageView btn_dislike;

    @BindView(R.id.btn_like)
    public ImageView btn_like;

    @BindView(R.id.btn_again)
    public Button btn_again;

    @BindView(R.id.iv_magnifying_glass)
    public ImageView iv_magnifying_glass;

    @BindView(R.id.btn_edit)
    public Button btn_edit;

    @BindView(R.id.rl_edit)
    public RelativeLayout rl_edit;

    @BindView(R.id.rl_time)
    public RelativeLayout rl_time;

    @BindView(R.id.rl_nodata)
    public RelativeLayout rl_nodata;

    @BindView(R.id.iv_pai_friend_meet)
    public ViewStub  iv_pai_friend_meet;

    @BindView(R.id.tool_bar)
    public Toolbar tool_bar;

    @BindView(R.id.sdw_edit_data)
    public ImageView sdw_edit_data;

    @BindView(R.id.smv_pai_friend)
    public SimpleDraweeView smv_pai_friend;

    @BindView(R.id.btn_open_vip_card)
    public Button btn_open_vip_card;

    @BindView(R.id.tv_time)
    public TextView tv_time;

    @BindView(R.id.tv_tips)
    public TextView tv_tips;

    @BindView(R.id.mDragCardsView)
    public DragCardsView mDragCardsView;
    /**
     * Built over meetList itself, so every add, remove or clear on meetList must be followed by
     * notifyDataSetChanged for the cards to match.
     */
    public PaiCardAdapter adapter;

    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;

    @BindView(R.id.rl_tips)
    public RelativeLayout rl_tips;


    /**
     * Index 0 is the card on top: postChoice reads it before onCardExit removes it, so those two
     * steps must stay in that order.
     */
    public List<PaiFriendMeetEntity.PaiFriendMeetData.PaiFriendMeetList> meetList = new ArrayList<>();

    /**
     * Next page for fetchMeetAgain in re-match mode; set to 1 by the "again" button and by the
     * SpacerBean event, and raised only when a non-empty page arrives.
     */
    public int page = 1;
    /**
     * Next page for fetchMeetView; paired with lastUserId as the cursor, and raised only when a
     * non-empty list comes back.
     */
    public int dataPage = 1;
    public boolean requesting;
    /**
     * True only while the orbit animation runs on the magnifying glass, so clearAnimation is
     * called only when one was started.
     */
    public boolean animating;
    /**
     * Set by the "again" button; it sends refills through loadPageData instead of getData, and
     * makes postChoice send 2 instead of 1.
     */
    public boolean refreshing = false;
    /**
     * Seconds left on the countdown panel; timerHandler lowers it by one for each tick.
     */
    public int timeLeft = 0;
    /**
     * Both are created lazily by getTimer and getTask and set back to null by cancelTimers,
     * because a cancelled java.util.Timer or TimerTask cannot be scheduled again.
     */
    public Timer timer;
    public TimerTask timerTask;
    public SimpleDateFormat timeFormat;
    /**
     * User id of the last card in the latest fetchMeetView page, sent with dataPage as a cursor;
     * it is reset to 0 whenever dataPage is reset to 1.
     */
    public int lastUserId = 0;
    /**
     * True only when the activity was opened by an ACTION_VIEW intent as the root of its task;
     * onBackPressed then goes to the main tab instead of just finishing.
     */
    public boolean isRootTask = false;
    /**
     * Created once and reused by showLoginDialog, which sets its content and listeners again on
     * each call.
     */
    public ConfirmDialog loginDialog;

    /**
     * Does all setup, since initViews is empty: it binds views, registers for events and location,
     * starts the first fetch, wires the cards, and shows a one-time guide overlay.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_friend_meet);

        // Must come after setContentView, or the @BindView fields would find no views.
        ButterKnife.bind(this);

        // Registers for the onEvent methods below; onDestroy unregisters to match.
        MyApplication.getBus().register(this);

        tool_bar.setContentInsetsAbsolute(0, 0);

        // With any other launch intent, isRootTask keeps its false default.
        if (getIntent() != null && (Intent.ACTION_VIEW.equals(getIntent().getAction()))) {
            if (isTaskRoot()) {
                isRootTask = true;
            } else {
                isRootTask = false;
            }
        }
        setSlideBack();
        if (loadingView != null) {
            loadingView.showLoading(false);
        }

        btn_open_vip_card.setOnClickListener(this);

        btn_again.setOnClickListener(this);
        btn_edit.setOnClickListener(this);
        rl_finish.setOnClickListener(this);
        sdw_edit_data.setOnClickListener(this);
        rl_nodata.setVisibility(View.VISIBLE);



        // locationClient has to exist before getData runs, because getData reads it to decide
        // between asking for the notice now and starting a location request.
        locationClient = new LocationHelper(context);
        //注册监听
        locationClient.registerListener(locationListener);
        // The card request is asynchronous, so the adapter created just below is in place before
        // its callback adds cards.
        getData();

        adapter = new PaiCardAdapter(context, meetList);
        mDragCardsView.setAdapter(adapter);
        // Hands both buttons to the card view together with the touch handling that initCards adds
        // to them.
        mDragCardsView.setButtons(btn_dislike, btn_like);

        // Loads a packaged mipmap image into smv_pai_friend, resized to 400 by 400.
        ImageLoader.loadResizedImageCustom(smv_pai_friend, "res://mipmap/2131558434", 400, 400);

        initCards();

        // The preference defaults to true, so the guide overlay inflates only on the first run; it
        // is set to false at once, and tapping the overlay hides it.
        if (PreferenceStore.getInstance().getBoolean("pai_friend_meet", true)) {
            iv_pai_friend_meet.inflate();
            findViewById(R.id.iv_pai_friend_meet).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                }
            });
            PreferenceStore.getInstance().putBoolean("pai_friend_meet", false);
        }
    }

    public long lastClickTime;

    /**
     * Returns true for a tap less than 500 ms after the last accepted one. lastClickTime moves
     * only on accepted taps, so if taps come at 1000, 1300 and 1600 ms, the second is rejected
     * (300 ms) and the third is accepted (600 ms after 1000). A gap of 0 or less is never treated
     * as fast.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Where each button was first pressed, and whether the finger has since moved far enough, or
     * the gesture was cancelled, for the release to be ignored.
     */
    public float likeDownX;
    public float likeDownY;
    public boolean likeMoved;
    public float dislikeDownX;
    public float dislikeDownY;
    public boolean dislikeMoved;

    /**
     * Connects the card view to the data: card exits post choices and trim meetList, a near-empty
     * stack triggers a refill, card taps open a profile, and pressing the buttons swipes in code.
     */
    public final void initCards() {
        mDragCardsView.setFlingListener(new DragCardsView.FlingListener() {
            @Override
            public void onCardExit(boolean left) {
                // When logged out, no choice is posted and meetList is left as it is; the adapter
                // is only notified and the login prompt is prepared.
                if (UserSession.getInstance().isLoggedIn()) {
                    // A left exit records type 0 (dislike) and a right exit records type 1 (like).
                    if (left) {
                        postChoice(0);
                    } else {
                        postChoice(1);
                    }
                    if (meetList.size() > 0) {
                        meetList.remove(0);
                    }

                    // The last card has gone: both buttons are hidden and the magnifying glass
                    // orbits, but only if neither the edit panel nor the countdown panel is
                    // showing. The animation, 1000 ms repeating with linear timing, is built once
                    // and reused.
                    if (meetList.isEmpty()) {
                        btn_like.setVisibility(View.INVISIBLE);
                        btn_dislike.setVisibility(View.INVISIBLE);

                        if (animator == null) {
                            animator = new OrbitAnimation();
                            animator.setDuration(1000);
                            animator.setRepeatCount(Animation.INFINITE);
                            animator.setInterpolator(new LinearInterpolator());
                        }
                        if (rl_edit.getVisibility() != View.VISIBLE && rl_time.getVisibility() != View.VISIBLE) {
                            iv_magnifying_glass.startAnimation(animator);
                            animating = true;
                        }
                    } else {
                        // Cards remain, so any orbit that is still running is stopped.
                        if (animator != null && animating) {
                            iv_magnifying_glass.clearAnimation();
                            animating = false;
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                    showLoginDialog();
                }
            }

            @Override
            public void onCardIdle() {

            }

            @Override
            public void onScrollY(double yProgress) {

            }

            @Override
            public void onAdapterAboutToEmpty(int i) {
                Logger.log(TAG, "onAdapterAboutToEmpty：" + i);
                if (UserSession.getInstance().isLoggedIn() && rl_edit.getVisibility() != View.VISIBLE && rl_time.getVisibility() != View.VISIBLE) {
                    if (refreshing) {
                        loadPageData();
                    } else {
                        getData();
                    }
                }
            }

            @Override
            public void onScrollX(double xProgress) {

            }

            @Override
            public void onScrollProgress(double scrollProgressPercent) {

            }
        });

        mDragCardsView.setOnItemClickListener(new DragCardsView.OnItemClickListener() {
            @Override
            public void onItemClicked(int i, Object o) {
                // Ignores rapid taps. Any exception, including one from meetList.get(i), is
                // printed and the tap is dropped instead of crashing.
                if (!AppUtils.isRapidClickDefault()) {
                    try {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid", String.valueOf(meetList.get(i).getUser_id()));
                        intent.putExtra("enter_type", "enter_jiayou");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // fillAfter keeps the button enlarged while it is held; scaleSmall plays on release.
        final Animation scaleBig = AnimationUtils.loadAnimation(context, R.anim.scale_big_slow);
        scaleBig.setFillAfter(true);

        final Animation scaleSmall = AnimationUtils.loadAnimation(context, R.anim.scale_small_to_big);

        btn_dislike.setOnTouchListener(new View.OnTouchListener() {
            // Pressing enlarges the button. A cancel, or a move farther from the press point than
            // the button's height, marks the press as moved, so releasing does nothing. For a 120
            // px button, a move of 90 px across and 90 px down is about 127 px, which counts as
            // moved. A clean release swipes the top card left if there is one and the tap is not
            // too fast; login is checked later, in onCardExit.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btn_dislike.startAnimation(scaleBig);
                        dislikeDownX = event.getX();
                        dislikeDownY = event.getY();
                        dislikeMoved = false;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        dislikeMoved = true;
                        btn_dislike.clearAnimation();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Straight-line distance between the current touch point and the
                        // ACTION_DOWN point, in the button's own coordinates.
                        double distance = Math.sqrt((event.getX() - dislikeDownX) * (event.getX() - dislikeDownX) + (event.getY() - dislikeDownY) * (event.getY() - dislikeDownY));
                        if ((int) distance > btn_dislike.getHeight()) {
                            dislikeMoved = true;
                            btn_dislike.clearAnimation();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!dislikeMoved) {
                            btn_dislike.clearAnimation();
                            btn_dislike.startAnimation(scaleSmall);
                            if (mDragCardsView != null && meetList.size() > 0 && !isFastDoubleClick()) {
                                mDragCardsView.swipeLeft();
                            }
                        }
                        break;
                }
                // Consuming every event keeps MOVE and UP coming to this listener for the whole
                // gesture.
                return true;
            }
        });

        // Same press handling as the dislike button, triggering swipeRight.
        btn_like.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btn_like.startAnimation(scaleBig);
                        likeDownX = event.getX();
                        likeDownY = event.getY();
                        likeMoved = false;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        likeMoved = true;
                        btn_like.clearAnimation();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        double distance = Math.sqrt((event.getX() - likeDownX) * (event.getX() - likeDownX) + (event.getY() - likeDownY) * (event.getY() - likeDownY));
                        if ((int) distance > btn_like.getHeight()) {
                            likeMoved = true;
                            btn_like.clearAnimation();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!likeMoved) {
                            btn_like.clearAnimation();
                            btn_like.startAnimation(scaleSmall);
                            if (mDragCardsView != null && meetList.size() > 0 && !isFastDoubleClick()) {
                                mDragCardsView.swipeRight();
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Shows loading, hides the buttons and clears the stack, then resets the normal-mode cursor so
     * the fetch starts again at page 1 for the new session; page and refreshing are left
     * unchanged.
     */
    public void onEvent(ScrollOffsetHolder holder) {//监听 登录
        Logger.log(TAG, "LoginEvent");
        if (loadingView != null) {
            loadingView.showLoading(false);
        }
        btn_like.setVisibility(View.INVISIBLE);
        btn_dislike.setVisibility(View.INVISIBLE);
        dataPage = 1;
        lastUserId = 0;
        meetList.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    /**
     * Full reset: both cursors go back to page 1, re-match mode turns off, the countdown value is
     * cleared and both panels are hidden before the stack is fetched again.
     */
    public void onEvent(SpacerBean spacerBean) {
        dataPage = 1;
        page = 1;
        refreshing = false;
        lastUserId = 0;
        timeLeft = 0;
        rl_edit.setVisibility(View.INVISIBLE);
        rl_time.setVisibility(View.INVISIBLE);
        getData();
    }

    /**
     * Sends the choice for the card on top, so it must be called before that card is removed. An
     * empty list sends nothing. again is 2 in re-match mode and 1 otherwise. Failures and other
     * return codes are ignored, and only a successful reply can open the pairing screen.
     */
    public final void postChoice(final int type) {
        if (meetList.size() == 0) {
            return;
        }
        final int again = refreshing ? 2 : 1;
        ApiClient.create(PaiMeetApi.class).fetchChooseAgain(meetList.get(0).getUser_id(), type, 1, again).enqueue(new QfCallback<BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData>>() {

            @Override
            public void onAfter() {

            }

            @Override
            public void onSuc(BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData> result) {
                if (result.getData() != null) {
                    PaiFriendChooseEntity.PaiFriendChooseData data = result.getData();
                    // The pairing screen opens only when like_yet is 1, is_like_both is 0 and a
                    // like name is present; the reply's user details go along as extras.
                    if (data.getLike_yet() == 1 && data.getIs_like_both() == 0 && !TextUtils.isEmpty(data.getLike_name())) {//匹配成功
                        Intent intent = new Intent(context, PaiFriendPairActivity.class);
                        intent.putExtra("uid", data.getUid());
                        intent.putExtra("user_name", data.getLike_name());
                        intent.putExtra("user_avater", data.getUser_icon());
                        intent.putExtra("is_join", data.getIs_join());
                        intent.putExtra("age", data.getAge());
                        intent.putExtra("distance", data.getDistance());
                        intent.putExtra("height", data.getHeight());
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData>> call, Throwable t, int errType) {
            }

            @Override
            public void onOtherRet(BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData> result, int ret) {
            }
        });
    }

    /**
     * Updates the tip banner for the given coordinates, which are empty strings when no usable fix
     * is known; a failure or other return code hides it.
     */
    public final void loadNotice(String lng, String lat) {
        ApiClient.create(PaiMeetApi.class).fetchNotice(lng, lat).enqueue(new QfCallback<BaseEntity<NoticeEntity.NoticeEntityData>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onSuc(final BaseEntity<NoticeEntity.NoticeEntityData> result) {
                // Tracing the cases: a notice with number 2 is shown whenever its data arrives,
                // even after dismissal, and without a delete icon. Any other number is hidden if
                // it is 0, has empty text or the user has dismissed tips; for example, number 1
                // after dismissal stays hidden.
                if (result.getData().getNumber() == 0 || TextUtils.isEmpty(result.getData().getTxt())
                        || !PreferenceStore.getInstance().getBoolean("friend_tips", true)) {
                    if (result.getData().getNumber() != 2) {
                        rl_tips.setVisibility(View.GONE);
                        return;
                    }
                    rl_tips.setVisibility(View.VISIBLE);

                }
                final ImageView iv_delete = (ImageView) rl_tips.findViewById(R.id.iv_delete);
                if (result.getData().getNumber() == 2) {
                    iv_delete.setVisibility(View.GONE);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                }
                rl_tips.setVisibility(View.VISIBLE);
                tv_tips.setText(result.getData().getTxt());

                rl_tips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Numbers 1 and 2 open profile editing, 3 opens the system location
                        // settings, and any other number does nothing.
                        switch (result.getData().getNumber()) {
                            case 1:
                                goToEditActivity();
                                break;
                            case 2:
                                goToEditActivity();
                                break;
                            case 3:
                                openLocationSettingsSafe();
                                break;
                        }
                    }
                });

                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves the dismissal, so later notices other than number 2 stay hidden.
                        PreferenceStore.getInstance().putBoolean("friend_tips", false);
                        rl_tips.setVisibility(View.GONE);
                    }
                });

            }


            @Override
            public void onOtherRet(BaseEntity<NoticeEntity.NoticeEntityData> result, int ret) {
                rl_tips.setVisibility(View.GONE);
            }

            @Override
            public void onFail(Call<BaseEntity<NoticeEntity.NoticeEntityData>> call, Throwable t, int errType) {
                rl_tips.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Uses request code 1, so onActivityResult fetches again on return; if the settings screen
     * cannot be started, it fetches at once instead.
     */
    public final void openLocationSettingsSafe() {
        try {
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
        } catch (Exception e) {
            getData();
        }
    }

    /**
     * Does two things. With GPS permission, it asks for the notice, either now from a recent fix
     * or later through locationListener after startLocation; without permission, no notice is
     * requested here. The card page request runs either way.
     */
    public final void getData() {
        if (PermissionHelper.checkGpsPermission(this)) {
            String lng = "";
            String lat = "";
            try {
                if (locationClient != null) {
                    if (locationClient.isRecentlyLocated() && locationClient.getLocation() != null) {
                        String strLatitude = String.valueOf(locationClient.getLocation().getLatitude());
                        lng = String.valueOf(locationClient.getLocation().getLongitude());
                        lat = strLatitude;
                        loadNotice(lng, lat);
                    } else {
                        locationClient.startLocation();
                    }
                }
            } catch (Exception e) {
                // A failure while reading the location still asks for the notice, with empty
                // coordinates.
                loadNotice("", "");
            }
        }
        Logger.log(TAG, "getMoreData");
        ApiClient.create(PaiMeetApi.class).fetchMeetView(dataPage, lastUserId).enqueue(new QfCallback<BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData>>() {

            @Override
            public void onAfter() {
                requesting = true;
            }

            @Override
            public void onFail(Call<BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData>> call, Throwable t, int errType) {
                // A network failure shows the failure view, and its retry runs this whole method
                // again.
                if (loadingView != null) {
                    loadingView.showFailedByCode(errType);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }
            }


            @Override
            public void onOtherRet(BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData> result, int ret) {
                // A non-success return code shows an error only while the loading view is visible,
                // so it does not cover cards already on screen.
                if (loadingView != null && loadingView.isShown()) {
                    loadingView.showFailedByCode(result.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }
            }

            @Override
            public void onSuc(BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData> result) {
                if (loadingView != null && loadingView.isShown()) {
                    loadingView.hideAll();
                }
                if (result.getData() != null) {
                    // meet_allow 0 skips the card list but still lets the panel checks below run.
                    if (result.getData().getMeet_allow() != 0) {
                        if (result.getData().getList() != null && result.getData().getList().size() > 0) {//还有数据
                            // Page 1 replaces the stack and later pages append. For example, if
                            // page 1 ends with user 57, then lastUserId becomes 57, dataPage
                            // becomes 2 and the next call is fetchMeetView(2, 57).
                            if (dataPage == 1 && meetList != null) {
                                meetList.clear();
                            }
                            List<PaiFriendMeetEntity.PaiFriendMeetData.PaiFriendMeetList> list = result.getData().getList();
                            meetList.addAll(list);
                            adapter.notifyDataSetChanged();
                            lastUserId = list.get(list.size() - 1).getUser_id();
                            btn_like.setVisibility(View.VISIBLE);
                            btn_dislike.setVisibility(View.VISIBLE);
                            dataPage++;
                        } else {//没有更多数据所有卡片人都已经展示完
                            if (meetList.size() == 0) {
                                btn_like.setVisibility(View.INVISIBLE);
                                btn_dislike.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    // is_full 0 shows the edit panel to logged-in users; otherwise have_more 0
                    // shows the countdown from last_time seconds.
                    if (result.getData().getIs_full() == 0) {
                        if (UserSession.getInstance().isLoggedIn()) {
                            rl_edit.setVisibility(View.VISIBLE);
                        } else {
                            rl_edit.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (result.getData().getHave_more() == 0) {
                            tv_time.setText(formatSeconds(result.getData().getLast_time()));
                            rl_time.setVisibility(View.VISIBLE);
                            if (result.getData().getLast_time() > 0) {
                                // Old timers are cancelled before scheduling because getTask would
                                // return the already scheduled task, and scheduling it twice
                                // throws. The first tick comes after 1 s, then one every second.
                                timeLeft = 0;
                                cancelTimers();
                                timeLeft = result.getData().getLast_time();
                                getTimer().schedule(getTask(), 1000, 1000);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches in re-match mode by page only, without the lastUserId cursor. Unlike getData, it
     * stops the orbit when cards arrive and stays silent on network failure. Its error view
     * retries through getData.
     */
    public final void loadPageData() {//重新配对
        Logger.log(TAG, "getMoreData");
        ApiClient.create(PaiMeetApi.class).fetchMeetAgain(page).enqueue(new QfCallback<BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData>>() {
            @Override
            public void onAfter() {
                requesting = true;
            }

            @Override
            public void onFail(Call<BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData>> call, Throwable t, int errType) {

            }

            @Override
            public void onOtherRet(BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData> result, int ret) {
                if (loadingView != null && loadingView.isShown()) {
                    loadingView.showFailedByCode(result.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }
            }

            @Override
            public void onSuc(BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData> result) {
                if (loadingView != null && loadingView.isShown()) {
                    loadingView.hideAll();
                }
                if (result.getData() != null) {
                    if (result.getData().getMeet_allow() != 0) {
                        if (result.getData().getList() != null && result.getData().getList().size() > 0) {//还有数据
                            // The first re-match page replaces whatever cards were left in the
                            // normal stack.
                            if (page == 1) {
                                meetList.clear();
                            }
                            if (animator != null && animating) {
                                iv_magnifying_glass.clearAnimation();
                                animating = false;
                            }
                            meetList.addAll(result.getData().getList());
                            adapter.notifyDataSetChanged();
                            btn_like.setVisibility(View.VISIBLE);
                            btn_dislike.setVisibility(View.VISIBLE);
                            page++;
                        } else {//没有更多数据所有卡片人都已经展示完
                            if (meetList.size() == 0) {
                                btn_like.setVisibility(View.INVISIBLE);
                                btn_dislike.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    if (result.getData().getIs_full() == 0) {
                        if (UserSession.getInstance().isLoggedIn()) {
                            rl_edit.setVisibility(View.VISIBLE);
                        } else {
                            rl_edit.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (result.getData().getHave_more() == 0) {
                            tv_time.setText(formatSeconds(result.getData().getLast_time()));
                            rl_time.setVisibility(View.VISIBLE);
                            if (result.getData().getLast_time() > 0) {
                                timeLeft = 0;
                                cancelTimers();
                                timeLeft = result.getData().getLast_time();
                                getTimer().schedule(getTask(), 1000, 1000);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Timer ticks run on a background thread, so they post a message here, and the count and the
     * TextView update run on the looper this Handler was created with. Starting from 3, the ticks
     * show 00:00:02, 00:00:01, then 00:00:00, and it stays at 00:00:00 after that.
     */
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                timeLeft--;
                if (timeLeft > 0) {
                    tv_time.setText(formatSeconds(timeLeft));
                } else {
                    tv_time.setText("00:00:00");
                }
            }
        }
    };

    /**
     * Formats seconds as a time of day in GMT, taken as milliseconds from the epoch, which gives
     * HH:mm:ss for a duration: 3725 gives 01:02:05. Because it is a time of day, values of a day
     * or more wrap, so 90000 gives 01:00:00.
     */
    public final String formatSeconds(int seconds) {
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("HH:mm:ss");
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        return timeFormat.format(seconds * 1000);
    }

    /**
     * Lazily builds the task that posts message 1 to timerHandler; it returns the same instance
     * until cancelTimers clears it.
     */
    public TimerTask getTask() {
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    timerHandler.sendMessage(message);
                }
            };
        }
        return timerTask;
    }

    /**
     * Lazily creates the Timer, whose background thread runs the ticks; a new one is made after
     * cancelTimers.
     */
    public Timer getTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        return timer;
    }

    /**
     * Shared by the empty-stack paths in onCardExit and the "again" button, and built by whichever
     * runs first.
     */
    public OrbitAnimation animator;

    /**
     * Request code 1 comes from openLocationSettingsSafe; the fetch runs again whatever the result
     * code, so a newly enabled location is picked up.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String resultText = "requestCode:" + requestCode + ",resultCode:" + requestCode;
        switch (requestCode) {
            case 1://系统设置定位后回来了
                getData();
                break;
        }
    }

    @Override
    public void initViews() {

    }

    /**
     * Cancels the tick task and the timer thread, and nulls both so that getTimer and getTask
     * build fresh ones next time.
     */
    public final void cancelTimers() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (isRootTask) {
            goToMainTab();
        } else {
            finish();
        }
    }

    /**
     * Stops event delivery, the countdown thread and location callbacks, so none of them reach
     * this activity once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        timeLeft = 0;
        cancelTimers();
        if (locationClient != null) {
            locationClient.unregisterListener(locationListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open_vip_card:
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(context, PayForMakeFriendsActivity.class));
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.rl_finish:
                onBackPressed();
                break;
            // Starts re-match mode for a logged-in user: it stops the countdown, hides both panels
            // and reloads from page 1.
            case R.id.btn_again:
                if (UserSession.getInstance().isLoggedIn()) {
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }

                    // Both panels are hidden before the visibility check below, so with an empty
                    // stack the orbit always starts on this path.
                    rl_time.setVisibility(View.INVISIBLE);
                    rl_edit.setVisibility(View.INVISIBLE);

                    if (meetList.isEmpty()) {
                        btn_like.setVisibility(View.INVISIBLE);
                        btn_dislike.setVisibility(View.INVISIBLE);
                        if (animator == null) {
                            animator = new OrbitAnimation();
                            animator.setDuration(1000);
                            animator.setRepeatCount(Animation.INFINITE);
                            animator.setInterpolator(new LinearInterpolator());
                        }
                        if (rl_edit.getVisibility() != View.VISIBLE && rl_time.getVisibility() != View.VISIBLE) {
                            iv_magnifying_glass.startAnimation(animator);
                            animating = true;
                        }
                    }
                    refreshing = true;
                    page = 1;
                    loadPageData();
                } else {
                    showLoginDialog();
                }

                break;
            // The edit button and the edit image both open profile editing.
            case R.id.btn_edit:
            case R.id.sdw_edit_data:
                goToEditActivity();
                break;
            // Unlike the touch path in initCards, these cases check login first, then apply the
            // same card and double-tap guards before swiping.
            case R.id.btn_like:
                if (UserSession.getInstance().isLoggedIn()) {
                    if (mDragCardsView != null && meetList.size() > 0 && !isFastDoubleClick()) {
                        mDragCardsView.swipeRight();
                    }
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.btn_dislike:
                if (UserSession.getInstance().isLoggedIn()) {
                    if (mDragCardsView != null && meetList.size() > 0 && !isFastDoubleClick()) {
                        mDragCardsView.swipeLeft();
                    }
                } else {
                    showLoginDialog();
                }
                break;
        }
    }

    /**
     * Logged-in users open profile editing with type 2 and refresh set to true, and SINGLE_TOP
     * reuses an instance already on top; others go straight to login without the prompt.
     */
    public void goToEditActivity() {
        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, EditPersonInfoActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("refresh", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            startActivity(new Intent(context, LoginActivity.class));
        }
    }

    /**
     * Sets the prompt text and both button actions again on the reused dialog: confirm dismisses
     * it and opens login, and cancel only dismisses it.
     */
    public final void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = new ConfirmDialog(context);
        }

        loginDialog.setContent("想看照片，也先登录一下嘛～", "立即登录", "残忍拒绝");

        loginDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
            }
        });
        loginDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
            }
        });
    }

    //百度地图
    public BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        // Handles one location result: it stops the request, then loads the notice with
        // coordinates or with empty strings.
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result or one of the excluded type is ignored, and location stays running.
            if (location != null && location.getLocType() != 167) {
                // Collects the fix's fields and a description for each location type into one
                // text.
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");// 对应的定位类型说明
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");// 经度
                sb.append(location.getLongitude());
                sb.append("\nradius : ");// 半径
                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");// 国家码
                sb.append(location.getCountryCode());
                sb.append("\nCountry : ");// 国家名称
                sb.append(location.getCountry());
                sb.append("\ncitycode : ");// 城市编码
                sb.append(location.getCityCode());
                sb.append("\ncity : ");// 城市
                sb.append(location.getCity());
                sb.append("\nDistrict : ");// 区
                sb.append(location.getDistrict());
                sb.append("\nStreet : ");// 街道
                sb.append(location.getStreet());
                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());
                sb.append("\nUserIndoorState: ");// 用户室内外判断结果
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());// 方向
                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());// 位置语义化信息
                sb.append("\nPoi: ");// POI信息
                if (location != null && location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = location.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
                    }
                }
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 速度
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());// 卫星数目
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 海拔高度
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());// gps质量判断
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// 如果有海拔高度
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());
                    }
                    sb.append("\noperationers : ");// 运营商信息
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }

                // Stops after the first accepted fix, so each startLocation call in getData gives
                // at most one result here.
                if (locationClient != null) {
                    locationClient.stopLocation();
                }
                // Only the longitude is checked; a value of 0 or Double.MIN_VALUE sends the notice
                // request with empty coordinates and does not store the fix.
                if (location.getLongitude() == Double.MIN_VALUE || location.getLongitude() == 0) {//坐标有问题
                    loadNotice("", "");
                } else {
                    String strLatitude = "latitude==>" + location.getLatitude();
                    String strLongitude = "longitude==>" + location.getLongitude();
                    // Longitude goes first, matching loadNotice(lng, lat); storing the fix lets a
                    // later getData load the notice directly if isRecentlyLocated reports it as
                    // recent.
                    loadNotice(String.valueOf("" + location.getLongitude()), String.valueOf("" + location.getLatitude()));
                    locationClient.setLocation(location);
                }
            }
        }
    };
    /**
     * Created in initData, then read by getData and by locationListener; onDestroy unregisters the
     * listener from it.
     */
    public LocationHelper locationClient;
}
