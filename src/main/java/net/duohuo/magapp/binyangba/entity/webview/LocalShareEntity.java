/*
 * Gathers the details of a local share: the link and share text, the ids tid, pid, fid and
 * authorId, blacklist and name fields, collect and red-packet state, ordering flags, and report
 * and video values. Each constructor fills one subset of fields and leaves the rest at Java
 * defaults (0, false or null), so any other value must be set afterwards through a setter or
 * directly. State lives only in public mutable fields with matching getters and setters, and no
 * method checks or transforms a value.
 */
package net.duohuo.magapp.binyangba.entity.webview;

/**
 * {
 * "from": 1,
 * "pid": 0,
 * "tid": 102,
 * "intoBlackList": false,
 * "remarkName": "test22",
 * "otherName": "admin22",
 * "shareWord":"这是分享的话"
 * }
 */
public class LocalShareEntity {
    public String link;
    public int from;
    public int pid;
    public int fid;
    /**
     * tid is a String while pid, fid and authorId are ints, so it stays null whenever a
     * constructor that does not take it is used.
     */
    public String tid;
    public boolean intoBlackList;
    public String remarkName;
    public String otherName;
    public int isCollect;
    public String allowEditUrl;
    public boolean viewMaster;
    public boolean orderDesc;
    public int authorId;
    public String shareWord;

    public int redPacketStatus;
    /**
     * videoAllow, the four report fields and videoUrl are set by no constructor; they stay 0 or
     * null until their setters run.
     */
    public int videoAllow;
    public int reportBelongType;
    public int reportType;
    public int reportUid;
    public int reportBelongId;
    public String videoUrl;

    /**
     * Leaves every field at its default: 0 for ints, false for booleans, null for strings.
     */
    public LocalShareEntity() {
    }

    /**
     * Only link and shareWord are set; from stays 0 and tid stays null.
     */
    public LocalShareEntity(String link, String shareWord) {
        this.link = link;
        this.shareWord = shareWord;
    }

    /**
     * Takes link first and tid third; both are Strings, so passing them in the wrong order still
     * compiles. pid, fid and isCollect stay 0.
     */
    public LocalShareEntity(String link, int from, String tid, boolean intoBlackList, String remarkName, String otherName, String shareWord) {
        this.link = link;
        this.from = from;
        this.tid = tid;
        this.intoBlackList = intoBlackList;
        this.remarkName = remarkName;
        this.otherName = otherName;
        this.shareWord = shareWord;
    }

    /**
     * Here tid comes before link, the reverse of the constructor above, and four int parameters
     * follow one another. For example, ("102", link, 1, 0, 2, 1, word) sets tid "102", from 1, pid
     * 0, redPacketStatus 2 and isCollect 1, while intoBlackList stays false and the name fields
     * stay null.
     */
    public LocalShareEntity(String tid, String link, int from, int pid,int redPacketStatus , int isCollect, String shareWord) {
        this.link = link;
        this.from = from;
        this.tid = tid;
        this.pid = pid;
        this.redPacketStatus = redPacketStatus;
        this.isCollect = isCollect;
        this.shareWord = shareWord;
    }

    /**
     * Assigns all twelve parameters, but in a different order from the signature. The six ints
     * (from, fid, pid, redPacketStatus, isCollect, authorId) are interleaved with Strings and
     * booleans, and fid comes before pid, so check each position against the signature.
     * intoBlackList, remarkName and otherName are left at their defaults.
     */
    public LocalShareEntity(String tid, String link, int from, int fid,int pid,int redPacketStatus , String allowEditUrl,int isCollect,int authorId, boolean viewMaster, boolean orderDesc,String shareWord) {
        this.link = link;
        this.from = from;
        this.tid = tid;
        this.pid = pid;
        this.authorId = authorId;
        this.redPacketStatus = redPacketStatus;
        this.fid = fid;
        this.isCollect = isCollect;
        this.allowEditUrl = allowEditUrl;
        this.viewMaster = viewMaster;
        this.orderDesc = orderDesc;
        this.shareWord = shareWord;
    }

    public String getAllowEditUrl() {
        return allowEditUrl;
    }

    public int getAuthorId() {
        return authorId;
    }

    public int getFid() {
        return fid;
    }

    public int getFrom() {
        return from;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public String getLink() {
        return link;
    }

    public String getOtherName() {
        return otherName;
    }

    public int getPid() {
        return pid;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getShareWord() {
        return shareWord;
    }

    public String getTid() {
        return tid;
    }

    /**
     * Boolean getters use the is prefix, so bean-style tools name these properties intoBlackList,
     * orderDesc and viewMaster. isCollect is an int whose getter is getIsCollect, so its property
     * keeps the name isCollect.
     */
    public boolean isIntoBlackList() {
        return intoBlackList;
    }

    public boolean isOrderDesc() {
        return orderDesc;
    }

    public boolean isViewMaster() {
        return viewMaster;
    }

    public int getRedPacketStatus() {
        return redPacketStatus;
    }

    public void setRedPacketStatus(int redPacketStatus) {
        this.redPacketStatus = redPacketStatus;
    }

    public int getVideoAllow() {
        return videoAllow;
    }

    public void setVideoAllow(int videoAllow) {
        this.videoAllow = videoAllow;
    }

    public int getReportBelongType() {
        return reportBelongType;
    }

    public void setReportBelongType(int reportBelongType) {
        this.reportBelongType = reportBelongType;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public int getReportBelongId() {
        return reportBelongId;
    }

    public void setReportBelongId(int reportBelongId) {
        this.reportBelongId = reportBelongId;
    }

    public void setReportUid(int reportUid) {
        this.reportUid = reportUid;
    }

    public int getReportUid() {
        return reportUid;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setAllowEditUrl(String allowEditUrl) {
        this.allowEditUrl = allowEditUrl;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setIntoBlackList(boolean intoBlackList) {
        this.intoBlackList = intoBlackList;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setOrderDesc(boolean orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setShareWord(String shareWord) {
        this.shareWord = shareWord;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setViewMaster(boolean viewMaster) {
        this.viewMaster = viewMaster;
    }
}
