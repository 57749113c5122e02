/*
 * Works out which thread to open, either from a view intent's URI query parameters or from the
 * extras of an in-app intent, and then hands over to SystemPostActivity. When a thread id is
 * found, the activity attaches itself to AppSettingsManager as a StatusListener.
 * onBaseSettingReceived opens the post screen only when it is called with true. Without a thread
 * id, the activity backs out at once.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.util.AppSettingsManager;

import app.util.Logger;
import app.util.StringUtils;

import app.util.StatusListener;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;

public class PostActivity extends BaseActivity implements StatusListener {
    public boolean goToMain = false;
    public boolean toComment = false;
    public String tid = null;
    /**
     * The defaults of "0" for the reply, 1 for the page and 0 for the point apply whenever the
     * intent does not supply them.
     */
    public String replyId = "0";     //需要回复的楼ID
    public int targetPage = 1;   // 跳转的页数
    public int point = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_post);
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                try {
                    // For links, whether back leads to main depends only on whether this activity
                    // started its own task.
                    if (isTaskRoot()) {
                        goToMain = true;
                    } else {
                        goToMain = false;
                    }
                    tid = uri.getQueryParameter("tid") + "";
                    replyId = uri.getQueryParameter("replyid") + "";
                } catch (Exception e) {
                    e.printStackTrace();
                    tid = "";
                }
            }
        } else {
            // On the extras path, a missing bundle throws and the error is only printed, so the
            // field defaults stay in place.
            try {
                tid = getIntent().getExtras().getString("tid", "") + "";
                replyId = getIntent().getExtras().getString("reply_id", "0") + "";
                targetPage = getIntent().getExtras().getInt("target_page", 1);
                point = getIntent().getExtras().getInt("point", 0);
                toComment = getIntent().getExtras().getBoolean("toComment", false);

                Logger.log("reply_id", "reply_id==>" + replyId);
                goToMain = getIntent().getBooleanExtra("isGoToMain", false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Forwarding waits for the settings callback instead of starting the post screen here.
        if (!StringUtils.isEmpty(tid)) {
            AppSettingsManager.getInstance().attach(this);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void initViews() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBaseSettingReceived(boolean isForceUpdating) {
        if (isForceUpdating) {
            openSystemPost();
        }
    }

    /**
     * Copies every parsed value into the bundle under the same keys the extras path reads. It
     * starts SystemPostActivity in a new task and finishes this activity so it does not stay on
     * the stack.
     */
    public final void openSystemPost() {
        Bundle bundle = new Bundle();

        bundle.putString("tid", tid);
        bundle.putString("reply_id", replyId);
        bundle.putBoolean("isGoToMain", goToMain);
        bundle.putInt("target_page", targetPage);
        bundle.putBoolean("toComment", toComment);
        bundle.putInt("point", point);

        Intent intent = new Intent(context, SystemPostActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        finish();
    }
}
