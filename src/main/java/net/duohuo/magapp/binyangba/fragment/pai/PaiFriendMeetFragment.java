/*
 * Shows a stack of swipeable person cards, loads them page by page from the server, reports each
 * like or dislike, and shows a countdown panel when the server says no more are available.
 * onInitView starts a cursor-based load through loadMeetPage, which sends nextPageNo and
 * lastUserId. After the "again" button, isReset makes every later load go through loadPageByNo,
 * which sends only pageNo. meetList is shared by both loaders, the card adapter and the swipe
 * callbacks: onCardExit reports the front card through checkPair and then removes it, and
 * onAdapterAboutToEmpty fetches the next page. A java.util.Timer posts ticks to countdownHandler,
 * which updates tv_time on the handler's thread.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import app.account.UserSession;
import app.api2.PaiMeetApi;
import app.event.ScrollOffsetHolder;
import app.model.bean.SpacerBean;
import app.home.factory.ConfirmDialog;
import app.home.factory.OrbitAnimation;
import app.util.Logger;
import app.network.ApiClient;
import app.pai.list.PaiCardAdapter;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.EditPersonInfoActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiFriendActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiFriendPairActivity;
import net.duohuo.magapp.binyangba.base.BaseLazyFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.pai.PaiFriendChooseEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiFriendMeetEntity;
import net.duohuo.magapp.binyangba.wedgit.DragCardsView;

import retrofit2.Call;

public class PaiFriendMeetFragment extends BaseLazyFragment implements View.OnClickListener {

    public static final String TAG = PaiFriendMeetFragment.class.getSimpleName();

    @BindView(R.id.drag_cards_view)
    public DragCardsView mDragCardsView;
    @BindView(R.id.btn_dislike)
    public ImageView btn_dislike;
    @BindView(R.id.btn_like)
    public ImageView btn_like;
    @BindView(R.id.btn_edit)
    public Button btn_edit;
    @BindView(R.id.btn_again)
    public Button btn_again;
    @BindView(R.id.rl_nodata)
    public RelativeLayout rl_nodata;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.rl_edit)
    public RelativeLayout rl_edit;
    @BindView(R.id.smv_pai_friend)
    public SimpleDraweeView smv_pai_friend;
    @BindView(R.id.iv_magnifying_glass)
    public ImageView iv_magnifying_glass;
    @BindView(R.id.rl_tips)
    public RelativeLayout rl_tips;
    @BindView(R.id.rl_time)
    public RelativeLayout rl_time;
    @BindView(R.id.tv_time)
    public TextView tv_time;

    /**
     * Set to true after every page request finishes; nothing in this class reads it.
     */
    public boolean loading;
    /**
     * Time in milliseconds of the last click that isRapidClick let through; 0 at start, so the
     * first click always passes.
     */
    public long lastClickTime;
    /**
     * Set when the press on the like button has left it or was cancelled, so the release no longer
     * counts as a tap.
     */
    public boolean likeMoved;
    public boolean dislikeMoved;
    /**
     * Touch-down coordinates in the button's own space, used to measure how far the finger has
     * moved.
     */
    public float likeDownX;
    public float likeDownY;
    public float dislikeDownX;
    public float dislikeDownY;

    /**
     * Built in onInitView over meetList, so the adapter reads the same list that the loaders and
     * swipe callbacks change.
     */
    public PaiCardAdapter adapter;

    /**
     * Cards still to show, in order; index 0 is the front card that checkPair reports and
     * onCardExit removes.
     */
    public List<PaiFriendMeetEntity.PaiFriendMeetData.PaiFriendMeetList> meetList = new ArrayList<>();

    /**
     * Page number for loadPageByNo; starts at 1, is set back to 1 by the "again" button and goes
     * up by one for each non-empty page.
     */
    public int pageNo = 1;
    /**
     * Page number for loadMeetPage, sent together with lastUserId; it is reset only by the
     * SpacerBean event.
     */
    public int nextPageNo = 1;
    public boolean isReset = false;//已重置并且第一次加载

    /**
     * Created lazily with a 1000 ms endless linear cycle and played on iv_magnifying_glass while
     * the card stack is empty.
     */
    public OrbitAnimation magnifyingAnimation;
    /**
     * True while the magnifying animation has been started and not yet cleared, so it is cleared
     * only once.
     */
    public boolean magnifying;

    public ConfirmDialog loginDialog;

    /**
     * The timer and task are cancelled and set to null together in cancelCountdown, so the getters
     * below build fresh ones; a cancelled Timer or TimerTask cannot be scheduled again.
     */
    public Timer countdownTimer;
    public TimerTask countdownTask;
    /**
     * Seconds left on the countdown panel; countdownHandler lowers it by one on each tick.
     */
    public int countdownSeconds = 0;
    /**
     * User id of the last card in the last page from loadMeetPage; sent with nextPageNo as the
     * paging cursor, and 0 before the first page.
     */
    public int lastUserId = 0;

    /**
     * Created on first use by formatCountdown and kept for later calls.
     */
    public SimpleDateFormat timeFormat;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_friend_meet;
    }

    @Override
    public void registerBus() {
        MyApplication.getBus().register(this);
    }

    @Override
    public void onInitView() {
        // showLoading(false) shows the loading view; the success callbacks dismiss it and the
        // failure callbacks turn it into a retry view.
        if (loadingView != null) {
            loadingView.showLoading(false);
        }
        btn_again.setOnClickListener(this);
        btn_edit.setOnClickListener(this);
        // The empty-state layout stays visible behind the cards; it shows whenever the stack has
        // no cards.
        rl_nodata.setVisibility(View.VISIBLE);

        // The request is enqueued and its callbacks run later, so the adapter created just below
        // already exists when onSuc appends cards.
        loadMeetPage();

        adapter = new PaiCardAdapter(context, meetList);
        mDragCardsView.setAdapter(adapter);
        // Passing the buttons lets the card view use them along with its own swipes.
        mDragCardsView.setButtons(btn_dislike, btn_like);

        smv_pai_friend.setImageURI(Uri.parse("res://mipmap/2131558434"));
        initCardListeners();
    }

    @Override
    public void onClick(View view) {
        // Every button needs a logged-in user; without one, only the login dialog opens.
        if (!UserSession.getInstance().isLoggedIn()) {
            showLoginDialog();
        } else {
            switch (view.getId()) {
                case R.id.btn_again: {
                    // Stops any running countdown before a fresh load from page 1, since a new
                    // countdown may be started by the response.
                    if (countdownTask != null) {
                        countdownTask.cancel();
                        countdownTask = null;
                    }
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    // Both panels are hidden first. While either is visible, onAdapterAboutToEmpty
                    // loads nothing and the magnifying animation is not started.
                    rl_time.setVisibility(View.INVISIBLE);
                    rl_edit.setVisibility(View.INVISIBLE);
                    // With no cards left, the search animation plays until loadPageByNo brings
                    // cards. The visibility check below always passes here, because both panels
                    // were hidden just above.
                    if (meetList.isEmpty()) {
                        btn_like.setVisibility(View.INVISIBLE);
                        btn_dislike.setVisibility(View.INVISIBLE);
                        if (magnifyingAnimation == null) {
                            magnifyingAnimation = new OrbitAnimation();
                            magnifyingAnimation.setDuration(1000);
                            magnifyingAnimation.setRepeatCount(-1);
                            magnifyingAnimation.setInterpolator(new LinearInterpolator());
                        }
                        if (rl_edit.getVisibility() != View.VISIBLE && rl_time.getVisibility() != View.VISIBLE) {
                            iv_magnifying_glass.startAnimation(magnifyingAnimation);
                            magnifying = true;
                        }
                    }
                    // From here on, onAdapterAboutToEmpty pages through loadPageByNo and checkPair
                    // sends 2 as its last argument.
                    isReset = true;
                    pageNo = 1;
                    loadPageByNo();
                }
                break;
                case R.id.btn_edit:
                    openEditProfile();
                    break;
                case R.id.btn_dislike:
                    if (mDragCardsView != null && meetList.size() > 0) {
                        // Taps less than 500 ms after the last accepted one are dropped, so one
                        // card is swiped per tap.
                        if (!isRapidClick()) {
                            mDragCardsView.swipeLeft();
                        }
                    }
                    break;
                case R.id.btn_like:
                    if (mDragCardsView != null && meetList.size() > 0) {
                        if (!isRapidClick()) {
                            mDragCardsView.swipeRight();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * On this bus event the stack is emptied and refilled through loadMeetPage. nextPageNo and
     * lastUserId are kept, so the reload resumes from the current cursor and not from page 1.
     */
    public void onEvent(ScrollOffsetHolder event) {
        Logger.debug(TAG, "LoginEvent");
        if (loadingView != null) {
            loadingView.showLoading(false);
        }
        btn_like.setVisibility(View.INVISIBLE);
        btn_dislike.setVisibility(View.INVISIBLE);
        meetList.clear();
        // The adapter must be told at once, since the list it reads has just been cleared.
        adapter.notifyDataSetChanged();
        loadMeetPage();
    }

    /**
     * Unregisters from the bus and stops the countdown, so the timer thread posts no more ticks
     * after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        countdownSeconds = 0;
        cancelCountdown();
    }

    /**
     * Fetches the next cursor page with nextPageNo and lastUserId. A failure or a non-success
     * return code turns the loading view into a retry view that calls this method again.
     */
    public final void loadMeetPage() {
        Logger.debug(TAG, "getMoreData");
        ApiClient.create(PaiMeetApi.class)
                .fetchMeetView(nextPageNo, lastUserId)
                .enqueue(new QfCallback<BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData>>() {
                    @Override
                    public void onAfter() {
                        loading = true;
                    }

                    @Override
                    public void onFail(Call<BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData>> call, Throwable t, int errorType) {
                        if (loadingView != null) {
                            loadingView.showFailed(errorType);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadMeetPage();
                                }
                            });
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData> ret, int errorType) {
                        // Only acts while the loading view is still on screen, so a failed later
                        // page does not cover cards already shown.
                        if (loadingView != null && loadingView.isShown()) {
                            loadingView.showFailed(ret.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadMeetPage();
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuc(BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData> ret) {
                        if (loadingView != null && loadingView.isShown()) {
                            loadingView.dismissLoadingView();
                        }
                        if (ret.getData() != null) {
                            // When meet_allow is 0, no cards from the response are added, but the
                            // panel logic below still runs.
                            if (ret.getData().getMeet_allow() != 0) {
                                if (ret.getData().getList() != null && ret.getData().getList().size() > 0) {
                                    // On page 1 the list is replaced rather than extended, so a
                                    // reload does not duplicate cards.
                                    if (nextPageNo == 1) {
                                        if (meetList != null) {
                                            meetList.clear();
                                        }
                                    }
                                    List<PaiFriendMeetEntity.PaiFriendMeetData.PaiFriendMeetList> pageList = ret.getData().getList();
                                    meetList.addAll(pageList);
                                    adapter.notifyDataSetChanged();
                                    // The cursor for the next request is the user id of the last
                                    // card in this page, not in the whole list.
                                    lastUserId = pageList.get(pageList.size() - 1).getUser_id();

                                    btn_like.setVisibility(View.VISIBLE);
                                    btn_dislike.setVisibility(View.VISIBLE);

                                    // nextPageNo only moves on after a non-empty page, so an empty
                                    // response repeats the same page next time.
                                    nextPageNo++;
                                } else if (meetList.size() == 0) {
                                    btn_like.setVisibility(View.INVISIBLE);
                                    btn_dislike.setVisibility(View.INVISIBLE);
                                }
                            }
                            // is_full 0 shows the edit-profile panel, but only to a logged-in
                            // user. Otherwise, a have_more of 0 shows the countdown panel with
                            // last_time seconds.
                            if (ret.getData().getIs_full() == 0) {
                                if (UserSession.getInstance().isLoggedIn()) {
                                    rl_edit.setVisibility(View.VISIBLE);
                                } else {
                                    rl_edit.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                if (ret.getData().getHave_more() == 0) {
                                    tv_time.setText(formatCountdown(ret.getData().getLast_time()));
                                    rl_time.setVisibility(View.VISIBLE);
                                    // The ticking timer starts only for a positive last_time; with
                                    // 0 the panel just shows the formatted value.
                                    if (ret.getData().getLast_time() > 0) {
                                        // Cancelling first keeps one timer running; the getters
                                        // then create a new timer and task that tick every 1000 ms
                                        // after a 1000 ms delay.
                                        countdownSeconds = 0;
                                        cancelCountdown();
                                        countdownSeconds = ret.getData().getLast_time();
                                        getCountdownTimer().schedule(getCountdownTask(), 1000L, 1000);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Same response handling as loadMeetPage, but paged by pageNo alone. Used after the "again"
     * button.
     */
    public final void loadPageByNo() {
        Logger.debug(TAG, "getMoreData");
        ApiClient.create(PaiMeetApi.class)
                .fetchMeetAgain(pageNo)
                .enqueue(new QfCallback<BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData>>() {
                    @Override
                    public void onAfter() {
                        loading = true;
                    }

                    // A transport failure here changes nothing on screen.
                    @Override
                    public void onFail(Call<BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData>> call, Throwable t, int errorType) {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData> ret, int errorType) {
                        if (loadingView != null && loadingView.isShown()) {
                            loadingView.showFailed(ret.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The retry from this failure view goes through loadMeetPage,
                                    // not this method.
                                    loadMeetPage();
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuc(BaseEntity<PaiFriendMeetEntity.PaiFriendMeetData> ret) {
                        if (loadingView != null && loadingView.isShown()) {
                            loadingView.dismissLoadingView();
                        }
                        if (ret.getData() != null) {
                            if (ret.getData().getMeet_allow() != 0) {
                                if (ret.getData().getList() != null && ret.getData().getList().size() > 0) {
                                    if (pageNo == 1) {
                                        if (meetList != null) {
                                            meetList.clear();
                                        }
                                    }
                                    // Cards have arrived, so the search animation started when the
                                    // stack emptied is stopped.
                                    if (magnifyingAnimation != null && magnifying) {
                                        iv_magnifying_glass.clearAnimation();
                                        magnifying = false;
                                    }
                                    meetList.addAll(ret.getData().getList());
                                    adapter.notifyDataSetChanged();

                                    btn_like.setVisibility(View.VISIBLE);
                                    btn_dislike.setVisibility(View.VISIBLE);

                                    // pageNo moves on only after a non-empty page; an empty one
                                    // leaves it for the next try.
                                    pageNo++;
                                } else if (meetList.size() == 0) {
                                    btn_like.setVisibility(View.INVISIBLE);
                                    btn_dislike.setVisibility(View.INVISIBLE);
                                }
                            }
                            if (ret.getData().getIs_full() == 0) {
                                if (UserSession.getInstance().isLoggedIn()) {
                                    rl_edit.setVisibility(View.VISIBLE);
                                } else {
                                    rl_edit.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                if (ret.getData().getHave_more() == 0) {
                                    tv_time.setText(formatCountdown(ret.getData().getLast_time()));
                                    rl_time.setVisibility(View.VISIBLE);
                                    if (ret.getData().getLast_time() > 0) {
                                        countdownSeconds = 0;
                                        cancelCountdown();
                                        countdownSeconds = ret.getData().getLast_time();
                                        getCountdownTimer().schedule(getCountdownTask(), 1000L, 1000);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Runs on the looper of the thread that creates the fragment. Message 1 comes from the timer
     * task once per second; each tick lowers countdownSeconds and shows it. At 0 or below it shows
     * "00:00:00" instead of a negative time.
     */
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    countdownSeconds--;
                    if (countdownSeconds > 0) {
                        tv_time.setText(formatCountdown(countdownSeconds));
                    } else {
                        tv_time.setText("00:00:00");
                    }
                    break;
            }
        }
    };

    /**
     * Creates the timer lazily, so after cancelCountdown has set it to null the next call gets a
     * fresh one.
     */
    public Timer getCountdownTimer() {
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        return countdownTimer;
    }

    /**
     * The task does no UI work itself. It runs on the timer's own thread and only posts message 1
     * to countdownHandler, which updates the view.
     */
    public TimerTask getCountdownTask() {
        if (countdownTask == null) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    countdownHandler.sendMessage(message);
                }
            };
        }
        return countdownTask;
    }

    /**
     * Resets every paging cursor and both panels, then starts again with loadMeetPage, but only
     * while hasLoaded is false.
     */
    public void onEvent(SpacerBean bean) {
        if (!hasLoaded) {
            nextPageNo = 1;
            pageNo = 1;
            isReset = false;
            lastUserId = 0;
            countdownSeconds = 0;
            rl_edit.setVisibility(View.INVISIBLE);
            rl_time.setVisibility(View.INVISIBLE);
            loadMeetPage();
        }
    }

    /**
     * 跳转到编辑资料
     */
    public void openEditProfile() {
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
     * Wires the card view's swipe, click and touch callbacks and the press-and-release handling of
     * the like and dislike buttons.
     */
    public final void initCardListeners() {
        mDragCardsView.setFlingListener(new DragCardsView.OnFlingListener() {
            @Override
            public void onCardRemoved() {

            }

            @Override
            public void onCardExit(boolean leftExit) {
                // checkPair has to run before remove(0), because it reads the user id of the front
                // card. A left exit sends 0 and a right exit sends 1.
                if (UserSession.getInstance().isLoggedIn()) {
                    if (leftExit) {
                        checkPair(0);
                    } else {
                        checkPair(1);
                    }
                    if (meetList.size() > 0) {
                        meetList.remove(0);
                    }
                    // When the last card is gone, the buttons are hidden and the search animation
                    // starts, unless the edit or countdown panel is showing.
                    if (meetList.isEmpty()) {
                        btn_like.setVisibility(View.INVISIBLE);
                        btn_dislike.setVisibility(View.INVISIBLE);
                        if (magnifyingAnimation == null) {
                            magnifyingAnimation = new OrbitAnimation();
                            magnifyingAnimation.setDuration(1000);
                            magnifyingAnimation.setRepeatCount(-1);
                            magnifyingAnimation.setInterpolator(new LinearInterpolator());
                        }
                        if (rl_edit.getVisibility() != View.VISIBLE && rl_time.getVisibility() != View.VISIBLE) {
                            iv_magnifying_glass.startAnimation(magnifyingAnimation);
                            magnifying = true;
                        }
                    } else {
                        if (magnifyingAnimation != null && magnifying) {
                            iv_magnifying_glass.clearAnimation();
                            magnifying = false;
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                    showLoginDialog();
                }
            }

            @Override
            public void onDragProgress(double progress) {
                PaiFriendActivity paiFriendActivity = (PaiFriendActivity) getActivity();
            }

            @Override
            public void onDragOffset(double progress) {

            }

            @Override
            public void onDragScale(double progress) {

            }

            // Called by the card view when its cards run low. Loads the next page only for a
            // logged-in user with neither panel showing, using the loader that isReset selects.
            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                Logger.debug(TAG, "onAdapterAboutToEmpty：" + itemsInAdapter);
                if (UserSession.getInstance().isLoggedIn()) {
                    if (rl_edit.getVisibility() != View.VISIBLE && rl_time.getVisibility() != View.VISIBLE) {
                        if (isReset) {
                            loadPageByNo();
                        } else {
                            loadMeetPage();
                        }
                    }
                }
            }
        });
        mDragCardsView.setOnItemClickListener(new DragCardsView.OnItemClickListener() {
            @Override
            public void onItemClicked(int index, Object dataObject) {
                //防止快速双击多次进入
                if (AppUtils.isRapidClickDefault()) {
                    return;
                }
                // index is used directly on meetList; an exception from a stale index is caught
                // and printed, and no screen opens.
                try {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", String.valueOf(meetList.get(index).getUser_id()));
                    intent.putExtra("enter_type", "enter_jiayou");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 触摸点落在卡片区域内时消费该触摸事件
        mDragCardsView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.debug(TAG, "event.getY:" + event.getY() + ",top:" + app.util.AppUtils.dpToPx(context, 64) + ",bottom:" + app.util.AppUtils.dpToPx(context, 356));
                // Consumes the touch only while there are cards and the y position lies between
                // dpToPx(64) minus 20 and dpToPx(356) plus 20 pixels. For example, if dpToPx(64)
                // is 192 and dpToPx(356) is 1068, then y must be between 172 and 1088.
                if (meetList.size() > 0 && event.getY() > app.util.AppUtils.dpToPx(context, 64) - 20 && event.getY() < app.util.AppUtils.dpToPx(context, 356) + 20) {
                    Logger.debug(TAG, "event.getY:" + (app.util.AppUtils.dpToPx(context, 64) - 20) + "," + (app.util.AppUtils.dpToPx(context, 356) + 20));
                    PaiFriendActivity paiFriendActivity = (PaiFriendActivity) getActivity();
                    return true;
                }
                return false;
            }
        });

        // scaleSmallAnim keeps its end state (fillAfter), so the button stays pressed-looking
        // until the release clears it and plays scaleBigAnim.
        final Animation scaleSmallAnim = AnimationUtils.loadAnimation(context, R.anim.scale_big_slow);
        scaleSmallAnim.setFillAfter(true);
        final Animation scaleBigAnim = AnimationUtils.loadAnimation(context, R.anim.scale_small_to_big);
        btn_dislike.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Down starts the press animation and records the point. A cancel, or a move
                // farther than the button's height, marks the press as moved. Up swipes left only
                // if the press never moved. For example, with height 120 a move of (90, 90) gives
                // length 127, which marks it moved.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                        dislikeMoved = true;
                        btn_dislike.clearAnimation();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        btn_dislike.startAnimation(scaleSmallAnim);
                        dislikeDownX = motionEvent.getX();
                        dislikeDownY = motionEvent.getY();
                        dislikeMoved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        double moveX = motionEvent.getX() - dislikeDownX;
                        double moveY = motionEvent.getY() - dislikeDownY;
                        int length = (int) Math.sqrt(moveX * moveX + moveY * moveY);
                        if (length > btn_dislike.getHeight()) {
                            dislikeMoved = true;
                            btn_dislike.clearAnimation();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!dislikeMoved) {
                            btn_dislike.clearAnimation();
                            btn_dislike.startAnimation(scaleBigAnim);
                            if (mDragCardsView != null && meetList.size() > 0) {
                                if (!isRapidClick()) {
                                    mDragCardsView.swipeLeft();
                                }
                            }
                        }
                        break;
                }
                // Always returns true, so the button consumes the whole gesture and its click
                // listener is not reached.
                return true;
            }
        });

        btn_like.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Same handling as the dislike button, but a release that never moved swipes the
                // front card right.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                        likeMoved = true;
                        btn_like.clearAnimation();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        btn_like.startAnimation(scaleSmallAnim);
                        likeDownX = motionEvent.getX();
                        likeDownY = motionEvent.getY();
                        likeMoved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        double moveX = motionEvent.getX() - likeDownX;
                        double moveY = motionEvent.getY() - likeDownY;
                        int length = (int) Math.sqrt(moveX * moveX + moveY * moveY);
                        if (length > btn_like.getHeight()) {
                            likeMoved = true;
                            btn_like.clearAnimation();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!likeMoved) {
                            btn_like.clearAnimation();
                            btn_like.startAnimation(scaleBigAnim);
                            if (mDragCardsView != null && meetList.size() > 0) {
                                if (!isRapidClick()) {
                                    mDragCardsView.swipeRight();
                                }
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }


    /**
     * 判断快速点击
     *
     * @return boolean
     */
    public boolean isRapidClick() {
        // For example, with lastClickTime at 1000, a click at 1300 gives 300, which counts as
        // rapid and is dropped without updating the time. A click at 1600 gives 600, so it passes
        // and lastClickTime becomes 1600. An interval of 0 or less also passes.
        long curClickTime = System.currentTimeMillis();
        long timeInterval = curClickTime - lastClickTime;
        if (0L < timeInterval && timeInterval < 500) {
            return true;
        } else {
            lastClickTime = curClickTime;
            return false;
        }
    }

    /**
     * Cancels and clears both the task and the timer, which stops the timer thread. The next
     * schedule then has to build new ones through the getters.
     */
    public final void cancelCountdown() {
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    public final void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = new ConfirmDialog(context);
        }
        // The listeners are set again on every call; setContent shows the dialog.
        loginDialog.setContent("想看照片，也先登录一下嘛～", "立即登录", "残忍拒绝");
        loginDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the login screen opens.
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

    /**
     * Reports the choice for the front card (is_like 0 for left, 1 for right). It sends 2 as the
     * last argument after a reset and 1 otherwise, and does nothing if the list is empty. Failures
     * are ignored.
     */
    public final void checkPair(int is_like) {
        if (meetList.size() == 0) {
            return;
        }
        ApiClient.create(PaiMeetApi.class).fetchChooseAgain(meetList.get(0).getUser_id(), is_like, 1, isReset ? 2 : 1)
                .enqueue(new QfCallback<BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData>>() {
                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onFail(Call<BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData>> call, Throwable t, int errorType) {
                    }

                    @Override
                    public void onOtherRet(BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData> ret, int errorType) {
                    }

                    @Override
                    public void onSuc(BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData> ret) {
                        if (ret.getData() != null) {
                            PaiFriendChooseEntity.PaiFriendChooseData data = ret.getData();
                            // Opens the pair screen only when like_yet is 1, is_like_both is 0 and
                            // a like name is present; any other response shows nothing.
                            if (data.getLike_yet() == 1 && data.getIs_like_both() == 0 && !TextUtils.isEmpty(data.getLike_name())) {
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
                });
    }

    /**
     * Formats a count of seconds as hours, minutes and seconds by treating it as milliseconds from
     * the epoch in GMT. For example, 3725 becomes 3725000 ms, shown as "01:02:05". Because HH is
     * the hour of the day, 90000 seconds shows "01:00:00".
     */
    public final String formatCountdown(int countdownSeconds) {
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("HH:mm:ss");
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        return timeFormat.format(countdownSeconds * 1000);
    }
}
