/*
 * Keeps one video file path string with a boxed id. Both start null and change only through their
 * setters.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table TEMP_VIDEO_ENTITY (greenDAO entity). */
public class TempVideoEntity {
    private Long id;
    private String videoPath;

    public TempVideoEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
