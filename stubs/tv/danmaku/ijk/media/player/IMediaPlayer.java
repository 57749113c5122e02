// Stand-in for ijkplayer: the player's notices.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    long getCurrentPosition();
}
