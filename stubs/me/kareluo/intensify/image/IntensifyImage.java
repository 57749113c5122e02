// Stand-in for kareluo IntensifyImage: how the image fits the view.
package me.kareluo.intensify.image;

public interface IntensifyImage {

    enum ScaleType { NONE, CENTER, CENTER_CROP, CENTER_INSIDE, FIT_CENTER, FIT_AUTO }

    interface OnLongPressListener {
        void onLongPress(boolean isClick);
    }
}
