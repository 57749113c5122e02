/*
 * Holds a voice clip's url, attach_time and txt, a delete flag and a status as public fields. url,
 * attach_time and txt have getter and setter pairs, is_delete has only a setter and status only a
 * getter.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.io.Serializable;

/**
 * The voice introduction of the dating profile. is_delete 1 asks the server to drop it; status 0 is in review, 2 rejected.
 */
public class AudioInfoEntity implements Serializable {
    public String url;
    public int attach_time;
    public String txt;
    public int is_delete;
    public int status;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAttach_time() {
        return attach_time;
    }

    public void setAttach_time(int attach_time) {
        this.attach_time = attach_time;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    /**
     * No getter exists for this flag, so code reads it only through the public field.
     */
    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public int getStatus() {
        return status;
    }

}
