/*
 * Fills a horizontal bar with one inflated button view per entry the web page supplies, and routes
 * each tap back to that page. setData clears and rebuilds the bar on every call. Each click either
 * opens the login screen or passes the entry's callBack to FunctionCallback.callBack for the
 * WebView.
 */
package net.duohuo.magapp.binyangba.wedgit.custom;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.account.UserSession;
import app.image.ImageLoader;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.entity.EveryButtonData;
import net.duohuo.magapp.binyangba.js.FunctionCallback;

/**
 * The reply bar a web page puts under itself: its buttons (an input box, like, reply, share ...)
 * as the page lists them. A tap calls the button's JavaScript callback; a button that needs a
 * login sends a guest to log in first.
 */
public class BottomReplayComponent extends LinearLayout {

    public BottomReplayComponent(Context context) {
        this(context, null);
    }

    public BottomReplayComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setData(List<EveryButtonData> buttons, final WebView webView) {
        removeAllViews();
        // A null or empty list hides the whole bar after clearing it.
        if (buttons == null || buttons.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Each click listener captures its own entry, so every view calls back with its own
        // callBack and login flag.
        for (final EveryButtonData button : buttons) {
            View item = inflater.inflate(R.layout.item_bottom_replay_button, this, false);
            ImageView icon = item.findViewById(R.id.iv_icon);
            SimpleDraweeView iconUrl = item.findViewById(R.id.sdv_icon);
            TextView text = item.findViewById(R.id.tv_msg);
            TextView badge = item.findViewById(R.id.tv_badge);
            // An icon URL wins over a resource icon; with neither, no icon view is made visible.
            if (!TextUtils.isEmpty(button.icon_url)) {
                iconUrl.setVisibility(VISIBLE);
                ImageLoader.loadImage(iconUrl, button.icon_url);
            } else if (button.icon != null && button.getIconResource() != -1) {
                icon.setVisibility(VISIBLE);
                icon.setImageResource(button.getIconResource());
            }
            text.setText(button.msg);
            // A badge of "0" is treated like an empty one and hidden.
            badge.setVisibility(TextUtils.isEmpty(button.badge) || "0".equals(button.badge) ? GONE : VISIBLE);
            badge.setText(button.badge);
            // The input entry takes all the width left over, through weight 1 with width 0, and
            // gets a rounded background; other entries wrap their content.
            LayoutParams lp = button.isInput()
                    ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (button.isInput()) {
                item.setBackgroundResource(R.drawable.corner_gray_25);
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a guest taps an entry with login 1, LoginActivity opens and the page is
                    // not called back, so the tap must be repeated after logging in.
                    if (button.login == 1 && !UserSession.getInstance().isLoggedIn()) {
                        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                        return;
                    }
                    FunctionCallback.callBack(webView, 1, "", button.callBack);
                }
            });
            addView(item, lp);
        }
    }
}
