/*
 * Shows the daily hot list screen. initData marks a fixed chat conversation as read for logged-in
 * users, works out goToMain from the intent, titles the toolbar with the configured name and loads
 * HomeHotFragment. onBackPressed then uses goToMain to choose between opening the main tab and
 * simply finishing.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.account.UserSession;
import app.chat.AppChatManager;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.fragment.chat.HomeHotFragment;

public class HomeHotActivity extends BaseActivity {
    public Toolbar toolbar;
    public boolean goToMain = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_hot);
        setSlideBack();

        try {
            // Messages are marked read only for a logged-in user, and the conversation manager is
            // refreshed right after so it picks up the change.
            if (UserSession.getInstance().isLoggedIn()) {
                EMClient.getInstance().chatManager().getConversation("quadalio_daily_topic",
                        EMConversation.EMConversationType.Chat, true).markAllMessagesAsRead();
                AppChatManager.getInstance().getConversationManager().refresh();
            }

            goToMain = getIntent().getBooleanExtra("isGoToMain", false);
            // A view intent overrides the extra: the back target is main only when this activity
            // is the root of its task.
            if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                if (isTaskRoot()) {
                    goToMain = true;
                } else {
                    goToMain = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        toolbar = (Toolbar)findViewById(R.id.toolbar);

        // goToMain is passed to the toolbar setup as well as used on back, so both react to the
        // same flag.
        setToolbarTitleWithBack(toolbar,
                ConfigHelper.getTodayHotName(context), goToMain);

        loadRootFragment(R.id.fl_container, HomeHotFragment.newInstance());
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        if (goToMain) {
            goToMainTab();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
