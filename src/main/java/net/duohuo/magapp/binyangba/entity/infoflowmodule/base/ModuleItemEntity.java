/*
 * Pairs an int type and an int line with an untyped data payload, forming one entry of a module
 * list.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule.base;

import java.io.Serializable;

/**
 * 配置列表中的实体
 */

public class ModuleItemEntity implements Serializable {

    public static final long serialVersionUID = 314531354317170944L;
    public int type;
    public int line;
    /**
     * Typed as Object, so callers must check or cast it before use. Under Java serialization it
     * must hold a serializable value or null.
     */
    public Object data;

    public Object getData() {
        return data;
    }

    public int getLine() {
        return line;
    }

    public int getType() {
        return type;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ModuleItemEntity{" +
                "type=" + type +
                ", line=" + line +
                ", data=" + data +
                '}';
    }
}
