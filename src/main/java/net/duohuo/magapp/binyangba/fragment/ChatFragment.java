/*
 * Hosts a two-page chat screen, contacts and messages, inside a home tab bar, and keeps it in step
 * with the chat SDK. initData registers the fragment on the app event bus and builds the pager
 * adapter. setupModule configures the top bar and mounts a sliding tab strip, bound to that pager,
 * in the bar's centre. While resumed, an SDK message listener refreshes the adapter's history on
 * the UI thread when messages arrive, are recalled or commands come in, and onStop removes it.
 * onResume also shows a login prompt to signed-out users.
 */
package net.duohuo.magapp.binyangba.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.qianfanyun.skinlibrary.bean.config.Center;
import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.Left;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.bean.config.Right;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import java.util.ArrayList;
import java.util.List;

import app.push.ChatService;
import app.event.EndMarkerItem;
import app.event.ScrollOffsetHolder;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.account.UserSession;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseHomeFragment;
import net.duohuo.magapp.binyangba.entity.cmd.UpdateUserInfoEvent;
import net.duohuo.magapp.binyangba.fragment.chat.adapter.ChatPagerAdapter;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;
import net.duohuo.magapp.binyangba.wedgit.PagerSlidingTabStrip;

/**
 * The four view fields are filled by ChatFragment_ViewBinding and set back to null on unbind, so
 * they are null outside that window.
 */
public class ChatFragment extends BaseHomeFragment {

    /**
     * Created in setupViewPager and null until then, which is why refreshAdapter,
     * scrollToTopAndRefresh and hasItems check it.
     */
    public ChatPagerAdapter pagerAdapter;
    @BindView(R.id.mainTabBar)
    public MainTabBar mainTabBar;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @BindView(R.id.divider)
    public View divider;
    @BindView(R.id.fragment_Chat)
    public LinearLayout fragment_Chat;

    /**
     * Added to the SDK chat manager in onResume and removed in onStop, so it reacts only between
     * those calls; delivery, read and change callbacks do nothing.
     */
    public EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageDelivered(List<EMMessage> arg0) {
        }

        @Override
        public void onMessageRead(List<EMMessage> arg0) {
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
            // Skipped when the fragment has no activity; otherwise the refresh is posted through
            // runOnUiThread so the adapter is updated on the main thread.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        refreshAdapter();
                    }
                });
            }
            // Every command message is scanned, but only the "updateFriendName" action is handed
            // to ChatService; any other action is dropped.
            for (EMMessage emMessage : list) {
                EMCmdMessageBody body = (EMCmdMessageBody) emMessage.getBody();
                String action = body.action();//获取自定义action
                if (action.equals("updateFriendName"))
                    ChatService.updateFriendName(emMessage);
            }

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {}

        @Override
        public void onMessageReceived(List<EMMessage> arg0) {
            // Same guarded main-thread refresh as for commands; the received list itself is not
            // read.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        refreshAdapter();
                    }
                });
            }

        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        refreshAdapter();
                    }
                });
            }

        }
    };

    /**
     * Static accessor for the context field inherited from BaseHomeFragment; the login click
     * listener uses it to build its Intent.
     */
    public static Context contextOf(ChatFragment chatFragment) {
        return chatFragment.context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

    /**
     * Stores the type under "fromType" for setupModule: 2 selects the built-in message bar, and
     * any other value keeps the configured module.
     */
    public static ChatFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("fromType", type);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupModule(Module newModule) {

        // Without arguments fromType stays 1, so the passed module is used unchanged.
        Bundle arguments = getArguments();
        int fromType = 1;
        if (arguments != null) {
            fromType = arguments.getInt("fromType");
        }
        // fromType 2 replaces the configured module with a fixed message title bar
        if (fromType == 2) {
            newModule = new Module();
            newModule.setLeft(new Left()
                    .setLeft_option(100));
            newModule.setCenter(new Center()
                    .setCenter_option(1)
                    .setTitle("消息")
                    .setTitle_color("#000000"));
            List<Entrance> entrances = new ArrayList<>();
            // The create-group entry is added only when this setting equals 1, so the menu holds
            // three or four entrances, in this order.
            if (AppSettingsManager.getInstance().getChatGroupCreate() == 1) {
                entrances.add(new Entrance()
                        .setIcon("ic_chat_create_group")
                        .setText("创建群组")
                        .setDirect(AppUtils.getStringResource(R.string.app_name_pinyin) + "://newgroup?need_login=true"));
            }

            entrances.add(new Entrance()
                    .setIcon("ic_chat_scan")
                    .setText("扫一扫")
                    .setDirect(AppUtils.getStringResource(R.string.app_name_pinyin) + "://scan"));
            entrances.add(new Entrance()
                    .setIcon("ic_chat_room_list")
                    .setText("聊天室列表")
                    .setDirect(AppUtils.getStringResource(R.string.app_name_pinyin) + "://grouplist"));

            entrances.add(new Entrance()
                    .setIcon("ic_chat_setting")
                    .setText("消息设置")
                    .setDirect(AppUtils.getStringResource(R.string.app_name_pinyin) + "://chatsetting?need_login=true"));


            Right right = new Right();
            right.setList_entrances(entrances);
            right.setTake_up_icon("ic_take_up");
            newModule.setRight(right);

            // Both calls are null-guarded so a missing bound view does not stop the bar setup; in
            // this mode the page gets a white background and a visible divider.
            if (fragment_Chat != null) fragment_Chat.setBackgroundColor(Color.WHITE);
            if (divider != null) divider.setVisibility(View.VISIBLE);

        }

        // Runs for both the fixed and the configured module.
        setupTabBar(newModule);
    }

    /**
     * Does nothing when mainTabBar is not bound. Otherwise it inflates a tab strip, colours it
     * from the module's centre title colour when one is set, attaches it to viewPager and places
     * it in the bar's centre in place of the hidden title text.
     */
    public final void setupTabBar(Module newModule) {

        if (mainTabBar != null) {
            PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) LayoutInflater.from(context).inflate(R.layout.layout_chat_tab, null, false);
            Center center = newModule.getCenter();
            String title_color = center.getTitle_color();
            if (!TextUtils.isEmpty(title_color)) {
                // For "#000000" the indicator and selected text are black and unselected text
                // becomes argb(178, 0, 0, 0). A string parseColor cannot read throws
                // IllegalArgumentException.
                int color = Color.parseColor(title_color);
                tabStrip.setIndicatorColor(color);
                tabStrip.setTextColor(color);

                // unselected tabs use the title colour at about 70% opacity
                tabStrip.setUnselectTextColor(Color.argb(178, Color.red(color), Color.green(color), Color.blue(color)));
            }
            tabStrip.setViewPager(viewPager);
            // Index 1 is the second headline, "消息", so the messages page shows first.
            viewPager.setCurrentItem(1);

            mainTabBar.bindModule(newModule);
            mainTabBar.getTvTitle().setVisibility(View.GONE);
            // The strip is 160 dp wide, converted to pixels for this context, as tall as the bar,
            // and centred.
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(AppUtils.dpToPx(context, 160.0F), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            mainTabBar.addCenterView(tabStrip, layoutParam);
            // Back closes the host activity rather than popping the fragment.
            mainTabBar.getBackView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null) getActivity().finish();
                }
            });
        }
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so the onEvent handlers receive bus
        // events for the whole span between them.
        MyApplication.getBus().register(this);
        setupViewPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    public void onEventMainThread(EndMarkerItem endMarkerItem) {

    }

    public void onEventMainThread(ScrollOffsetHolder scrollOffsetHolder) {

    }

    /**
     * Refreshes the bar's avatar when user info changes.
     */
    public void onEvent(UpdateUserInfoEvent event) {
        mainTabBar.updateAvatar();
    }


    @Override
    public void onLazyInit() {

    }

    public void onRefreshData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Signed-in users get the loading view dismissed. Others see an empty state with the login
        // image, and tapping it opens LoginActivity.
        if (loadingView != null) {
            if (UserSession.getInstance().isLoggedIn()) {
                loadingView.dismiss();
            } else {
                loadingView.showEmptyWithImage(ConfigHelper.getGoLoginDrawable(context), getResources().getString(R.string.pai_friend_dynamic_not_loading), true);
                loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(contextOf(ChatFragment.this), LoginActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        if (mainTabBar != null) {
            // The avatar is refreshed on every resume as well as on UpdateUserInfoEvent.
            mainTabBar.updateAvatar();

        }

    }

    @Override
    public void onUserInvisible() {
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    public void scrollToTopAndRefresh() {
        // Reloads only the page currently showing; any exception is printed and swallowed, so
        // callers never see a failure.
        try {
            if (pagerAdapter != null && viewPager != null)
                pagerAdapter.reloadPage(viewPager.getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * False until the adapter exists, then whatever the adapter reports for contacts readiness.
     */
    public boolean hasItems() {
        if (pagerAdapter != null) {
            return pagerAdapter.isContactsReady();
        } else {
            return false;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public final void setupViewPager() {
        // The order of headlines fixes page indices: 0 is contacts and 1 is messages, which
        // setupTabBar relies on.
        String[] tabHeadlines = {"通讯录", "消息"};
        pagerAdapter = new ChatPagerAdapter(getChildFragmentManager(), tabHeadlines);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Unlike refreshAdapter, this does not check pagerAdapter, so setupViewPager must have run
     * first.
     */
    public void resetAdapter() {
        pagerAdapter.refreshContacts();
    }

    /**
     * Reloads the adapter's chat history and is a no-op before setupViewPager; the SDK listener
     * calls it on the main thread.
     */
    public void refreshAdapter() {
        if (pagerAdapter != null)
            pagerAdapter.refreshAllHistory();
    }

}
