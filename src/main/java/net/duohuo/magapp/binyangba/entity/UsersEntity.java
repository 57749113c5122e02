/*
 * Response envelope carrying a ret code and text, plus a UserDataEntity from the database-helper
 * library as its data payload, all through plain accessors.
 */
package net.duohuo.magapp.binyangba.entity;

import com.wangjing.dbhelper.model.UserDataEntity;

public class UsersEntity {


    /**
     * text :
     * ret : 200
     */

    public UserDataEntity data;
    
    public int ret;
    public String text;

    /**
     * Returns the nested user record as stored, or null when the response had no data.
     */
    public UserDataEntity getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(UserDataEntity data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }
}
