/*
 * Carries the state of one red packet shown in a chat: who sent it, the target and packet ids,
 * amounts kept as strings, a status and read requirements. The long constructor fills every field
 * except eid and emMessageId, which are set afterwards through their setters. Most String getters
 * map null to an empty string, but getAmt, getRead_amt and getEmMessageId return the raw value.
 */
package net.duohuo.magapp.binyangba.entity.chat;

import net.duohuo.magapp.binyangba.entity.packet.SendPacketEntity;

/**
 * 类的用途：聊天红包的实体类
 */
public class ChatRedPacketEntity {

    public String userAvatar;
    public String userName;
    /**
     * Kept as text, so any arithmetic needs parsing first; isReadAmtEmpty shows how read_amt is
     * parsed.
     */
    public String amt;
    public String msg;
    public String failureMsg;
    public String emMessageId;
    public String eid;
    public int uid;
    public int pid;
    public int targetId;
    public int status;
    public int needRead;
    public int read_time_max;
    public String read_amt;

    /**
     * Type defined in SendPacketEntity; it stays null when the object is built with the empty
     * constructor.
     */
    public SendPacketEntity.RedPacketTargetType targetType;

    public ChatRedPacketEntity(SendPacketEntity.RedPacketTargetType targetType, int targetId, int pid, int status, String msg, String failureMsg, String userName, String userAvatar, int uid, int needRead, int read_time_max, String amt, String read_amt) {
        this.targetType = targetType;
        this.targetId = targetId;
        this.pid = pid;
        this.status = status;
        this.msg = msg;
        this.failureMsg = failureMsg;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.uid = uid;
        this.needRead = needRead;
        this.read_time_max = read_time_max;
        this.amt = amt;
        this.read_amt = read_amt;
    }

    /**
     * Leaves targetType and every string null and every number 0, so fields must be filled through
     * setters.
     */
    public ChatRedPacketEntity() {
    }

    public String getAmt() {
        return amt;
    }

    public String getEid() {
        return eid == null ? "" : eid;
    }

    public String getEmMessageId() {
        return emMessageId;
    }

    public String getFailureMsg() {
        return failureMsg == null ? "" : failureMsg;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public int getNeedRead() {
        return needRead;
    }

    public int getPid() {
        return pid;
    }

    public String getRead_amt() {
        return read_amt;
    }

    public int getRead_time_max() {
        return read_time_max;
    }

    public int getStatus() {
        return status;
    }

    public int getTargetId() {
        return targetId;
    }

    public SendPacketEntity.RedPacketTargetType getTargetType() {
        return targetType;
    }

    public int getUid() {
        return uid;
    }

    public String getUserAvatar() {
        return userAvatar == null ? "" : userAvatar;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    /**
     * Any positive needRead counts as true, while 0 and negatives give false. For example, 2
     * returns true and -1 returns false.
     */
    public boolean isNeedRead() {
        return needRead > 0;
    }

    /**
     * A null value short-circuits to true before any parsing. Otherwise the string is parsed as a
     * double, so "0" and "0.00" both give true and "1.5" gives false. An empty or non-numeric
     * string makes Double.parseDouble throw NumberFormatException, which this method does not
     * catch.
     */
    public boolean isReadAmtEmpty() {
        return read_amt == null || Double.parseDouble(read_amt) == 0;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setEmMessageId(String emMessageId) {
        this.emMessageId = emMessageId;
    }

    public void setFailureMsg(String failureMsg) {
        this.failureMsg = failureMsg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNeedRead(int needRead) {
        this.needRead = needRead;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setRead_amt(String read_amt) {
        this.read_amt = read_amt;
    }

    public void setRead_time_max(int read_time_max) {
        this.read_time_max = read_time_max;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(SendPacketEntity.RedPacketTargetType targetType) {
        this.targetType = targetType;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
