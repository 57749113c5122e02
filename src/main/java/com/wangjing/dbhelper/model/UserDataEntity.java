/*
 * Plain data holder for one user record: ids, profile fields, two token strings and a cookie
 * name/value pair. Each field has its own getter and setter, and there is no logic. The only link
 * between members is that bearer_token is reached through two accessor pairs, so both spellings
 * always see the same value.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table USER_DATA_ENTITY (greenDAO entity). */
public class UserDataEntity {
    private Long id;
    /**
     * Separate from uid; nothing here keeps the two ints in step, and both read 0 until set.
     */
    private int user_id;
    private int uid;
    private String username;
    private String avatar;
    /**
     * Boxed, unlike the other numbers, so it can be null when no gender was stored.
     */
    private Integer gender;
    private String phone;
    private String email;
    private String birthday;
    private String sign;
    /**
     * Backs both getBearer_token/setBearer_token and getBearerToken/setBearerToken, so a write
     * through either pair is seen through the other.
     */
    private String bearer_token;
    private String token;
    private String country;
    private String intelcode;
    private String rename_card;
    private String easemob;
    /**
     * Name and value are two independent strings; nothing here checks that both are set together
     * or that both are cleared together.
     */
    private String bbsCookieName;
    private String bbsCookieValue;

    /**
     * No-argument constructor; every field stays null, 0 or false until its setter runs.
     */
    public UserDataEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBearer_token() {
        return bearer_token;
    }

    public void setBearer_token(String bearer_token) {
        this.bearer_token = bearer_token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getIntelcode() {
        return intelcode;
    }

    public void setIntelcode(String intelcode) {
        this.intelcode = intelcode;
    }

    public String getRename_card() {
        return rename_card;
    }

    public void setRename_card(String rename_card) {
        this.rename_card = rename_card;
    }

    public String getEasemob() {
        return easemob;
    }

    public void setEasemob(String easemob) {
        this.easemob = easemob;
    }

    public String getBbsCookieName() {
        return bbsCookieName;
    }

    public void setBbsCookieName(String bbsCookieName) {
        this.bbsCookieName = bbsCookieName;
    }

    public String getBbsCookieValue() {
        return bbsCookieValue;
    }

    public void setBbsCookieValue(String bbsCookieValue) {
        this.bbsCookieValue = bbsCookieValue;
    }

    /**
     * Reads the same field as getBearer_token. There is no second copy, so the two getters can
     * never disagree.
     */
    public String getBearerToken() {
        return bearer_token;
    }

    /**
     * Writes the same field as setBearer_token, replacing whatever either setter stored last.
     */
    public void setBearerToken(String bearerToken) {
        this.bearer_token = bearerToken;
    }
}
