/*
 * Adapts TextureVideoView to the IMediaPlayer interface: one fixed IMediaPlayer object answers
 * getCurrentPosition from the view, and the player's info notices reach OnInfoListener together
 * with that object. start, resume and release map straight onto startPlay and releasePlayer.
 */
package net.duohuo.magapp.binyangba.wedgit.pailistvideo;

import android.content.Context;
import android.util.AttributeSet;

import net.duohuo.magapp.binyangba.wedgit.listVideo.widget.TextureVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The video of a page of the vertical video feed; its player's notices (first frame drawn ...)
 * and position are read through {@link IMediaPlayer}.
 */
public class PaiListVideoView extends TextureVideoView {

    public interface OnInfoListener {
        void onInfo(IMediaPlayer mediaPlayer, int what, int extra);
    }

    private OnInfoListener onInfoListener;
    private final IMediaPlayer player = new IMediaPlayer() {
        @Override
        public long getCurrentPosition() {
            // Widened from int; it is 0 until the player is prepared.
            return PaiListVideoView.this.getCurrentPosition();
        }
    };

    public PaiListVideoView(Context context) {
        super(context);
    }

    public PaiListVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    protected void onPlayerInfo(int what, int extra) {
        if (onInfoListener != null) {
            onInfoListener.onInfo(player, what, extra);
        }
    }

    public void start() {
        // start and resume behave the same: they open a player if none is held, or else start a
        // prepared one.
        startPlay();
    }

    public void resume() {
        startPlay();
    }

    public void release() {
        // Unlike stopPlayback, this never calls the stop callback.
        releasePlayer();
    }

    /** The player while one is open, else null. */
    public IMediaPlayer getMediaPlayer() {
        // The same object is returned each time, so callers can compare it.
        return mediaPlayer == null ? null : player;
    }
}
