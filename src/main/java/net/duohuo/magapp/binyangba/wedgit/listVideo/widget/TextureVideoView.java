/*
 * Drives one MediaPlayer at a time through path, open, prepared and released states. openPlayer
 * builds the player from the stored path and prepares it asynchronously; when preparation ends,
 * playWhenReady decides between starting playback and showing the first frame. startPlay and pause
 * only set that flag until the player is prepared, and the surface is handed to the player
 * whenever both exist. releasePlayer, called by a new path, by stopPlayback and by a destroyed
 * surface, returns every flag to its closed state.
 */
package net.duohuo.magapp.binyangba.wedgit.listVideo.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays a video (file or URL) on a TextureView with the platform MediaPlayer, so it can sit in
 * lists and pagers. The player is made from the path, as a device's plays it, and takes the
 * surface when it comes; it is freed by {@link #stopPlayback()}.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface MediaPlayerCallback {
        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

        void onBufferingUpdate(MediaPlayer mp, int percent);

        void onVideoSizeChanged(MediaPlayer mp, int width, int height);

        boolean onInfo(MediaPlayer mp, int what, int extra);

        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface VideoPlayStartCallback {
        void onVideoPlayStart();
    }

    public interface VideoPlayStopCallback {
        void onVideoPlayStop();
    }

    protected MediaPlayer mediaPlayer;
    private Surface surface;
    private String path;
    /**
     * True only between the prepared notice and the next release; seek, position and pause are
     * ignored until then.
     */
    private boolean prepared;
    /**
     * Read when preparation ends, so a startPlay or pause made while the player is still preparing
     * takes effect then.
     */
    private boolean playWhenReady;
    /**
     * Kept so that players opened later loop the same way.
     */
    private boolean looping;
    private MediaPlayerCallback mediaPlayerCallback;
    private VideoPlayStartCallback startCallback;
    private VideoPlayStopCallback stopCallback;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setMediaPlayerCallback(MediaPlayerCallback callback) {
        mediaPlayerCallback = callback;
    }

    public void setVideoPlayStartCallback(VideoPlayStartCallback callback) {
        startCallback = callback;
    }

    public void setVideoPlayStopCallback(VideoPlayStopCallback callback) {
        stopCallback = callback;
    }

    /** A new source; null only drops the old one. */
    public void setVideoPath(String path) {
        // Releasing first means the next prepare or startPlay opens a player for the new path,
        // since openPlayer does nothing while an old player is still held.
        releasePlayer();
        this.path = path;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /** Gets the video ready, showing its first frame, without playing it. */
    public void prepare() {
        openPlayer();
    }

    public void startPlay() {
        playWhenReady = true;
        // There are three cases: with no player, one is opened that starts once prepared; a
        // prepared player starts now; a player still preparing keeps only the flag.
        if (mediaPlayer == null) {
            openPlayer();
        } else if (prepared) {
            mediaPlayer.start();
            if (startCallback != null) {
                startCallback.onVideoPlayStart();
            }
        }
    }

    public void pause() {
        playWhenReady = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void seekTo(int millis) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(millis);
        }
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void stopPlayback() {
        // The stop callback fires only when a player was really open, so repeated calls report
        // once.
        boolean wasOpen = mediaPlayer != null;
        releasePlayer();
        if (wasOpen && stopCallback != null) {
            stopCallback.onVideoPlayStop();
        }
    }

    protected void releasePlayer() {
        playWhenReady = false;
        prepared = false;
        if (mediaPlayer != null) {
            // Reset before release puts the player in its idle state before its resources are
            // freed.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void openPlayer() {
        // Without a path there is nothing to open; with a player already held, a second one would
        // be made and the first lost.
        if (path == null || mediaPlayer != null) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        // The surface may still be null here; onSurfaceTextureAvailable sets it on the player once
        // the texture exists.
        player.setSurface(surface);
        player.setLooping(looping);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (mediaPlayerCallback != null) {
                    mediaPlayerCallback.onPrepared(mp);
                }
                if (playWhenReady) {
                    mp.start();
                    if (startCallback != null) {
                        startCallback.onVideoPlayStart();
                    }
                } else {
                    // Seeking to the start without playing makes the player draw the first frame,
                    // so prepare shows a still picture.
                    mp.seekTo(0);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaPlayerCallback != null) {
                    mediaPlayerCallback.onCompletion(mp);
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mediaPlayerCallback != null) {
                    mediaPlayerCallback.onBufferingUpdate(mp, percent);
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (mediaPlayerCallback != null) {
                    mediaPlayerCallback.onVideoSizeChanged(mp, width, height);
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The subclass hook runs before the callback, whether or not a callback is set.
                onPlayerInfo(what, extra);
                return mediaPlayerCallback != null && mediaPlayerCallback.onInfo(mp, what, extra);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // With no callback this returns false, which MediaPlayer treats as unhandled and
                // follows with its completion notice.
                return mediaPlayerCallback != null && mediaPlayerCallback.onError(mp, what, extra);
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            if (mediaPlayerCallback != null) {
                mediaPlayerCallback.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            releasePlayer();
        }
    }

    /** For subclasses that pass the player's notices on. */
    protected void onPlayerInfo(int what, int extra) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets TextureView free the texture, so the player must let go of it first.
        // The path is kept, so a later startPlay opens a new player once a surface comes back.
        releasePlayer();
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
