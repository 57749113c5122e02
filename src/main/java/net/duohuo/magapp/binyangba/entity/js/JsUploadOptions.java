/*
 * Holds upload settings as public int and boolean fields with accessors, where only the video
 * duration getter adds logic by falling back to the app-wide value from AppSettingsManager. Every
 * other getter returns exactly what was set, with ints defaulting to 0.
 */
package net.duohuo.magapp.binyangba.entity.js;

import java.io.Serializable;

import app.util.AppSettingsManager;

/**
 * Serializable with no declared serialVersionUID, so adding or renaming a field changes the
 * JVM-computed one and breaks reading older serialized copies.
 */
public class JsUploadOptions implements Serializable {

    //图片上传格式
    public int picFormat;

    //图片上传大小
    public int picMaxSize;

    //是否压缩
    public int compressOption;

    public int uploadType;

    //最大上传数量
    public int uploadNum;

    //是否显示录制开关
    public boolean showCamera = false;

    //视频长度
    public int videoMaxDuration;

    public int getPicFormat() {
        return picFormat;
    }

    public void setPicFormat(int picFormat) {
        this.picFormat = picFormat;
    }

    public int getPicMaxSize() {
        return picMaxSize;
    }

    public void setPicMaxSize(int picMaxSize) {
        this.picMaxSize = picMaxSize;
    }

    public int getCompressOption() {
        return compressOption;
    }

    public void setCompressOption(int compressOption) {
        this.compressOption = compressOption;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public int getUploadNum() {
        return uploadNum;
    }

    public void setUploadNum(int uploadNum) {
        this.uploadNum = uploadNum;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /**
     * Example: a stored value of 0 or -5 returns whatever AppSettingsManager reports, while a
     * stored 30 returns 30. Reading the public field directly skips this fallback.
     */
    public int getVideoMaxDuration() {
        // fall back to the app-wide maximum when no positive duration is set
        if(videoMaxDuration<=0){
            return AppSettingsManager.getInstance().getVideoTimeMax();
        }
        return videoMaxDuration;
    }

    public void setVideoMaxDuration(int videoMaxDuration) {
        this.videoMaxDuration = videoMaxDuration;
    }

    /**
     * Prints the raw videoMaxDuration field, so a 0 shows as 0 even though the getter would return
     * the app-wide maximum; showCamera is not included.
     */
    @Override
    public String toString() {
        return "JsUploadOptions{" +
                "picFormat=" + picFormat +
                ", picMaxSize=" + picMaxSize +
                ", compressOption=" + compressOption +
                ", uploadType=" + uploadType +
                ", uploadNum=" + uploadNum +
                ", videoMaxDuration=" + videoMaxDuration +
                '}';
    }
}
