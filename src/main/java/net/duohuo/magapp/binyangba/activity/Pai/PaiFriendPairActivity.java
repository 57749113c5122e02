/*
 * Shows a pairing screen that puts the signed-in user's avatar beside another user's avatar and
 * name, all taken from the launching intent. initData binds the views, sends every button's clicks
 * to this one listener and copies the extras into fields. onClick later reads those same fields to
 * build the chat intent. Pairing opens the chat screen when the session is logged in and the login
 * screen otherwise, while reject, the close icon and back all just finish.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;

import app.account.UserSession;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;

public class PaiFriendPairActivity extends BaseActivity implements View.OnClickListener {

    public ImageView finishIcon;
    public Toolbar toolBar;
    public Button pairButton;
    public Button rejectButton;
    public SimpleDraweeView leftAvatar;
    public SimpleDraweeView rightAvatar;
    public TextView nameText;
    /**
     * Id of the other user, read as an int extra that defaults to 0, but passed on to chat as a
     * string.
     */
    public int uid;
    public String userName;
    public String userAvatar;
    public int isJoin;
    public String age;
    public String distance;
    public String height;

    @Override
    public void initData(Bundle extras) {
        setContentView(R.layout.activity_pai_friend_pair);
        setSlideBack();
        finishIcon = findViewById(R.id.iv_finish);
        toolBar = findViewById(R.id.pai_friend_tool_bar);
        pairButton = findViewById(R.id.btn_pair);
        rejectButton = findViewById(R.id.btn_reject);
        leftAvatar = findViewById(R.id.smv_left);
        rightAvatar = findViewById(R.id.smv_right);
        nameText = findViewById(R.id.tv_name);
        // Zeroes the toolbar's start and end content insets so its custom content sits flush with
        // the edges.
        toolBar.setContentInsetsAbsolute(0, 0);
        pairButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        finishIcon.setOnClickListener(this);
        // Without an intent, uid and isJoin keep their default 0 and the string fields stay null.
        if (getIntent() != null) {
            uid = getIntent().getIntExtra("uid", 0);
            isJoin = getIntent().getIntExtra("is_join", 0);
            // Each string extra falls back to an empty string when missing, so an absent value
            // reaches the name view and the chat intent as empty text rather than null.
            if (getIntent().getStringExtra("user_name") != null) {
                userName = getIntent().getStringExtra("user_name");
            } else {
                userName = "";
            }
            if (getIntent().getStringExtra("user_avater") != null) {
                userAvatar = getIntent().getStringExtra("user_avater");
            } else {
                userAvatar = "";
            }
            if (getIntent().getStringExtra("age") != null) {
                age = getIntent().getStringExtra("age");
            } else {
                age = "";
            }
            if (getIntent().getStringExtra("distance") != null) {
                distance = getIntent().getStringExtra("distance");
            } else {
                distance = "";
            }
            if (getIntent().getStringExtra("height") != null) {
                height = getIntent().getStringExtra("height");
            } else {
                height = "";
            }
        }
        // The left avatar comes from the current session and the right one from the extra; both
        // URLs pass through escapeHash before loading.
        ImageUtils.loadImage(context, leftAvatar, ImageUtils.escapeHash(UserSession.getInstance().getAvatar()));
        ImageUtils.loadImage(context, rightAvatar, ImageUtils.escapeHash(userAvatar));
        nameText.setText(userName);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;

            case R.id.btn_pair:
                if (UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    // uid is sent as a string although it arrived as an int extra, so the receiver
                    // must read it with getStringExtra.
                    intent.putExtra("uid", String.valueOf(uid));
                    intent.putExtra("nickname", userName);
                    intent.putExtra("headimagename", userAvatar);
                    intent.putExtra("isFromPaiFriend", true);
                    intent.putExtra("is_join", isJoin);
                    intent.putExtra("age", age);
                    intent.putExtra("distance", distance);
                    intent.putExtra("height", height);
                    startActivity(intent);
                } else {
                    // A logged-out user is sent to login instead; this screen is not finished, so
                    // it is still there when they come back and can tap pair again.
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.btn_reject:
                finish();
                break;
        }
    }
}
