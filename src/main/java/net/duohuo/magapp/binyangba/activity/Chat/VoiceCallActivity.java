/*
 * Drives a one-to-one call screen through four states. initData reads the extras and binds the
 * views. It starts in RINGING for an incoming call, or CALLING for an outgoing one. setState then
 * decides which buttons, status text and timer are visible. Answering moves to TALKING and starts
 * the timer. Refuse, hang up and Back all go through endCall, which ends the call on the EMClient
 * call manager at most once and closes the screen.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;

import app.util.ImageUtils;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;

/**
 * A voice call with one user (extras uid, nickname, headimagename, isComingCall). The IM stand-in
 * carries no media, so the screen runs the call's states: calling or ringing, talking, ended.
 */
public class VoiceCallActivity extends BaseActivity implements View.OnClickListener {

    public enum CallState { CALLING, RINGING, TALKING, ENDED }

    public CallState state;
    public String uid;
    public boolean isComingCall;
    public TextView tvName;
    public TextView tvCallState;
    public Chronometer chronometer;
    public View btnAnswer;
    public View btnRefuse;
    public View btnHangup;

    @Override
    public void initViews() {
    }

    /**
     * Subclasses override this to reuse the whole state logic with another layout, as
     * VideoCallActivity does. That layout must still contain every view id that initData looks up.
     */
    public int layoutId() {
        return R.layout.activity_voice_call;
    }

    @Override
    public void initData(Bundle bundle) {
        setContentView(layoutId());
        uid = getIntent().getStringExtra("uid");
        isComingCall = getIntent().getBooleanExtra("isComingCall", false);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvCallState = (TextView) findViewById(R.id.tv_call_state);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        btnAnswer = findViewById(R.id.btn_answer_call);
        btnRefuse = findViewById(R.id.btn_refuse_call);
        btnHangup = findViewById(R.id.btn_hangup_call);
        btnAnswer.setOnClickListener(this);
        btnRefuse.setOnClickListener(this);
        btnHangup.setOnClickListener(this);
        String nickname = getIntent().getStringExtra("nickname");
        // Without a nickname the uid is shown instead. The empty-string concatenation turns a null
        // uid into the text "null".
        tvName.setText(nickname == null ? "" + uid : nickname);
        ImageUtils.loadUri((SimpleDraweeView) findViewById(R.id.sdv_avatar), android.net.Uri.parse("" + getIntent().getStringExtra("headimagename")));
        setState(isComingCall ? CallState.RINGING : CallState.CALLING);
    }

    /**
     * Every state rewrites all four visibilities, so no controls from the previous state stay on
     * screen. Answer and refuse show only while RINGING, hang up while CALLING or TALKING, and the
     * timer only while TALKING. Entering TALKING resets the chronometer base to the current
     * elapsed time, so it counts from 00:00.
     */
    public void setState(CallState newState) {
        state = newState;
        btnAnswer.setVisibility(state == CallState.RINGING ? View.VISIBLE : View.GONE);
        btnRefuse.setVisibility(state == CallState.RINGING ? View.VISIBLE : View.GONE);
        btnHangup.setVisibility(state == CallState.CALLING || state == CallState.TALKING ? View.VISIBLE : View.GONE);
        chronometer.setVisibility(state == CallState.TALKING ? View.VISIBLE : View.GONE);
        switch (state) {
            case CALLING:
                tvCallState.setText("正在等待对方接受邀请...");
                break;
            case RINGING:
                tvCallState.setText("邀请你进行通话");
                break;
            case TALKING:
                tvCallState.setText("通话中");
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
                break;
            // ENDED is the only state left here. It stops the timer, which is hidden in this state
            // anyway.
            default:
                tvCallState.setText("通话已结束");
                chronometer.stop();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the answer button is tested. Refuse and hang up, the other two views with this
        // listener, both fall through to endCall.
        if (v == btnAnswer) {
            setState(CallState.TALKING);
        } else {
            endCall();
        }
    }

    public final void endCall() {
        // The guard keeps a second call, for example Back after hang-up, from ending the call
        // again. finish still runs every time.
        if (state != CallState.ENDED) {
            EMClient.getInstance().callManager().endCall();
            setState(CallState.ENDED);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        endCall();
    }
}
