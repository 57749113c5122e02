/*
 * Wraps one PaiReplyEntity together with two int values, line and type. Its members only read or
 * write fields.
 */
package net.duohuo.magapp.binyangba.entity.pai.newpai;

import java.io.Serializable;

/**
 * 标记评论实体类
 */
public class PaiReplyResultEntity implements Serializable {
    /**
     * Null until set, so readers check it before reaching the reply's fields.
     */
    public PaiReplyEntity data;
    public int line;
    public int type;

    public PaiReplyEntity getData() {
        return data;
    }

    public int getLine() {
        return line;
    }

    public int getType() {
        return type;
    }

    public void setData(PaiReplyEntity data) {
        this.data = data;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public void setType(int type) {
        this.type = type;
    }
}
