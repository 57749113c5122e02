/*
 * Plays a guide video on a SurfaceView and opens the main tab screen when the user taps the video.
 * init creates the player and registers this fragment for surface events. surfaceCreated then
 * loads and prepares the video once a surface exists, and setUserVisibleHint starts playback
 * whenever the page becomes visible. The completion listener re-enables the view, so taps take
 * effect only after the video ends. The single MediaPlayer is shared by all these callbacks and
 * released in onDestroy.
 */
package net.duohuo.magapp.binyangba.activity.guide;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseFragment;

public class GuideSurfaceViewFragment extends BaseFragment implements SurfaceHolder.Callback {
    @BindView(R.id.surfaceview)
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public MediaPlayer mediaPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide_surfaceview;
    }

    @Override
    public void init() {
        ButterKnife.bind(getActivity());
        initPlayer();
        setListeners();
    }

    /**
     * A disabled view does not fire click listeners, so the jump to the main screen is held back
     * until completion enables the surface.
     */
    public final void setListeners() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                surfaceView.setEnabled(true);
            }
        });
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainTabActivity.class);
                startActivity(intent);
                // Finishing the hosting activity after starting the main screen keeps the guide
                // out of the back stack.
                getActivity().finish();
            }
        });
    }

    /**
     * Order matters here: the view starts disabled, and the player exists before the holder
     * callback is added, because surfaceCreated uses mediaPlayer.
     */
    public final void initPlayer() {
        surfaceView.setEnabled(false);
        mediaPlayer = new MediaPlayer();
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible the video restarts: a running playback is rewound first. When
        // hidden, taps are blocked again.
        if (getUserVisibleHint()) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(0);
                }
                mediaPlayer.start();
            }
        } else {
            if (surfaceView != null) {
                surfaceView.setEnabled(false);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The display is attached and the data source set before prepare, which runs
        // synchronously. Any failure is only printed, and the player is then left unprepared.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDisplay(surfaceHolder);
        try {
            String path = "android.resource://" + context.getPackageName() + "/2131689472";
            mediaPlayer.setDataSource(context, Uri.parse(path));
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
