/*
 * Plain data holder for one viewed item: owner uid, side_id, content text, like and reply counts,
 * a time string, an int type and a user name. Each has a getter and setter with no logic.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table VIEW_HISTORY_ITEM_ENTITY (greenDAO entity). */
public class ViewHistoryItemEntity {
    /**
     * Boxed, so it can be null, unlike the int fields, which start at 0.
     */
    private Long id;
    private int uid;
    private int side_id;
    private String content;
    private int num_like;
    private int num_replay;
    /**
     * Kept as a String; nothing here parses it, so ordering or date arithmetic is left to callers.
     */
    private String time;
    /**
     * Any int is accepted; this class defines no set of allowed values.
     */
    private int type;
    private String user_name;

    public ViewHistoryItemEntity() {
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

    public int getSide_id() {
        return side_id;
    }

    public void setSide_id(int side_id) {
        this.side_id = side_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNum_like() {
        return num_like;
    }

    public void setNum_like(int num_like) {
        this.num_like = num_like;
    }

    public int getNum_replay() {
        return num_replay;
    }

    public void setNum_replay(int num_replay) {
        this.num_replay = num_replay;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
