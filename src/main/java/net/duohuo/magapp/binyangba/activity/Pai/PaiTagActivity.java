/*
 * Shows the detail screen for one topic tag: its header, banner, participant avatars, an optional
 * chat group, a follow toggle, sharing, an embedded WebView and a two-page pager. initData runs
 * first: it inflates the layout, binds the views, registers on the app bus and reads the tag id
 * from either a VIEW deep link or the intent extras. Only a non-empty id reaches initView, which
 * wires the listeners, sends the topic-info request and configures the WebView. The request's
 * reply goes to PaiTagDataCallback, which is built with this activity, the tag id and the page
 * index. The static accessors and setters expose the activity's fields, and access$2700 forwards
 * to bindTagDetail, which fills the header from the parsed entity.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.api2.TopicSideApi;
import app.model.bean.CountHolder;
import app.module.shared.core.event.pai.FollowStateChangedEvent;
import app.util.ActivityLauncher;
import app.util.AppUtils;
import app.util.GroupJoinHelper;
import app.util.ImageUtils;
import app.ui.dialog.SaveImageDialog;
import app.ui.dialog.ShareDialog;
import app.gift.callback.OnCenterDoubleClickListener;

import app.account.UserSession;
import app.image.ImageLoader;
import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;
import app.util.DrawableTintUtil;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.JoinGroupConfirmActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.forum.ForumPlateShareEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ChatGroup;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiFloatEntity;
import net.duohuo.magapp.binyangba.entity.pai.Pai_Tag_Detail_Entity;
import net.duohuo.magapp.binyangba.entity.webview.LocalShareEntity;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;
import net.duohuo.magapp.binyangba.fragment.pai.Pai_Topic_HotFragment;
import net.duohuo.magapp.binyangba.fragment.pai.Pai_Topic_NewFragment;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;
import net.duohuo.magapp.binyangba.wedgit.TouchWebView;
import net.duohuo.magapp.binyangba.wedgit.doubleclick.DoubleTapRelativeLayout;

import retrofit2.Call;

/**
 * 话题详情
 */
public class PaiTagActivity extends BaseActivity {
    /**
     * Intent extra key for the tag id. initData reads it only when the activity is not started by
     * a VIEW deep link.
     */
    public static final String TAG_ID = "tag_id";
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.view_webview_top)
    public View view_webview_top;
    @BindView(R.id.rl_share)
    public RelativeLayout rl_share;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.tv_topic_title)
    public TextView tv_topic_title;
    @BindView(R.id.img_author)
    public SimpleDraweeView img_author;
    @BindView(R.id.tv_topic_participate_num)
    public TextView tv_topic_participate_num;
    @BindView(R.id.tv_view_operate)
    public TextView tv_view_operate;
    @BindView(R.id.tip_arrow)
    public SimpleDraweeView tip_arrow;
    @BindView(R.id.top_view)
    public LinearLayout top_view;
    @BindView(R.id.ll_topic_detail)
    public LinearLayout ll_topic_detail;
    @BindView(R.id.ll_view_topic_detail)
    public LinearLayout ll_view_topic_detail;
    @BindView(R.id.topic_image_bg)
    public SimpleDraweeView topic_image_bg;
    @BindView(R.id.ll_participants)
    public LinearLayout ll_participants;
    @BindView(R.id.sdv_head_one)
    public SimpleDraweeView sdv_head_one;
    @BindView(R.id.sdv_head_two)
    public SimpleDraweeView sdv_head_two;
    @BindView(R.id.sdv_head_thress)
    public SimpleDraweeView sdv_head_thress;
    @BindView(R.id.sdv_head_four)
    public SimpleDraweeView sdv_head_four;
    @BindView(R.id.sdv_head_five)
    public SimpleDraweeView sdv_head_five;
    @BindView(R.id.tv_participants_num)
    public TextView tv_participants_num;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.pai_topic_detail)
    public LinearLayout pai_topic_detail;
    @BindView(R.id.rl_top_doubletap)
    public DoubleTapRelativeLayout rl_top_doubletap;
    @BindView(R.id.icon_pai_photo)
    public FloatingActionButton icon_pai_photo;
    @BindView(R.id.webview)
    public TouchWebView webview;
    @BindView(R.id.fl_pai_like)
    public FrameLayout flPaiLike;
    @BindView(R.id.iv_topic_like)
    public ImageView ivTopicLike;

    @BindView(R.id.ll_chat)
    public LinearLayout llChat;
    @BindView(R.id.iv_join_group)
    public ImageView ivJoinGroup;
    @BindView(R.id.smv_group_head)
    public SimpleDraweeView smvGroupHead;
    @BindView(R.id.tv_group_name)
    public TextView tvGroupName;
    @BindView(R.id.tv_group_desc)
    public TextView tvGroupDesc;

    @BindView(R.id.tv_fill)
    public TextView tvFill;

    /**
     * Loaded in initView before the first request is sent, so bindTagDetail always finds it.
     * bindTagDetail tints it with colorGray for a full group or after a join attempt, and with
     * colorMain otherwise.
     */
    public Drawable joinGroupIcon;
    /**
     * Stays null until initData sets it, and becomes "" if reading the intent throws. A null or
     * empty id means initView never runs and no request is made.
     */
    public String tagId = null;
    //分享相关
    public String shareTitle = "", shareImage = "", shareUrl = "", shareDesc = "";
    public ForumPlateShareEntity plateShareEntity;
    //分享来源
    public String shareSource;
    /**
     * Built lazily on the first share and then reused.
     */
    public ShareDialog shareHelper;
    /**
     * Starts from the "pai_follow_topic" extra, default 0. toggleFollow flips it only when it is 0
     * or 1; any other value is left unchanged.
     */
    public int followState = 0;//0为非关注，1为关注
    /**
     * Starts true to match the detail block, which is shown until the user collapses it.
     */
    public boolean isDetailExpanded = true;
    public List<BaseFragment> fragments = new ArrayList<>();
    public TagPagerAdapter pagerAdapter;
    /**
     * Decides what back does: goToMainTab when true, finish when false. Set in initData before
     * initView reads it.
     */
    public boolean isGoToMain = false;
    /**
     * Sent inside a CountHolder on the bus when the user unfollows. It is -1 when the launching
     * intent does not supply it.
     */
    public int followItemPosition = -1;
    /**
     * Sent with every FollowStateChangedEvent after a follow or unfollow succeeds. It is -1 when
     * the intent lacks it.
     */
    public int newItemPosition = -1;
    public SaveImageDialog imageSaver;
    public ProgressDialog progressDialog;
    /**
     * Tints for the join-group icon: colorMain when joining is possible, colorGray when the group
     * is full or already handled.
     */
    public int colorMain = Color.parseColor("#15BFFF");
    public int colorGray = Color.parseColor("#FFDCD7D7");
    public Pai_Topic_HotFragment hotTopicFragment;
    public Pai_Topic_NewFragment newTopicFragment;

    /**
     * Makes the loading view appear only for the first topic-info request, not for later ones.
     */
    public boolean isFirstLoad = true;
    public boolean isTagLoaded;
    /**
     * When false, a successful unfollow disables the share button again.
     */
    public boolean isShareEnabled = true;

    /**
     * Static accessors that let the anonymous and inner callback classes reach this activity's
     * fields. The setters return the value they were given.
     */
    public static LoadingView getLoadingView(PaiTagActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingView2(PaiTagActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingView3(PaiTagActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingView4(PaiTagActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingView5(PaiTagActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingView6(PaiTagActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getDefaultLoadingView(PaiTagActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getDefaultLoadingViewOrNull(PaiTagActivity activity) {
        return activity.loadingView;
    }

    public static boolean isTagLoaded(PaiTagActivity activity) {
        return activity.isTagLoaded;
    }

    public static ForumPlateShareEntity getPlateShareEntity(PaiTagActivity activity) {
        return activity.plateShareEntity;
    }

    public static List getFragments(PaiTagActivity activity) {
        return activity.fragments;
    }

    public static TagPagerAdapter getPagerAdapter(PaiTagActivity activity) {
        return activity.pagerAdapter;
    }

    public static Context getAppContext(PaiTagActivity activity) {
        return activity.context;
    }

    public static Context getMainColor(PaiTagActivity activity) {
        return activity.context;
    }

    public static LoadingView getEmptyLoadingView(PaiTagActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getOtherLoadingView(PaiTagActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getOtherLoadingViewOrNull(PaiTagActivity activity) {
        return activity.loadingView;
    }

    public static Pai_Topic_NewFragment setNewTopicFragment(PaiTagActivity activity, Pai_Topic_NewFragment fragment) {
        activity.newTopicFragment = fragment;
        return fragment;
    }

    public static String setShareDesc(PaiTagActivity activity, String desc) {
        activity.shareDesc = desc;
        return desc;
    }

    public static String setShareImage(PaiTagActivity activity, String image) {
        activity.shareImage = image;
        return image;
    }

    public static String setShareTitle(PaiTagActivity activity, String title) {
        activity.shareTitle = title;
        return title;
    }

    public static Pai_Topic_HotFragment setHotTopicFragment(PaiTagActivity activity, Pai_Topic_HotFragment fragment) {
        activity.hotTopicFragment = fragment;
        return fragment;
    }

    public static boolean setShareEnabled(PaiTagActivity activity, boolean enabled) {
        activity.isShareEnabled = enabled;
        return enabled;
    }

    public static boolean setTagLoaded(PaiTagActivity activity, boolean loaded) {
        activity.isTagLoaded = loaded;
        return loaded;
    }

    public static ForumPlateShareEntity setPlateShareEntity(PaiTagActivity activity, ForumPlateShareEntity entity) {
        activity.plateShareEntity = entity;
        return entity;
    }

    public static String setShareUrl(PaiTagActivity activity, String url) {
        activity.shareUrl = url;
        return url;
    }

    public static TagPagerAdapter setPagerAdapter(PaiTagActivity activity, TagPagerAdapter adapter) {
        activity.pagerAdapter = adapter;
        return adapter;
    }

    public static Pai_Topic_HotFragment getHotTopicFragment(PaiTagActivity activity) {
        return activity.hotTopicFragment;
    }

    public static Pai_Topic_NewFragment getNewTopicFragment(PaiTagActivity activity) {
        return activity.newTopicFragment;
    }

    public static String getTagId(PaiTagActivity activity) {
        return activity.tagId;
    }

    public static int getFollowState(PaiTagActivity activity) {
        return activity.followState;
    }

    public static void setFollowState(PaiTagActivity activity, int state) {
        activity.followState = state;
    }

    /**
     * Forwards the parsed detail entity and a possibly null chat group to bindTagDetail.
     */
    public static void access$2700(PaiTagActivity activity, Pai_Tag_Detail_Entity entity, ChatGroup chatGroup) {
        activity.bindTagDetail(entity, chatGroup);
    }

    /**
     * Left empty. The views are set up in initView, which initData calls once a tag id is known.
     */
    @Override
    public void initViews() {

    }

    /**
     * Sent as the page size with every topic-info request. No shown code changes it from 1.
     */
    public int pageSize = 1;

    //获取话题详情数据
    public void getHeardViewPageTabData(final int index, final String tagId) {
        // The flag is cleared right after the first call, so only the first load covers the screen
        // with the loading view.
        if (isFirstLoad) {
            loadingView.showLoadingWithTitle(true);
            isFirstLoad = false;
        }


        // The request runs asynchronously. Its callback gets this activity, the tag id and the
        // same index; initView passes index 1.
        ApiClient.create(TopicSideApi.class).fetchTopicInfo(index, tagId, pageSize).enqueue(new PaiTagDataCallback(this, tagId, index));
    }

    //设置监听
    public final void initListener() {
        //关闭
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //分享
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        //关注
        flPaiLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that come too fast, so repeated taps cannot send several follow
                // requests while one is still pending.
                if (AppUtils.isRapidClickDefault()) {
                    return;
                }
                // One dialog is created and reused. toggleFollow's onFail and onAfter dismiss it.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                }
                progressDialog.setMessage("正在加载中");
                progressDialog.show();
                toggleFollow();
            }
        });

        //展开/隐藏详情
        ll_view_topic_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDetailExpanded) {
                    //隐藏
                    ll_topic_detail.setVisibility(View.GONE);
                    tv_view_operate.setText(context.getString(R.string.plate_expand));
                    ImageLoader.loadResizedImageCustom(tip_arrow, "res://" + context.getPackageName() + "/2131559300", 50, 50);
                    isDetailExpanded = false;
                } else {
                    //取消隐藏
                    ll_topic_detail.setVisibility(View.VISIBLE);
                    tv_view_operate.setText(context.getString(R.string.plate_collapse));
                    ImageLoader.loadResizedImageCustom(tip_arrow, "res://" + context.getPackageName() + "/2131559298", 50, 50);
                    isDetailExpanded = true;
                }
            }
        });

        //下拉刷新
        swiperefreshlayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        // Refreshes the fragment for the current page: page 0 is the new-topics fragment and page
        // 1 the hot one. The null checks make a pull do nothing until the setters have stored the
        // fragments.
        swiperefreshlayout.setOnRefreshListener(() -> {
            if (viewpager.getCurrentItem() == 0 && newTopicFragment != null) {
                newTopicFragment.refresh();
            } else if (viewpager.getCurrentItem() == 1 && hotTopicFragment != null) {
                hotTopicFragment.refreshData();
            }
        });

        //点击跳到拍发布页面
        icon_pai_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Wraps the current title in # marks; for example, a title Cats becomes "#Cats#",
                // which is passed to the photo picker as prefilled content.
                bundle.putString("content", "#" + tv_topic_title.getText().toString() + "#");
                ActivityLauncher.openPhotoPicker(PaiTagActivity.this, bundle);
            }
        });

        //长按跳到拍发布页面，未登录时跳到登录页面
        icon_pai_photo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A logged-in user goes straight to the publish screen with the same #title# text
                // and without opening the photo picker. Otherwise the login screen opens.
                if (UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(context, PaiPublishActivity.class);
                    intent.putExtra("content", "#" + tv_topic_title.getText().toString() + "#");
                    intent.putExtra("long_click_publish_text", true);
                    intent.putExtra("need_start_photo_select_activity", false);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
                // Returning true consumes the long click, so the normal click is not handled as
                // well.
                return true;
            }
        });

        // A double tap in the top area asks the current page's fragment to load more: page 0 is
        // the new-topics fragment and page 1 the hot one.
        rl_top_doubletap.setListener(new OnCenterDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                if (viewpager.getCurrentItem() == 0) {
                    newTopicFragment.loadMore();
                } else if (viewpager.getCurrentItem() == 1) {
                    hotTopicFragment.loadMore();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When isGoToMain is set, back goes to the main tab instead of just closing this screen.
        if (isGoToMain) {
            goToMainTab();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in initData. It runs before super.onDestroy so the bus
        // drops this activity before it is torn down.
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    public void onEvent(PaiFloatEntity paiFloatEntity) {
        boolean scrollUp = paiFloatEntity.isScrollUp();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //设置下拉刷新状态
    public void setRefeshing(boolean refeshing) {
        // Lets callers outside this class start or stop the pull-to-refresh indicator.
        swiperefreshlayout.setRefreshing(refeshing);
    }

    //分享
    public final void share() {
        // Built with type 4, the same value later passed as the fourth number to ShareEntity.
        if (shareHelper == null) {
            shareHelper = new ShareDialog.Builder(context, 4).build();
        }
        // Reads the share fields at tap time, so it picks up whatever the setters last stored.
        ShareEntity entity = new ShareEntity(tagId, shareTitle, shareDesc, shareImage, shareUrl, 4,
                0, 0, 1, shareSource);

        // The local share entry carries only the description.
        LocalShareEntity shareEntity = new LocalShareEntity(shareDesc, null);
        shareHelper.showShareContent(entity, shareEntity, null);
    }

    public final void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Uses the toolbar as the action bar without its title, and zeroes the content insets so
        // the custom toolbar views reach both edges.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);

        // Depends on isGoToMain, which initData has already set at this point.
        setSlidrCanBackIsGoMain(isGoToMain, R.id.pai_topic_detail);

        imageSaver = new SaveImageDialog(this);

        // The follow button stays hidden and sharing stays disabled until code outside this method
        // turns them back on.
        flPaiLike.setVisibility(View.GONE);
        rl_share.setEnabled(false);
        // Loaded before the request below is sent, so bindTagDetail can tint it when the reply
        // arrives.
        joinGroupIcon = ContextCompat.getDrawable(context, R.mipmap.icon_join_group);

        initListener();
        // Loads page index 1 for the current tag. tagId is non-empty here because initData calls
        // initView only in that case.
        getHeardViewPageTabData(1, tagId);
        setupWebSettings();
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // Lets parent views intercept touches again, then sets layout params: full
                    // width, content height, 12dp margins on the sides and 5dp above and below.
                    webview.requestDisallowInterceptTouchEvent(false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    int dp_12 = AppUtils.dpToPx(context, 12.0F);
                    int dp_5 = AppUtils.dpToPx(context, 5.0F);
                    params.setMargins(dp_12, dp_5, dp_12, dp_5);
                    webview.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * 拦截判断是否是特殊的url跳转
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs that start with the app_name_pinyin string are handed to AppUtils.openUri.
                // All others open through ActivityLauncher in a new task. Returning true stops the
                // WebView from navigating to either kind.
                if (url.startsWith(getString(R.string.app_name_pinyin))) {
                    AppUtils.openUri(context, url, false);
                } else {
                    ActivityLauncher.openUrlInNewTask(context, url, null);
                }
                return true;
            }

        });

        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Saves the image only when the long press lands on an image. Returning false
                // leaves the event unconsumed.
                WebView.HitTestResult htr = webview.getHitTestResult();
                Logger.log("长按事件触发,type=====>" + htr.getType() + "extra=====>" + htr.getExtra());
                if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    imageSaver.saveImage(htr.getExtra());
                }
                return false;
            }
        });

        // Pull-to-refresh is enabled only when the app bar is fully expanded (offset 0). Any
        // negative offset, for example -1 during a collapse, disables it so the pull gesture does
        // not compete with scrolling.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (verticalOffset >= 0) {
                swiperefreshlayout.setEnabled(true);
            } else {
                swiperefreshlayout.setEnabled(false);
            }

        });

    }

    public final void setupWebSettings() {
        boolean isDebug =
                MyApplication.isWebViewDebug();
        // Remote WebView debugging is turned on only when the application flag is set and the
        // device runs KitKat or later.
        if (isDebug) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);//开启调试
            }
        }

        WebSettings mWebSettings = webview.getSettings();
        //5.0 上 开启混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置允许HTTPS和HTTP混合
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //开启JS交互
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Turns off file access. On API 16 and later it also blocks pages loaded from file URLs
        // from reading other files or other origins.
        mWebSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= 16) {
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        //编码设置
        mWebSettings.setDefaultTextEncodingName("UTF-8");

        //自适应屏幕
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //设置是否支持缩放
        mWebSettings.setSupportZoom(true);
        //是否有控件
        mWebSettings.setBuiltInZoomControls(true);

        // A wide viewport combined with the zoom settings above lets wide pages be viewed and
        // zoomed.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportMultipleWindows(false);

        //允许缓存
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //不使用缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    public final void toggleFollow() {
        // The same followTopic call is used to follow and to unfollow. The local state changes
        // only in onSuc, so a failed call leaves the icon and the flag as they were.
        ApiClient.create(TopicSideApi.class).followTopic(tagId).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int statusCode) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuc(BaseEntity<Void> data) {
                String tip = "";
                // From followed (1) the code unfollows: it sends followItemPosition on the bus,
                // sets the state to 0, shows the untinted unlike icon and re-disables sharing if
                // it is not allowed.
                if (followState == 1) {
                    //当前是关注
                    MyApplication.getBus().post(new CountHolder(followItemPosition));
                    followState = 0;
                    if (!isShareEnabled) {
                        rl_share.setEnabled(false);
                    }
                    ivTopicLike.setImageResource(R.mipmap.icon_pai_tag_unlike);
                    ivTopicLike.clearColorFilter();
                    tip = "取消关注成功";
                } else if (followState == 0) {
                    //当前为未关注
                    followState = 1;
                    ivTopicLike.setImageResource(R.mipmap.icon_pai_tag_like);
                    ivTopicLike.setColorFilter(ConfigHelper.getColorMainInt(context));
                    tip = "关注成功";
                }
                // Posted after either branch with the new state; for example, after a follow it
                // carries newItemPosition and 1. If the state was neither 0 nor 1, no branch runs,
                // tip stays "" and the toast is empty.
                MyApplication.getBus().post(new FollowStateChangedEvent(newItemPosition, followState));
                Toast.makeText(PaiTagActivity.this, "" + tip, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter() {
                // Dismisses the dialog here as well as in onFail. The isShowing check makes the
                // second dismissal do nothing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<Void> data, int ret) {
            }

        });
    }


    /**
     * Serializes the JSONObject back to text and parses it into cls. If obj is not a JSONObject,
     * the cast throws ClassCastException and the method returns null. The result type is whatever
     * the caller assigns it to.
     */
    public static <T> T getInfoFlowEntity(Object obj, Class cls) {
        try {
            JSONObject json = (JSONObject) obj;
            return (T) JSON.parseObject(json.toJSONString(), cls);
        } catch (ClassCastException e) {
            return null;
        }
    }


    public final void bindTagDetail(Pai_Tag_Detail_Entity entity, final ChatGroup chatGroup) {
        // Concatenating with "" turns a null title or desc into the text "null" instead of
        // throwing.
        tv_topic_title.setText("" + entity.title);
        tv_topic_participate_num.setText("" + entity.desc);

        //話題背景
        topic_image_bg.setAspectRatio(Float.valueOf(entity.banner_w + "") / entity.banner_h);

        // The aspect ratio set just above is banner_w divided by banner_h in float; for example,
        // 750 and 300 give 2.5. The banner is then requested at 300x300 and shown at that ratio.
        ImageLoader.loadResizedImageCustom(topic_image_bg, entity.banner + "", 300, 300);
        // The participant count is shown only when the entity has a user block.
        if (entity.user != null) {
            tv_participants_num.setText(entity.user.user_num + "");
        }

        // The chat row is shown only for a non-null group whose gid is not 0.
        if (chatGroup != null && chatGroup.getGid() != 0) {
            llChat.setVisibility(View.VISIBLE);
            ImageUtils.loadUri(smvGroupHead, Uri.parse(chatGroup.getCover()));
            tvGroupName.setText(chatGroup.getName());
            tvGroupDesc.setText(chatGroup.getDesc());
            // is_max equal to 1 marks the group as full: the fill label shows and the join icon
            // turns gray and disabled. Any other value shows the icon in the main color and
            // enables it.
            if (chatGroup.getIs_max() == 1) {
                tvFill.setVisibility(View.VISIBLE);
                ivJoinGroup.setImageDrawable(DrawableTintUtil.tint(joinGroupIcon, colorGray));
                ivJoinGroup.setEnabled(false);
            }else {
                tvFill.setVisibility(View.GONE);
                ivJoinGroup.setImageDrawable(DrawableTintUtil.tint(joinGroupIcon, colorMain));
                ivJoinGroup.setEnabled(true);
            }
            // Tapping the row opens the join confirmation screen for this gid. Tapping the icon
            // joins directly through GroupJoinHelper.
            llChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, JoinGroupConfirmActivity.class);
                    intent.putExtra("gid", chatGroup.getGid());
                    startActivity(intent);
                }
            });
            ivJoinGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupJoinHelper.joinGroup(context, chatGroup.getGid(), chatGroup.getEid(), chatGroup.getName(), chatGroup.getCover(), new GroupJoinHelper.GroupJoinCallback() {
                        @Override
                        public void onAllowed() {
                            // When GroupJoinHelper reports onAllowed, the icon is grayed and
                            // disabled, the same as for a full group, and a toast is shown.
                            ivJoinGroup.setEnabled(false);
                            ivJoinGroup.setImageDrawable(DrawableTintUtil.tint(joinGroupIcon, colorGray));
                            Toast.makeText(context, "啊哦~你来晚了一步，看看别的群吧！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } else {
            llChat.setVisibility(View.GONE);
        }

        // Shows one avatar per listed user, up to five. Unused slots are INVISIBLE, so they keep
        // their space. For example, 3 users fill slots one to three; 7 users fill all five from
        // indices 0 to 4, and the rest are not shown. An empty list or a missing user block hides
        // the row.
        if (entity.user != null && entity.user.user_list.size() != 0) {
            ll_participants.setVisibility(View.VISIBLE);

            if (entity.user.user_list.size() == 1) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.INVISIBLE);
                sdv_head_thress.setVisibility(View.INVISIBLE);
                sdv_head_four.setVisibility(View.INVISIBLE);
                sdv_head_five.setVisibility(View.INVISIBLE);
                ImageUtils.loadUri(sdv_head_one, Uri.parse(entity.user.user_list.get(0).avatar + ""));
            } else if (entity.user.user_list.size() == 2) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.VISIBLE);
                sdv_head_thress.setVisibility(View.INVISIBLE);
                sdv_head_four.setVisibility(View.INVISIBLE);
                sdv_head_five.setVisibility(View.INVISIBLE);
                ImageUtils.loadUri(sdv_head_one, Uri.parse(entity.user.user_list.get(0).avatar + ""));
                ImageUtils.loadUri(sdv_head_two, Uri.parse(entity.user.user_list.get(1).avatar + ""));
            } else if (entity.user.user_list.size() == 3) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.VISIBLE);
                sdv_head_thress.setVisibility(View.VISIBLE);
                sdv_head_four.setVisibility(View.INVISIBLE);
                sdv_head_five.setVisibility(View.INVISIBLE);
                ImageUtils.loadUri(sdv_head_one, Uri.parse(entity.user.user_list.get(0).avatar + ""));
                ImageUtils.loadUri(sdv_head_two, Uri.parse(entity.user.user_list.get(1).avatar + ""));
                ImageUtils.loadUri(sdv_head_thress, Uri.parse(entity.user.user_list.get(2).avatar + ""));
            } else if (entity.user.user_list.size() == 4) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.VISIBLE);
                sdv_head_thress.setVisibility(View.VISIBLE);
                sdv_head_four.setVisibility(View.VISIBLE);
                sdv_head_five.setVisibility(View.INVISIBLE);
                ImageUtils.loadUri(sdv_head_one, Uri.parse(entity.user.user_list.get(0).avatar + ""));
                ImageUtils.loadUri(sdv_head_two, Uri.parse(entity.user.user_list.get(1).avatar + ""));
                ImageUtils.loadUri(sdv_head_thress, Uri.parse(entity.user.user_list.get(2).avatar + ""));
                ImageUtils.loadUri(sdv_head_four, Uri.parse(entity.user.user_list.get(3).avatar + ""));
            } else if (entity.user.user_list.size() >= 5) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.VISIBLE);
                sdv_head_thress.setVisibility(View.VISIBLE);
                sdv_head_four.setVisibility(View.VISIBLE);
                sdv_head_five.setVisibility(View.VISIBLE);
                ImageUtils.loadUri(sdv_head_one, Uri.parse(entity.user.user_list.get(0).avatar + ""));
                ImageUtils.loadUri(sdv_head_two, Uri.parse(entity.user.user_list.get(1).avatar + ""));
                ImageUtils.loadUri(sdv_head_thress, Uri.parse(entity.user.user_list.get(2).avatar + ""));
                ImageUtils.loadUri(sdv_head_four, Uri.parse(entity.user.user_list.get(3).avatar + ""));
                ImageUtils.loadUri(sdv_head_five, Uri.parse(entity.user.user_list.get(4).avatar + ""));
            }
        } else {
            ll_participants.setVisibility(View.GONE);
        }
        // The listener is attached even when the row is hidden. It passes the tag id as the
        // "topicId" extra.
        ll_participants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaiParticipateListActivity.class);
                intent.putExtra("topicId", tagId + "");
                context.startActivity(intent);
            }
        });

        // Like the check above, this line tests entity.user for null before reading it.
        if (entity.user != null && entity.user.owner != null) {
            ImageUtils.loadUri(img_author, Uri.parse(entity.user.owner.getAvatar() + ""));
            img_author.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", entity.user.owner.getUid() + "");
                    context.startActivity(intent);
                }
            });
        }

    }

    /**
     * 话题页各Tab的Fragment适配器
     */
    public class TagPagerAdapter extends FragmentPagerAdapter {
        /**
         * The two lists are used in parallel: position i takes its fragment from fragments and its
         * title from tabs. getCount uses only fragments, so tabs must have at least as many
         * entries.
         */
        public List<BaseFragment> fragments;
        public ArrayList<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs;

        public TagPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, ArrayList<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs) {
            super(fm);
            this.fragments = fragments;
            this.tabs = tabs;
        }

        @Override
        public int getCount() {
            // A null fragment list gives zero pages instead of throwing.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTab_name();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // These must run before anything touches a bound view field, because the fields stay unset
        // until ButterKnife.bind.
        setContentView(R.layout.activity_pai_topic_detail);
        ButterKnife.bind(this);

        // The check keeps the bus from registering this activity twice. onDestroy unregisters it.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }

        try {
            // For a deep link, the tag id comes from the "tid" query parameter. isGoToMain is true
            // when this activity is the root of its task, for example when a link opens it with no
            // other screen of the app underneath.
            if ("android.intent.action.VIEW".equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    try {
                        tagId = uri.getQueryParameter("tid");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (isTaskRoot()) {
                        isGoToMain = true;
                    } else {
                        isGoToMain = false;
                    }
                }
            } else {
                // For a normal launch, both values come from extras. If getExtras() returns null,
                // the resulting exception is caught below and tagId becomes "".
                isGoToMain = getIntent().getBooleanExtra("isGoToMain", false);
                tagId = getIntent().getExtras().getString(TAG_ID, "");
            }
        } catch (Exception e) {
            tagId = "";
        }

        // These extras are read outside the try, with defaults 0, -1 and -1 when they are absent.
        followState = getIntent().getIntExtra("pai_follow_topic", 0);//关注状态
        followItemPosition = getIntent().getIntExtra("pai_follo_topic_item_position", -1);
        newItemPosition = getIntent().getIntExtra("pai_new_topic_item_position", -1);

        // A missing or empty tag id shows the centered empty state and skips initView, so no
        // request is made and no listeners are set.
        if (!StringUtils.isEmpty(tagId)) {
            initView();
        } else {
            loadingView.showEmptyCentered(true);
        }
    }


}
