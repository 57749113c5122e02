/*
 * Runs the same call states and buttons as VoiceCallActivity. Only layoutId is overridden, so the
 * video call layout is used instead.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import net.duohuo.magapp.binyangba.R;

/**
 * A video call with one user: the voice call's states on the video call's screen (the IM stand-in
 * has no camera or media).
 */
public class VideoCallActivity extends VoiceCallActivity {

    @Override
    public int layoutId() {
        return R.layout.activity_video_call;
    }
}
