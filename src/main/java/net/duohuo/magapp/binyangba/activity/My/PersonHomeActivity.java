/*
 * Shows a person's or organization's home page for a uid taken from the launching intent or from a
 * VIEW deep link. initData(Bundle) binds the views, parses the id and builds the header list, then
 * getData fetches the profile. On success it either fills the header, title, tabs and action bar
 * (bindExtInfo, then bindUserInfo, then setTitleBarStyle) or, when is_user is not 1, loads the
 * profile's share URL into a web fragment. Follow, chat, gift, say-hi, share and blacklist actions
 * go through dialogs or network calls and read or update shared flag fields such as isFollow,
 * inBlacklist and remarkName. Event-bus onEvent handlers, registered in initData and unregistered
 * in onDestroy, refresh the header, the tabs or the whole page.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.api2.PaiMeetApi;
import app.api2.UserApi;
import app.chat.util.ChatMessageHelper;
import app.network.AppConstants;
import app.event.ChatNameChangedEvent;
import app.event.ErrorItem;
import app.base.common.core.event.HeaderUpdateEvent;
import app.event.IntValueHolder;
import app.event.PageState;
import app.event.PagingState;
import app.gift.model.GiftItem;
import app.event.pai.PaiGreetEvent;
import app.model.text.TextHolder;
import app.base.common.core.scroll.ScrollHelper;
import app.util.AppUtils;
import app.util.ChatUtils;
import app.util.ColorUtils;
import app.home.factory.BlacklistDialog;
import app.ui.dialog.PaiGreetDialog;
import app.ui.dialog.ShareDialog;
import app.ui.share.ShareCallback;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;
import app.util.DrawableTintUtil;
import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.adapter.UserHeaderDelegateAdapter;
import net.duohuo.magapp.binyangba.activity.adapter.CompanyActivityPagerAdapter;
import net.duohuo.magapp.binyangba.base.BaseScrollFragment;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.PrivacyEntity;
import net.duohuo.magapp.binyangba.entity.chat.Chat_BadManEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftSourceEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.entity.my.CompanyActivityEntity;
import net.duohuo.magapp.binyangba.entity.my.CompanyActivityEntity.DataEntity;
import net.duohuo.magapp.binyangba.entity.my.CompanyActivityEntity.ExtItemEntity;
import net.duohuo.magapp.binyangba.entity.my.NoDataEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiChatEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiHiEntity;
import net.duohuo.magapp.binyangba.entity.webview.LocalShareEntity;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;
import net.duohuo.magapp.binyangba.fragment.person.AlbumFragment;
import net.duohuo.magapp.binyangba.fragment.person.BlendFragment;
import net.duohuo.magapp.binyangba.fragment.person.DataListFragment;
import net.duohuo.magapp.binyangba.myscrolllayout.ScrollableLayout;
import net.duohuo.magapp.binyangba.webviewlibrary.SystemWebViewFragment;
import net.duohuo.magapp.binyangba.wedgit.PagerSlidingTabStrip;
import net.duohuo.magapp.binyangba.wedgit.dialog.gift.GiftDialog;

/**
 * Keeps the fetched profile flags as plain int fields, tested against 1 or 0, so click handlers
 * can decide what to do without fetching again.
 */
public class PersonHomeActivity extends BaseActivity {
    public static final String TAG = PersonHomeActivity.class.getSimpleName();
    /**
     * The same key is used for the intent extra, the deep-link query parameter and the extra
     * handed to ChatActivity.
     */
    public static final String USER_ID = "uid";
    /**
     * With RESULT_OK, onActivityResult handles this code by setting resultRefresh and fetching the
     * profile again.
     */
    public final static int REQUEST_ALBUM_CODE = 1000;
    public final static int REQUEST_CODE_LIST = 291;
    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;

    @BindView(R.id.icon_arrow_left)
    public ImageView icon_arrow_left;

    @BindView(R.id.tv_title_username)
    public TextView tv_title_username;

    @BindView(R.id.tv_title_bakname)
    public TextView tv_title_bakname;

    @BindView(R.id.icon_more)
    public ImageView icon_more;

    @BindView(R.id.rl_share)
    public RelativeLayout rl_share;
    @BindView(R.id.mPagerSlidingTabStrip)
    public PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.mViewPager)
    public ViewPager mViewPager;
    @BindView(R.id.divider_bottom)
    public View divider_bottom;


    @BindView(R.id.ll_userinfo_operation)
    public LinearLayout ll_userinfo_operation;

    @BindView(R.id.ll_follow_operation)
    public LinearLayout ll_follow_operation;

    @BindView(R.id.ll_unfollow_operation)
    public LinearLayout ll_unfollow_operation;

    @BindView(R.id.tv_chat_operation)
    public TextView tvChat;

    @BindView(R.id.ll_userinfo_edit)
    public LinearLayout ll_userinfo_edit;

    @BindView(R.id.ll_sayhi)
    public LinearLayout ll_sayhi;
    @BindView(R.id.tv_edit)
    public TextView tv_edit;
    @BindView(R.id.tv_distance)
    public TextView tv_distance;
    @BindView(R.id.iv_edit)
    public ImageView iv_edit;
    @BindView(R.id.iv_sayhi)
    public ImageView iv_sayhi;
    @BindView(R.id.scrollableLayout)
    public ScrollableLayout scrollableLayout;

    @BindView(R.id.rv_header)
    public RecyclerView rv_header;

    @BindView(R.id.fl_shop_container)
    public FrameLayout flShopContainer;

    @BindView(R.id.ll_blacklist)
    public LinearLayout ll_blacklist;
    @BindView(R.id.tv_black_msg)
    public TextView tv_black_msg;

    @BindView(R.id.cl_root)
    public RelativeLayout cl_root;

    /**
     * bindExtInfo replaces this on every successful fetch, and initTabs reads it. initTabs treats
     * null as an empty list.
     */
    public List<CompanyActivityEntity.ExtItemEntity.TabsBean> tabs = new ArrayList<>();
    public CompanyActivityPagerAdapter pagerAdapter;
    public VirtualLayoutManager layoutManager;
    public UserHeaderDelegateAdapter headerAdapter;
    /**
     * When 1, follow() shows a refusal toast and sends no request.
     */
    public int inHerBlacklist = 0;
    /**
     * onActivityResult sets this after an album result. While it is true, bindUserInfo leaves the
     * tabs and the action-bar visibility as they are.
     */
    public boolean resultRefresh = false;
    /**
     * Built in initPopup. A click on its content view sends requestFollow(0), which is the
     * unfollow path.
     */
    public PopupWindow unfollowPopup;
    public View popupView;
    // 在这个UserId中获取其信息，也就是说获取谁的用户信息就把谁的userid调用即可
    public int userId, loginUserId;
    public ProgressDialog followDialog;
    public String remarkName;
    public GiftDialog giftDialog;
    /**
     * 0 shows the follow button and any other value shows unfollow. After a successful request,
     * requestFollow stores its action argument (1 or 0) here.
     */
    public int isFollow;
    public int isBeFollowed;
    public int isJoinMeet;
    public boolean enterFrom24Active = false;
    public boolean enterFromTotalActive = false;

    /**
     * Set by initTabs to the index of the type-3 tab. It is used only to jump to that tab when
     * enterType is "enter_jiayou".
     */
    public int dataListPosition = -1;
    /**
     * Privacy values from home_page_privacy. They are passed to AlbumFragment and copied into the
     * events that requestFollow posts.
     */
    public int userListWho = -1;
    public int userListHowLong = -1;
    /**
     * Read from the "active_position" extra, with -1 as the default. It is only echoed back in the
     * follow-result events.
     */
    public int activePosition = -1;
    public boolean enterFromZanActive =false;
    public PaiGreetDialog paiHiDialog;
    public ProgressDialog sayHiDialog;
    public String enterType;
    /**
     * Stays null until the first successful fetch. Until then, share() shows a toast and returns.
     */
    public CompanyActivityEntity.ExtItemEntity.ShareBean shareInfo;
    public String username;
    public String avatar;
    /**
     * Set by bindExtInfo, which runs only when the response has is_user == 1. Pages shown through
     * the web fragment therefore keep the default 0, and the scroll listener takes its non-user
     * branch for them.
     */
    public int isUser;
    public int inBlacklist;
    public ProgressDialog blacklistDialog;
    /**
     * Created on first use in updateBlacklist and reused for later block and unblock requests.
     */
    public app.api.UserApi<Chat_BadManEntity> blacklistRequest;
    public BlacklistDialog confirmDialog;
    /**
     * Written before each blacklist request so the result toast can start with the matching action
     * text.
     */
    public String blacklistActionText = "";
    /**
     * Built once, on the first share. Its favorite, save-image and report options are fixed at
     * that moment, and only the follow state is pushed into it later through setFollowState.
     */
    public ShareDialog shareDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters here. The layout must be set before ButterKnife binds the fields, and
        // initData() uses bound views such as rv_header, ll_sayhi and tv_edit.
        setContentView(R.layout.activity_company);
        setSlideBack();

        // 初始化注解框架
        ButterKnife.bind(this);

        initData();

        // userId is 0 when the uid was missing or not a number, so no request is made and the
        // unavailable state is shown.
        if (userId != 0) {
            loadingView.showLoading(false);
            getData();
        } else {
            loadingView.showUnavailable(false);
        }

        // The listener reads isUser each time a scroll event arrives, so it follows whatever the
        // latest fetch stored.
        setScrollListener();
    }

    /**
     * When 1, the chat button is labeled as messages instead of chat. The label is set in
     * updateOperationButtons.
     */
    public int isServiceAccount;

    @Override
    public void initViews() {
    }

    /**
     * Called at startup and again after a blacklist change, an album result, an ErrorItem event,
     * or a GiftItem event with position 1. Each success binds the header and flags again.
     */
    public final void getData() {
        ApiClient
                .createService(UserApi.class)
                .getProfile(userId + "")
                .enqueue(new QfCallback<BaseEntity<CompanyActivityEntity.DataEntity>>() {

                    @Override
                    public void onOtherRet(BaseEntity<CompanyActivityEntity.DataEntity> ret, int errCode) {
                        // The null checks on loadingView in onOtherRet and onFail allow for the
                        // callback arriving when no loading view is available. Both paths show the
                        // failed state with their error code.
                        if (loadingView != null) {
                            loadingView.showFailed(errCode);
                        }
                    }

                    @Override
                    public void onSuc(BaseEntity<CompanyActivityEntity.DataEntity> ret) {
                        DataEntity data = ret.getData();
                        if (data != null) {
                            ExtItemEntity ext = ret.getData().getExt();
                            // is_user == 1 selects the native layout: header modules, tabs and
                            // action bar. Any other value hides those and shows the share URL in a
                            // web fragment inside fl_shop_container.
                            if (ret.getData().getExt().getIs_user() == 1) {
                                headerAdapter.bindData(ret.getData());
                                // 绑定相关信息
                                bindExtInfo(ext);
                                // 绑定用户信息
                                bindUserInfo(ret.getData());
                                // This passes the isUser value that bindExtInfo has just stored,
                                // so personal pages get the transparent bar that sits over the
                                // header.
                                setTitleBarStyle(isUser);
                            } else {
                                flShopContainer.setVisibility(View.VISIBLE);
                                SystemWebViewFragment systemWebViewFragment = SystemWebViewFragment.newInstance(ret.getData().getExt().getShare().getUrl(), "", true);
                                loadRootFragment(R.id.fl_shop_container, systemWebViewFragment);
                            }
                            // The loading view is dismissed in both branches. A response with null
                            // data shows the empty state instead.
                            loadingView.dismissLoadingView();
                        } else {
                            loadingView.showEmptyDefault();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<CompanyActivityEntity.DataEntity>> call, Throwable t, int errType) {
                        if (loadingView != null) {
                            loadingView.showFailed(errType);
                        }
                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }



    /**
     * 设置滑动监听
     */
    public final void setScrollListener() {
        // 设置ToolBar业务
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int y, int h) {
                if (isUser == 1) {
                    // The alpha is the ratio of scroll offset to the h value the layout reports.
                    // For example, y=150 and h=300 give 0.5, which makes the white bar and the
                    // title text half opaque.
                    float alpha = (float) y / h;
                    rl_title.setBackgroundColor(ColorUtils.applyAlpha(ContextCompat.getColor(context, R.color.white), alpha));
                    updateTitleAlpha(alpha);
                    // Only full collapse (alpha == 1) gets the divider and the dark icons. Any partial
                    // scroll keeps the white icons meant for the header image underneath.
                    if (alpha == 1) {
                        divider_bottom.setVisibility(View.VISIBLE);
                        updateIcons(0);
                    } else {
                        divider_bottom.setVisibility(View.GONE);
                        updateIcons(1);
                    }
                } else {
                    // Non-personal pages fade in only the title, over the first 200 px. For
                    // example, y=100 gives alpha 0.5. Beyond 200 no update happens, so the title
                    // keeps the last alpha computed at or below that point.
                    if (y <= 200) {
                        float alpha = (float) y / 200;
                        updateTitleAlpha(alpha);
                    }
                }
            }
        });
    }

    /**
     * 设置ToolBar样式
     *
     * @param type 0(收缩样式) 1(展开样式)
     */
    public final void setTitleBarStyle(int type) {
        // Type 1 makes the bar a transparent overlay with white icons and gives its 50dp height to
        // the scrollable layout. Any other type gives a solid white bar with a divider and gray
        // icons, and moves the scrollable layout down with a 50dp top margin.
        if (type == 1) {
            updateIcons(type);
            rl_title.setBackgroundColor(Color.TRANSPARENT);
            divider_bottom.setVisibility(View.GONE);
            scrollableLayout.setToolbarHeight(AppUtils.dpToPx(this, 50));
        } else {
            divider_bottom.setVisibility(View.VISIBLE);
            rl_title.setBackgroundColor(Color.WHITE);
            updateIcons(type);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scrollableLayout.getLayoutParams();
            lp.topMargin = AppUtils.dpToPx(this, 50);
        }
    }

    public final void updateIcons(int type) {
        // Both states use the same two drawables and change only the tint: white over the header
        // image, gray #666666 on the white bar.
        if (type == 1) {
            icon_arrow_left.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.icon_arrow_left_expand), ContextCompat.getColor(context, R.color.white)));
            icon_more.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.icon_share_collapse_white), ContextCompat.getColor(context, R.color.white)));
        } else {
            icon_arrow_left.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.icon_arrow_left_expand), ContextCompat.getColor(context, R.color.color_666666)));
            icon_more.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.icon_share_collapse_white), ContextCompat.getColor(context, R.color.color_666666)));
        }
    }

    /**
     * 获取信息流模块实体
     */
    public final <T> T getInfoFlowEntity(Object moduleData, Class entityClass) {
        // The module payload is expected to be a fastjson JSONObject. It is written back to a JSON
        // string and parsed into entityClass. If the payload is some other type, the cast fails
        // and null is returned. Parse errors are not caught.
        try {
            return (T) JSON.parseObject(((JSONObject) moduleData).toJSONString(), entityClass);
        } catch (ClassCastException e) {
            return null;
        }
    }



    /**
     * 更新操作栏
     */
    public final void updateOperationButtons() {
        // On the viewer's own page, the edit button replaces the follow and chat bar.
        if (loginUserId == userId) {
            ll_userinfo_operation.setVisibility(View.GONE);
            ll_userinfo_edit.setVisibility(View.VISIBLE);
        } else {
            ll_userinfo_operation.setVisibility(View.VISIBLE);
            updateFollowButtons();
        }
        if (isServiceAccount == 1) {
            tvChat.setText("消息");
        } else {
            tvChat.setText("聊天");
        }
    }

    public final void updateFollowButtons() {
        // Exactly one of the follow and unfollow buttons is visible, chosen from isFollow.
        if (isFollow == 0) {
            ll_follow_operation.setVisibility(View.VISIBLE);
            ll_unfollow_operation.setVisibility(View.GONE);
        } else {
            ll_follow_operation.setVisibility(View.GONE);
            ll_unfollow_operation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取活动信息
     */
    public final void bindExtInfo(ExtItemEntity extItemEntity) {
        // With a null ext, every flag keeps its previous value. Otherwise all flags, tabs, privacy
        // values, share info and blacklist state are copied before the background is chosen.
        if (extItemEntity != null) {
            inHerBlacklist = extItemEntity.getIn_her_blacklist();
            tabs = extItemEntity.getTabs();
            isFollow = extItemEntity.getIs_follow();
            isBeFollowed = extItemEntity.getIs_be_followed();
            isServiceAccount = extItemEntity.getIs_service_account();
            isUser = extItemEntity.getIs_user();
            // Name, avatar and remark are updated only when the user object is present. The title
            // is set with alpha 0, so it starts invisible and fades in as the page scrolls.
            if (extItemEntity.getUser() != null) {
                username = extItemEntity.getUser().getUsername();
                avatar = extItemEntity.getUser().getAvatar();
                remarkName = extItemEntity.getRemark_name();

                tv_title_username.setText(username);
                updateTitleAlpha(0);
            }
            isJoinMeet = extItemEntity.getIs_join_meet();
            PrivacyEntity home_page_privacy = extItemEntity.getHome_page_privacy();
            userListHowLong = home_page_privacy.getUser_list_how_long();
            userListWho = home_page_privacy.getUser_list_who();
            shareInfo = extItemEntity.getShare();
            inBlacklist = extItemEntity.getIn_blacklist();
            // Personal pages get a black root and the dark web-view background. Other pages get
            // white and the light background.
            if (isUser == 1) {
                cl_root.setBackgroundColor(getResources().getColor(R.color.black));
                WebViewHelper.applyDarkBackground(this);
            } else {
                cl_root.setBackgroundColor(getResources().getColor(R.color.white));
                WebViewHelper.applyLightBackground(this);
            }
        }
    }

    /**
     * 更新标题透明度
     */
    public final void updateTitleAlpha(float alpha) {
        // Runs on every scroll event, so it also shows a remark name changed later through
        // onEvent(TextHolder). The remark is wrapped in full-width parentheses, and an empty
        // remark hides its view.
        if (!StringUtils.isEmpty(remarkName)) {
            tv_title_bakname.setText("（" + remarkName + "）");
            tv_title_bakname.setVisibility(View.VISIBLE);
        } else {
            tv_title_bakname.setText("");
            tv_title_bakname.setVisibility(View.GONE);
        }
        tv_title_username.setText(username);
        // Name and remark share color #333333 at the given alpha. At alpha 0 they are fully
        // transparent, and at 1 fully opaque.
        tv_title_bakname.setTextColor(ColorUtils.applyAlpha(ContextCompat
                .getColor(context, R.color.color_333333), alpha));
        tv_title_username.setTextColor(ColorUtils
                .applyAlpha(ContextCompat
                        .getColor(context, R.color.color_333333), alpha));
    }

    /**
     * 绑定用户信息
     */
    public final void bindUserInfo(DataEntity dataEntity) {
        NoDataEntity noDataEntity = null;
        List<ModuleItemEntity> head = dataEntity.getHead();
        if (head != null && head.size() > 0) {
            // The loop stops at the first matching module, so only the first type-140 entry
            // supplies the hint text.
            for (int i = 0; i < head.size(); i++) {
                ModuleItemEntity moduleItemEntity = head.get(i);
                int module_type = moduleItemEntity.getType();
                // 拿到黑名单提示的文案
                if (module_type == 140) {
                    noDataEntity = getInfoFlowEntity(moduleItemEntity.getData(), NoDataEntity.class);
                    break;
                }
            }
        }

        if (!resultRefresh) {
            // A non-empty tab list shows the normal pager and action bar. A null or empty list
            // shows the blacklist panel and hides the tabs, the operation bar, the edit button and
            // say-hi.
            if (tabs != null && tabs.size() > 0 ) {
                mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                ll_blacklist.setVisibility(View.GONE);
                if (loginUserId == userId) {
                    ll_sayhi.setVisibility(View.GONE);
                } else {
                    // Brings back an operation bar that an earlier empty-tab response hid.
                    if (ll_userinfo_operation.getVisibility() == View.GONE) {
                        ll_userinfo_operation.setVisibility(View.VISIBLE);
                    }
                    ll_sayhi.setVisibility(View.VISIBLE);
                }
                initTabs();
                // Runs after the say-hi visibility above and decides between the edit button and
                // the follow/chat bar.
                updateOperationButtons();
            } else {
                mPagerSlidingTabStrip.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                ll_blacklist.setVisibility(View.VISIBLE);
                ll_userinfo_operation.setVisibility(View.GONE);
                ll_userinfo_edit.setVisibility(View.GONE);
                ll_sayhi.setVisibility(View.GONE);
                // With no type-140 module, the hint view keeps whatever text it already had.
                if (noDataEntity != null) {
                    tv_black_msg.setText(noDataEntity.getText());
                }
            }
        }
    }


    public final void initTabs() {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        List<BaseScrollFragment> fragments = new ArrayList<>();

        for (int i = 0; i < tabs.size(); i++) {
            // Types 1, 4 and 5 become BlendFragment with the tab type. Type 2 becomes the album,
            // with privacy and follow state. Type 3 becomes the data list. Type 6 becomes a web
            // view of the tab URL. Other types add no fragment.
            switch (tabs.get(i).getType()) {
                case 1:
                    fragments.add(BlendFragment.newInstance(userId, tabs.get(i).getType()));
                    break;
                case 2:
                    fragments.add(AlbumFragment.newInstance(userId, userListWho, userListHowLong, isFollow, isBeFollowed));
                    break;
                case 3:
                    fragments.add(DataListFragment.newInstance(userId));
                    dataListPosition = i;
                    break;
                case 4:
                    fragments.add(BlendFragment.newInstance(userId, tabs.get(i).getType()));
                    break;
                case 5:
                    fragments.add(BlendFragment.newInstance(userId, tabs.get(i).getType()));
                    break;
                case 6:
                    fragments.add(SystemWebViewFragment.newInstance(tabs.get(i).getUrl(), "", false, true));
                    break;
                default:
                    break;
            }
        }

        // A new adapter is built on every call, so the GiftItem and ErrorItem events rebuild the
        // pager from the current tabs field.
        pagerAdapter = new CompanyActivityPagerAdapter(getSupportFragmentManager(), tabs, fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Up to three pages on each side of the current one stay alive, so switching between
        // nearby tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
        if (fragments.size() > 0) {
            // The first fragment becomes the scroll target, so the header collapses with its
            // content. onPageSelected switches the target as pages change. Every fragment added
            // above is cast to ScrollableContainer.
            scrollableLayout.getHelper().setCurrentScrollable((ScrollHelper.ScrollableContainer) fragments.get(0));
        }
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                scrollableLayout.getHelper().setCurrentScrollable((ScrollHelper.ScrollableContainer) fragments.get(position));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // An "enter_jiayou" entry opens the data-list tab, but only if a type-3 tab was built.
        if ("enter_jiayou".equals(enterType)) {
            if (dataListPosition != -1) {
                mViewPager.setCurrentItem(dataListPosition);
            }
        }
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        // The guard keeps a repeat call from registering this activity on the bus twice.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        String uid = null;
        boolean isGoToMain = false;
        // For a deep link, a uid query parameter wins. Without one, a logged-in viewer sees their
        // own page, and a logged-out viewer is sent to login while this activity finishes. Any
        // exception falls back to uid "0", which leads to the unavailable state.
        if ("android.intent.action.VIEW".equals(getIntent().getAction())) { // h5链接跳转
            try {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    uid = uri.getQueryParameter(USER_ID);
                    if (uid == null) {
                        if (UserSession.getInstance().isLoggedIn()) {
                            uid = "" + UserSession.getInstance().getUserId();
                        } else {
                            startActivity(new Intent(context, LoginActivity.class));
                            finish();
                        }
                    }
                    // Records whether this deep-link launch started a new task.
                    isGoToMain = isTaskRoot();
                }
            } catch (Exception e) {
                e.printStackTrace();
                uid = "0";
            }
        }

        else if (getIntent() != null) {

            // A normal launch reads the uid, the isGoToMain flag and enter_type from the extras.
            if (getIntent().getExtras() != null) {
                uid = getIntent().getStringExtra(USER_ID);
            }
            isGoToMain = getIntent().getBooleanExtra("isGoToMain", false);
            getIntent().getBooleanExtra("from_type", false);
            enterType = getIntent().getStringExtra("enter_type");
        }

        // These entry flags decide which list-refresh event requestFollow posts after a follow
        // change.
        enterFrom24Active = getIntent().getBooleanExtra("enter_from_24_active", false);
        enterFromTotalActive = getIntent().getBooleanExtra("enter_from_total_active", false);
        activePosition = getIntent().getIntExtra("active_position", -1);
        enterFromZanActive = getIntent().getBooleanExtra("enter_from_zan_active", false);

        // The stored user is loaded before its id is read, so loginUserId reflects the current
        // session.
        UserSession.getInstance().loadUser();
        loginUserId = UserSession.getInstance().getUserId();

        // A missing, empty or non-numeric uid becomes 0.
        if (StringUtils.isEmpty(uid)) {
            uid = "0";
        }
        try {
            // Integer.valueOf turns "123" into 123. A string such as "abc" throws and is mapped to
            // 0.
            userId = Integer.valueOf(uid);
        } catch (NumberFormatException e) {
            userId = 0;
        }

        layoutManager = new VirtualLayoutManager(this);
        // The header adapter shares the VirtualLayoutManager with the RecyclerView, and the
        // divider decoration takes its spacing rules from that adapter.
        headerAdapter = new UserHeaderDelegateAdapter(this, rv_header.getRecycledViewPool(), layoutManager);
        rv_header.addItemDecoration(new ModuleDivider(context, headerAdapter.getDividerConfig()));
        rv_header.setLayoutManager(layoutManager);
        rv_header.setAdapter(headerAdapter);

        // Hides say-hi on the viewer's own page before any data arrives. bindUserInfo applies the
        // same rule again after a fetch.
        if (loginUserId == userId) {
            ll_sayhi.setVisibility(View.GONE);
        } else {
            ll_sayhi.setVisibility(View.VISIBLE);
        }

        // The blacklist progress dialog is created here, once. updateBlacklist shows it without
        // creating it.
        blacklistDialog = new ProgressDialog(context);
        blacklistDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        blacklistDialog.setCanceledOnTouchOutside(false);

        // initPopup also creates followDialog, which follow() and requestFollow use.
        initPopup();


        // The edit text and icon are tinted with the configured main theme color.
        tv_edit.setTextColor(ConfigHelper.getColorMainInt(context));
        Drawable drawable = DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.edit_info), ConfigHelper.getColorMainInt(context));
        iv_edit.setImageDrawable(drawable);

    }

    /**
     * 初始化取消关注弹窗
     */
    public final void initPopup() {
        // The dialog is created only once. Its message is set by each caller before requestFollow
        // shows it.
        if (followDialog == null) {
            followDialog = new ProgressDialog(context);
            followDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        // The popup is inflated with no parent, wraps its content and is focusable. Its
        // transparent background drawable leaves only the inflated layout visible.
        popupView = LayoutInflater.from(context).inflate(R.layout.item_unfollow_user, null);
        // 创建一个PopuWindow对象
        unfollowPopup = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置相关参数
        unfollowPopup.setContentView(popupView);
        unfollowPopup.setTouchable(true);
        // 设置pop透明背景
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(context, R.color.transparent));
        unfollowPopup.setBackgroundDrawable(dw);

        // A tap anywhere on the popup view unfollows a logged-in viewer. Otherwise it opens login,
        // and the popup stays open.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserSession.getInstance().isLoggedIn()) {
                    followDialog.setMessage("正在取消关注...");
                    unfollowPopup.dismiss();
                    requestFollow(0);
                } else {
                   redirectToLogin();
                }
            }
        });
    }

    @OnClick({R.id.ll_follow_operation, R.id.tv_chat_operation, R.id.ll_like, R.id.rl_finish, R.id.rl_share, R.id.ll_unfollow_operation, R.id.ll_userinfo_edit,
    R.id.ll_sayhi})
    public void onClick(View view) {
        // Each bound view id maps to one action. The like button sends a gift, and rl_finish
        // behaves like the back key.
        switch (view.getId()) {
            case R.id.rl_share:
                share();
                break;
            case R.id.ll_follow_operation:
                follow();
                break;
            case R.id.tv_chat_operation:
                openChat();
                break;
            case R.id.ll_unfollow_operation:
                showPopupWindow();
                break;
            case R.id.ll_userinfo_edit:
                openUserInfoEdit();
                break;
            case R.id.ll_like:
               sendGift();
                break;
            case R.id.ll_sayhi:
                sayHi();
                break;
            case R.id.rl_finish:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    public final void showPopupWindow() {
        // 获得要显示的控件的坐标
        int[] location = new int[2];
        ll_unfollow_operation.getLocationInWindow(location);
        int popWindow_height, popWindow_widht, popWindow_location_x;
        int popWindow_location_y;
        // The popup view is measured with UNSPECIFIED specs to get its natural size before it is
        // ever shown.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        popupView.measure(width, height);
        // 计算出PopuWindow要显示的位置
        popWindow_height = popupView.getMeasuredHeight();
        popWindow_widht = popupView.getMeasuredWidth();
        // x = (screenWidth/2 - popupWidth)/2 + anchorX, and y = anchorY - popupHeight, which
        // places the popup above the button. For example, screen 1080, popup 200 wide and anchor x
        // 540 give 710; anchor y 1800 and height 120 give 1680.
        popWindow_location_x = (AppConstants.screenWidth / 2 - popWindow_widht) / 2 + location[0];
        popWindow_location_y = location[1] - popWindow_height;
        Logger.log("location", "location[0]===>" + location[0] + "\n"
                + "location[1]===>" + location[1] + "\n"
                + "SCREENWIDTH===>" + AppConstants.screenWidth + "\n"
                + "popWindow_location_x===>" + popWindow_location_x + "\n"
                + "popWindow_height===>" + popWindow_height + "\n"
                + "popWindow_widht===>" + popWindow_widht
        );

        unfollowPopup.showAtLocation(scrollableLayout, Gravity.NO_GRAVITY, popWindow_location_x, popWindow_location_y);
        unfollowPopup.showAsDropDown(ll_unfollow_operation);
    }

    public final void openUserInfoEdit() {
        if (UserSession.getInstance().isLoggedIn()) {
            // Members with isJoinMeet == 1 open EditPersonInfoActivity with type 3. Everyone else
            // opens PersonDetailActivity. A logged-out viewer goes to login.
            if (isJoinMeet == 1) {
                Intent intent = new Intent(context, EditPersonInfoActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, PersonDetailActivity.class);
                startActivity(intent);
            }
        } else {
           redirectToLogin();
        }
    }


    public final void share() {
        if (shareInfo == null) {
            Toast.makeText(context, "数据加载中", Toast.LENGTH_SHORT).show();
            return;
        }
        String shareTitle = shareInfo.getTitle();
        // An empty title falls back to a "follow this home page" text, worded for a personal page
        // when isUser is 1 and for an organization page otherwise. An empty description falls back
        // to a string resource.
        if (StringUtils.isEmpty(shareTitle)) {
            if (isUser == 1) {
                shareTitle = username + "的个人主页，快来关注吧";
            } else {
                shareTitle = username + "的企业主页，快来关注吧";
            }
        }

        String shareDes = shareInfo.getContent();
        if (StringUtils.isEmpty(shareDes)) {
            shareDes = getString(R.string.share_default_content);
        }
        String shareTargetUrl = shareInfo.getUrl();
        String shareIcon = shareInfo.getPic();
        if (shareDialog == null) {
            ShareDialog.Builder builder = new ShareDialog.Builder(context, 2);
            // Favorite is offered when the page is not the viewer's own. Save-image also needs
            // isFollow == 1. Report needs a logged-in viewer on someone else's page.
            builder.setFavorite(UserSession.getInstance().getUserId() != userId);
            builder.setSaveImage(UserSession.getInstance().getUserId() != userId && isFollow == 1);
            builder.setReport(UserSession.getInstance().isLoggedIn() && userId != loginUserId);
            shareDialog = builder.build();
        }
        ShareEntity shareContent = new ShareEntity(String.valueOf(userId), shareTitle, shareTargetUrl, shareDes, shareIcon, 2, 0, 0, 1, shareInfo.getDirect());
        shareContent.setUserName(username);
        shareContent.setUserAvatar(avatar);
        shareContent.setIsUser(isUser);
        // The local share data carries whether the user is blacklisted (inBlacklist == 1), the
        // remark name and the username. Its report type is 1 for a personal page and 2 otherwise.
        LocalShareEntity localShareContent = new LocalShareEntity(shareTargetUrl, 2,
                String.valueOf(userId), inBlacklist == 1, remarkName, username, null);
        localShareContent.setReportBelongId(userId);
        if (isUser == 1) {
            localShareContent.setReportType(1);
        } else {
            localShareContent.setReportType(2);
        }
        localShareContent.setReportUid(userId);
        shareDialog.showShareContent(shareContent, localShareContent, null);
        // The listener is replaced on every share() call, so its callbacks act on the userId and
        // username current at that moment.
        shareDialog.setListener(new ShareCallback() {
            @Override
            public void onBlockClick() {
                super.onBlockClick();
                if (!UserSession.getInstance().isLoggedIn()) {
                    redirectToLogin();
                    return;
                }
                // Blocking asks for confirmation in a dialog that is created once. Its confirm
                // button calls updateBlacklist(0). Unblocking below calls updateBlacklist(1) with
                // no confirmation.
                if (confirmDialog == null) {
                    confirmDialog = new BlacklistDialog(context);
                }
                confirmDialog.showContent(username, "确定", "取消");
                confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateBlacklist(0, String.valueOf(userId));
                        confirmDialog.dismiss();
                    }
                });

                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
            }

            @Override
            public void onUnblockClick() {
                super.onUnblockClick();
                if (!UserSession.getInstance().isLoggedIn()) {
                   redirectToLogin();
                    return;
                }
                updateBlacklist(1, String.valueOf(userId));
            }
        });
    }

    public final void follow() {
        if (UserSession.getInstance().isLoggedIn()) {
            // When the user has blacklisted the viewer, a toast is shown and no request is sent.
            if (inHerBlacklist == 1) {
                Toast.makeText(context, "对方拒绝了你的关注", Toast.LENGTH_LONG).show();
            } else {
                followDialog.setMessage("正在关注...");
                requestFollow(1);
            }
        } else {
            redirectToLogin();
        }
    }

    //聊天
    public final void openChat() {
        if (UserSession.getInstance().isLoggedIn()) {
            // The chat screen receives the id as a string, together with the current username and
            // avatar.
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra(USER_ID, "" + userId);
            intent.putExtra("nickname", username);
            intent.putExtra("headimagename", avatar);
            startActivity(intent);
        } else {
          redirectToLogin();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bus registration in initData.
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(IntValueHolder holder) {
        // Forwards the received int to the header adapter's setCover.
        headerAdapter.setCover(holder.getValue());
    }



    public final void sendGreeting(int targetUid, int greet_id) {

        // Sends the greeting chosen in the PaiGreetDialog. Error and failure callbacks do nothing,
        // so a failed greeting shows no message.
        ApiClient.create(PaiMeetApi.class).sayHi(targetUid, greet_id).enqueue(new QfCallback<BaseEntity<PaiChatEntity.PaiChatData>>() {

            @Override
            public void onOtherRet(BaseEntity<PaiChatEntity.PaiChatData> ret, int errCode) {

            }

            @Override
            public void onSuc(BaseEntity<PaiChatEntity.PaiChatData> ret) {
                // The returned greeting goes into the chat as a say-hi message before the
                // confirmation toast.
                ChatMessageHelper.sendSayHiMessage(ret.getData());
                Toast.makeText(PersonHomeActivity.this,"打招呼成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Call<BaseEntity<PaiChatEntity.PaiChatData>> call, Throwable t, int errType) {

            }

            @Override
            public void onAfter() {

            }
        });
    }

    public void onEvent(PaiGreetEvent event) {
        // The greeting dialog is dismissed on any PaiGreetEvent. The greeting is sent only when
        // the event carries this class's TAG, the same tag sayHi gives the dialog.
        if(paiHiDialog!=null&&paiHiDialog.isShowing()){
            paiHiDialog.dismiss();
        }
        Logger.log(TAG, "PaiGreetEvent");
        if (event.getTag().equals(TAG)) {
            sendGreeting(event.getTargetUid(), event.getGreetId());
        }
    }

    public void onEvent(ChatNameChangedEvent event) {
        tv_title_username.setText(event.getName());
        headerAdapter.setUsername(event.getName());
    }

    public void onEvent(GiftItem item) {
        // Rebuilds the tabs from the current tabs field. Position 1 also fetches the whole profile
        // again.
        initTabs();
        if (item.getPosition() == 1) {
            getData();
        }
    }

    public void onEvent(TextHolder holder) {
        // Stores the new remark for the title and passes it to the header adapter.
        // updateTitleAlpha reads the same field on the next scroll.
        remarkName = holder.getText();
        if (!StringUtils.isEmpty(remarkName)) {
            tv_title_bakname.setText("（" + remarkName + "）");
        } else {
            tv_title_bakname.setVisibility(View.GONE);
            tv_title_bakname.setText("");
        }
        headerAdapter.setRemarkName(remarkName);
    }

    public void onEvent(ErrorItem event) {
        // Rebuilds the tabs, shows the loading view and fetches the profile again.
        initTabs();
        loadingView.showLoading(false);
        getData();
    }

    public void onEvent(HeaderUpdateEvent event) {
        headerAdapter.update();
    }

    public final void sayHi() {
        // The spinner is created once and shown before the greeting list for userId is requested.
        // onAfter dismisses it whatever the outcome.
        if (sayHiDialog == null) {
            sayHiDialog = new ProgressDialog(this);
            sayHiDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            sayHiDialog.setMessage("正在加载中...");
        }
        if (sayHiDialog != null) {
            sayHiDialog.show();
        }
        ApiClient.create(PaiMeetApi.class).fetchHiList(userId).enqueue(new QfCallback<BaseEntity<List<PaiHiEntity.PaiHiData>>>() {
            @Override
            public void onOtherRet(BaseEntity<List<PaiHiEntity.PaiHiData>> ret, int errCode) {
            }

            @Override
            public void onSuc(BaseEntity<List<PaiHiEntity.PaiHiData>> ret) {
                // A non-empty list opens the greeting dialog, which is created once with this
                // class's TAG. An empty or null list shows the server's text as a toast.
                if (ret.getData() != null && ret.getData().size() > 0) {
                    if (paiHiDialog == null) {
                        paiHiDialog = new PaiGreetDialog(context, TAG);
                    }
                    paiHiDialog.showWithItems(userId, ret.getData());
                } else {
                    Toast.makeText(context, "" + ret.getText(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<PaiHiEntity.PaiHiData>>> call, Throwable t, int errType) {

            }

            @Override
            public void onAfter() {
                if (sayHiDialog != null && sayHiDialog.isShowing()) {
                    sayHiDialog.dismiss();
                }
            }
        });
    }

    public final void requestFollow(int action) {
        // Both follow buttons and the popup view stay disabled until onAfter, so a second request
        // cannot start while one is running. The caller passes 1 to follow and 0 to unfollow.
        ll_follow_operation.setEnabled(false);
        ll_unfollow_operation.setEnabled(false);
        popupView.setEnabled(false);
        if (followDialog != null) {
            // A dialog that is already showing is dismissed first, then shown again with the
            // message the caller just set.
            if (followDialog.isShowing()) {
                followDialog.dismiss();
            }
            followDialog.show();
        }

        ApiClient.createService(UserApi.class).follow(userId + "", action).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onOtherRet(BaseEntity<String> ret, int errCode) {

            }

            @Override
            public void onSuc(BaseEntity<String> ret) {
                // Only ret == 0 counts as success. It stores the action as isFollow, swaps the
                // visible button and updates the share dialog's follow state.
                if (ret.getRet() == 0) {
                    if (shareDialog != null) {
                        shareDialog.setFollowState(action == 1);
                    }
                    isFollow = action;
                    updateFollowButtons();
                    // If this page was opened from a list, that list is told about the change. Zan
                    // entries get a PagingState and 24-hour or total-active entries get a
                    // PageState. Each carries the list position, the action, isBeFollowed and both
                    // privacy values. Because the zan flag is checked first, at most one event is
                    // posted.
                    if (enterFromZanActive) {
                        PagingState pagingState = new PagingState();
                        pagingState.setTotal(activePosition);
                        pagingState.setOffset(action);
                        pagingState.setFlag(enterFromZanActive);
                        pagingState.setMode(isBeFollowed);
                        pagingState.setCursor(userListHowLong);
                        pagingState.setAnchor(userListWho);
                        MyApplication.getBus().post(pagingState);
                    } else if (enterFrom24Active || enterFromTotalActive) {
                        PageState pageState = new PageState();
                        pageState.setPageSize(activePosition);
                        pageState.setLoading(enterFrom24Active);
                        pageState.setHasMore(enterFromTotalActive);
                        pageState.setPage(action);
                        pageState.setPageCount(isBeFollowed);
                        pageState.setLastPos(userListHowLong);
                        pageState.setSelectedPos(userListWho);
                        MyApplication.getBus().post(pageState);
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int errType) {

            }

            @Override
            public void onAfter() {
                ll_follow_operation.setEnabled(true);
                ll_unfollow_operation.setEnabled(true);
                popupView.setEnabled(true);
                if (followDialog != null && followDialog.isShowing()) {
                    followDialog.dismiss();
                }
            }
        });
    }

    public final void sendGift() {
        if (UserSession.getInstance().isLoggedIn()) {
            if (giftDialog == null) {
                giftDialog = new GiftDialog();
            }
            // Each gift starts from a new source with type 4 and userId as both recipient and
            // target. giftDialog is cleared after show, so the next call builds a new dialog.
            GiftSourceEntity giftSourceEntity = new GiftSourceEntity();
            giftSourceEntity.setType(4);
            giftSourceEntity.setToUid(userId);
            giftSourceEntity.setTargetId(userId);
            giftDialog.show(getSupportFragmentManager(), giftSourceEntity);
            giftDialog = null;
        } else {
          redirectToLogin();
        }
    }


    public final void updateBlacklist(int action, String uid) {

        if (blacklistRequest == null) {
            blacklistRequest = new app.api.UserApi<>();
        }
        // Action 1 removes the user from the blacklist and 0 adds them. Any other value keeps the
        // previous action text and dialog message.
        if (action == 1) {
            blacklistActionText = "移出黑名单";
            blacklistDialog.setMessage("正在移出黑名单...");
        } else if (action == 0) {
            blacklistActionText = "拉进黑名单";
            blacklistDialog.setMessage("正在加入黑名单...");
        }
        try {
            // Share is blocked while the request runs and is re-enabled when it finishes.
            rl_share.setClickable(false);
            blacklistDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        blacklistRequest.sendSmsCode(String.valueOf(action), uid, new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onOtherRet(BaseEntity<Void> ret, int errCode) {
                try {
                    Toast.makeText(context, context.getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuc(BaseEntity<Void> ret) {
                String message = "";
                try {
                    // On ret == 0, the local chat blacklist is updated and the profile is fetched
                    // again. Adding the user also clears the share dialog's follow state. Any
                    // other ret shows the server text. An exception shows the action text followed
                    // by a failure word.
                    if (ret.getRet() == 0) {
                        if (action == 1) {
                            ChatUtils.removeFromBlacklist(uid);
                        } else if (action == 0) {
                            ChatUtils.addToBlacklist(uid);
                            if (shareDialog != null) {
                                shareDialog.setFollowState(false);
                            }
                        }
                        message = blacklistActionText + "成功";
                        getData();
                    } else {
                        message = "" + ret.getText();
                    }
                } catch (Exception e) {
                    message = blacklistActionText + "失败";
                    e.printStackTrace();
                }
                // onSuc and onAfter both dismiss the dialog and re-enable share, each behind null
                // and showing checks, so the cleanup does no harm when both run.
                if (blacklistDialog != null && blacklistDialog.isShowing()) {
                    blacklistDialog.dismiss();
                }
                if (rl_share != null) {
                    rl_share.setClickable(true);
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errType) {
                try {
                    Toast.makeText(context, context.getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                if (blacklistDialog != null && blacklistDialog.isShowing()) {
                    blacklistDialog.dismiss();
                }
                if (rl_share != null) {
                    rl_share.setClickable(true);
                }
            }
        });
    }

    public final void redirectToLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        // The extra marks that login was opened from this screen. This activity stays open under
        // the login screen.
        intent.putExtra("PERSON_HOME",1);
        context.startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ALBUM_CODE:
                try {
                    // resultRefresh is set before the fetch, so the next bindUserInfo keeps the
                    // current tabs and action bar and refreshes only the header and flags.
                    resultRefresh = true;
                    getData();
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    }  catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }
}
