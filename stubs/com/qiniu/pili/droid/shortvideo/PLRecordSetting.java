// Stand-in for the Qiniu PLDroid short video SDK: recording settings.
package com.qiniu.pili.droid.shortvideo;

public class PLRecordSetting {

    long maxRecordDuration;
    private boolean recordSpeedVariable;
    private String videoCacheDir;
    private String videoFilepath;

    public PLRecordSetting setMaxRecordDuration(long durationMs) { maxRecordDuration = durationMs; return this; }
    public PLRecordSetting setRecordSpeedVariable(boolean variable) { recordSpeedVariable = variable; return this; }
    public boolean IsRecordSpeedVariable() { return recordSpeedVariable; }
    public PLRecordSetting setVideoCacheDir(String dir) { videoCacheDir = dir; return this; }
    public PLRecordSetting setVideoFilepath(String path) { videoFilepath = path; return this; }
    public String getVideoFilepath() { return videoFilepath; }
}
