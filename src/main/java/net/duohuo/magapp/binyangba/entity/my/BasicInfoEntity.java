/*
 * Keeps five profile strings: header, sign, sex, birthday and phone. Every one has a getter and a
 * setter except phone, which can be set but is read only through the public field.
 */
package net.duohuo.magapp.binyangba.entity.my;

/**
 * The basic fields of the user's own profile as the edit screens show them.
 */
public class BasicInfoEntity {
    public String header;
    public String sign;
    /**
     * sex and birthday are plain strings, so nothing here checks their format or range; any
     * validation has to happen where the value is set.
     */
    public String sex;
    public String birthday;
    public String phone;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
