/*
 * Plain data holder for one stored login. It records who logged in (uid, name, avatar, phone), how
 * they logged in (loginType plus the openId, unionId and thirdLoginType strings), and when (login
 * and logout times as longs). Every field is a straight getter/setter pair, and one extra reader
 * returns the password field.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table USER_LOGIN_ENTITY (greenDAO entity). */
public class UserLoginEntity {
    private Long id;
    private int uid;
    private String userName;
    private String userPassword;
    private String avatar;
    private String phone;
    private String openId;
    private String unionId;
    private String thirdLoginType;
    private int loginType;
    /**
     * Both times default to 0 until set; the class fixes no unit, so they hold whatever the writer
     * stored.
     */
    private long loginTime;
    private long logoutTime;
    /**
     * Read through getIsWrong and written through setIsWrong; it is false until set.
     */
    private boolean isWrong;

    /**
     * Every field stays null, 0 or false until its setter runs.
     */
    public UserLoginEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getThirdLoginType() {
        return thirdLoginType;
    }

    public void setThirdLoginType(String thirdLoginType) {
        this.thirdLoginType = thirdLoginType;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public long getLogoutTime() {
        return logoutTime;
    }

    public void setLogoutTime(long logoutTime) {
        this.logoutTime = logoutTime;
    }

    public boolean getIsWrong() {
        return isWrong;
    }

    public void setIsWrong(boolean isWrong) {
        this.isWrong = isWrong;
    }

    /** The password as typed, as the column keeps it (every writer stores it so). */
    public String getDecodeUserPassword() {
        // Returns the field unchanged, exactly as getUserPassword does; no transformation happens
        // in this method.
        return userPassword;
    }
}
