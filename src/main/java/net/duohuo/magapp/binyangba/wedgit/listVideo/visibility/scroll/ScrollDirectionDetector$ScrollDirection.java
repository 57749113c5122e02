/*
 * Two values for the direction a scroll moves: up or down.
 */
package net.duohuo.magapp.binyangba.wedgit.listVideo.visibility.scroll;

public enum ScrollDirectionDetector$ScrollDirection {
    UP, DOWN;
    ScrollDirectionDetector$ScrollDirection() {
    }
}
