/*
 * Bundles an int jsType, a callback function name, a tag, JsUploadOptions and a video path into
 * one value. The constructor sets every field once, and getters and toString read them back.
 */
package app.jsevent;

import net.duohuo.magapp.binyangba.entity.js.JsUploadOptions;

public class JsUploadEditVideoEvent {
    public int jsType;
    public String videoPath;
    public String functionName;
    public String tag;
    public JsUploadOptions jsUploadOptions;

    /**
     * videoPath comes last here, unlike its place among the fields; functionName, tag and
     * videoPath are all strings, so misordered arguments still compile.
     */
    public JsUploadEditVideoEvent(int jsType, String functionName, String tag, JsUploadOptions jsUploadOptions, String videoPath) {
        this.jsType = jsType;
        this.functionName = functionName;
        this.tag = tag;
        this.jsUploadOptions = jsUploadOptions;
        this.videoPath = videoPath;
    }

    public String getFunctionName() {
        return functionName;
    }

    public int getJsType() {
        return jsType;
    }

    public JsUploadOptions getJsUploadOptions() {
        return jsUploadOptions;
    }

    public String getTag() {
        return tag;
    }

    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public String toString() {
        return "JsUploadEditVideoEvent{" +
                "jsType=" + jsType +
                ", functionName='" + functionName + '\'' +
                ", tag='" + tag + '\'' +
                ", videoPath='" + videoPath + '\'' +
                ", jsUploadOptions=" + jsUploadOptions +
                '}';
    }
}
