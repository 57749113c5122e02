/*
 * Chooses between crop and fit by comparing aspect ratios: the gap between the video's
 * width/height ratio and the view's, taken as a share of the view's ratio, decides.
 */
package net.duohuo.magapp.binyangba.wedgit.pailistvideo;

import android.util.Pair;

/**
 * How a video fills its view: a video of about the view's shape is cropped to fill it, any other
 * is fitted whole inside it.
 */
public class VideoUtils {

    public enum ScaleType {
        CENTER_CROP, FIT_CENTER
    }

    /** Shapes that differ by less than this share of the view's aspect ratio count as the same. */
    private static final float SAME_SHAPE = 0.15f;

    public static ScaleType getScaleType(Pair<Integer, Integer> viewSize, Pair<Integer, Integer> videoSize) {
        // A zero or negative size in either pair cannot give a ratio, so it falls back to fitting.
        if (viewSize.first <= 0 || viewSize.second <= 0 || videoSize.first <= 0 || videoSize.second <= 0) {
            return ScaleType.FIT_CENTER;
        }
        float viewRatio = (float) viewSize.first / viewSize.second;
        float videoRatio = (float) videoSize.first / videoSize.second;
        // A 1080x1920 view (0.5625) and a 540x1080 video (0.5) differ by 0.111 of the view's
        // ratio, so the video is cropped; a 1920x1080 video (1.778) differs by 2.16 and is fitted.
        return Math.abs(videoRatio - viewRatio) / viewRatio < SAME_SHAPE ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER;
    }
}
