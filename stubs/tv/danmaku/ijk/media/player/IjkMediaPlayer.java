// Stand-in for ijkplayer: there are no native libraries to load.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {

    /**
     * Does nothing here, while ijkplayer's version loads its native libraries.
     */
    public static void loadLibrariesOnce(Object libLoader) { }

    public static void native_profileBegin(String libName) { }
}
