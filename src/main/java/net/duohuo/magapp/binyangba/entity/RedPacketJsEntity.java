/*
 * Holds the parameters of a red packet handed over from JavaScript: id, name, source, an envelope
 * id, an open flag and a scheme string. user_envelope_id starts at 0, isOpen at false and scheme
 * at "", so their getters return those values before any setter runs, while packetName and source
 * stay null until set.
 */
package net.duohuo.magapp.binyangba.entity;

/**
 * js调用Android获取红包参数
 */
public class RedPacketJsEntity {

    public int packetId;//红包id
    public String packetName;//红包名称
    public String source;//红包来源
    /**
     * Defaults to 0, so a missing value reads as 0 rather than as unset.
     */
    public int user_envelope_id = 0;
    public boolean isOpen = false;//红包是否打开
    /**
     * Starts as "" rather than null, so getScheme never returns null unless setScheme(null) is
     * called.
     */
    public String scheme = "";

    public int getPacketId() {
        return packetId;
    }

    public String getPacketName() {
        return packetName;
    }

    public String getScheme() {
        return scheme;
    }


    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getSource() {
        return source;
    }

    /**
     * Follows the bean pattern for a boolean property named open, pairing isOpen() with setOpen().
     */
    public boolean isOpen() {
        return isOpen;
    }

    public int getUser_envelope_id() {
        return user_envelope_id;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setPacketId(int packetId) {
        this.packetId = packetId;
    }

    public void setPacketName(String packetName) {
        this.packetName = packetName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUser_envelope_id(int user_envelope_id) {
        this.user_envelope_id = user_envelope_id;
    }
}
