/*
 * Records a string tag with a long time value as plain fields. A new instance has a null tag and a
 * time of 0.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table NEW_READ_ENTIFY (greenDAO entity). */
public class NewReadEntify {
    private Long id;
    private String tag;
    private long time;

    public NewReadEntify() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
