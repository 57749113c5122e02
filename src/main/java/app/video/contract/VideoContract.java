/*
 * Presenter actions for the video editing screen: playback control, choosing a cover frame,
 * choosing a filter and saving, plus destroy.
 */
package app.video.contract;

import android.app.Activity;

import app.lifecycle.DestroyListener;

public interface VideoContract extends DestroyListener {

    void startEditing();

    void onPause();

    void onResume();

    void deleteVideo();

    void showCover();

    void setPosition(int position);

    void showFilters();

    void selectFilter(String filterName);

    void switchFilter(int i);
    void saveVideo(Activity activity);

    void resume();

    void seekTo(int time);
}
