/*
 * Describes one red-package entry returned with a post: id, name, message, an int status, a hint
 * flag and a nested StateData with text, an int colour and a link string. Every member only reads
 * or writes its own field.
 */
package net.duohuo.magapp.binyangba.entity.pai.newpai;

/**
 * 拍返回红包实体类
 */
public class PaiRedPackageEntity {

    public int id;
    public String msg;
    public String name;
    /**
     * Defaults to false. Its getter is isShowHint rather than getShowHint, following the bean
     * naming rule for boolean fields.
     */
    public boolean showHint;
    /**
     * Null until set, so callers check it before reading its text, bgcolor or direct.
     */
    public StateData state;
    public int status;

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public StateData getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public boolean isShowHint() {
        return showHint;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    public void setState(StateData state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static, so an instance can be built on its own without an outer PaiRedPackageEntity.
     */
    public static class StateData {

        public int bgcolor;
        public String direct;
        public String text;

        public int getBgcolor() {
            return bgcolor;
        }

        public String getDirect() {
            return direct;
        }

        public String getText() {
            return text;
        }

        public void setBgcolor(int bgcolor) {
            this.bgcolor = bgcolor;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public void setText(String text) {
            this.text = text;
        }

    }
}
