/*
 * Shows the system-notification hub. It sets the toolbar title and the configured name of the
 * "today hot" entry, then sends each tapped row to its matching screen. Most rows open an activity
 * directly; the wallet row opens a configured URL, and the fans row goes through AppUtils.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.util.ActivityLauncher;
import app.util.AppSettingsManager;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.HomeHotActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;

public class ChatSysMessageActivity extends BaseActivity {
    public Toolbar toolbar;//头部控件
    public TextView todayHotView;//今日热门

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_sys_message);
        setSlideBack();
        findViews();
        // findViews must run first, so todayHotView is set before its text is written.
        bindTitleAndHotName();
    }

    @Override
    public void initViews() {

    }

    public final void findViews() {
        toolbar = findViewById(R.id.tool_bar);//头部控件
        todayHotView = findViewById(R.id.tv_today_hot);//今日热门
    }

    public final void bindTitleAndHotName() {
        setToolbarTitle(toolbar, "系统通知");
        // The label is read from the skin configuration instead of a fixed string, so it follows
        // the app's configured name.
        todayHotView.setText(ConfigHelper.getTodayHotName(context));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Dispatches on the tapped view's id; ids not listed here are ignored.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_today_hot://今日热门
                startActivity(new Intent(context, HomeHotActivity.class));
                break;
            case R.id.ll_chat_wallet://钱包
                Bundle bundle = new Bundle();
                // The flag is passed with the wallet notice URL in the bundle for the screen that
                // opens it.
                bundle.putBoolean("show_clear_wallet_notice", true);
                // The wallet page is a URL from the app settings, opened in a new task rather than
                // as a local activity.
                ActivityLauncher.openUrlInNewTask(context, AppSettingsManager.getInstance().getWalletNoticeUrl(), bundle);
                break;
            case R.id.ll_chat_notice://群通知
                startActivity(new Intent(context, GroupInformActivity.class));
                break;
            case R.id.ll_love_notice://恋爱通知
                startActivity(new Intent(context, ChatFriendActivity.class));
                break;
            case R.id.ll_chat_at://@消息
                startActivity(new Intent(context, MessageAtActivity.class));
                break;
            case R.id.ll_chat_fans://关注粉丝
                AppUtils.openFansList(context);
                break;
            case R.id.ll_chat_comment://评论
                startActivity(new Intent(context, MessageCommentActivity.class));
                break;
            case R.id.ll_chat_zan://赞
                startActivity(new Intent(context, MessageLikeActivity.class));
                break;
        }
    }
}
