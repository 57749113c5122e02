/*
 * Declares another empty public class, holding no state and no behaviour.
 */
package app.media;

public class MediaPaths {
}
