/*
 * Plain data holder for one TYPES_BEAN row: eight fields, each read and written only through its
 * own getter and setter, with no checks, derived values or links between fields. Being
 * Serializable, an instance can be passed whole wherever Java serialization is used.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table TYPES_BEAN (greenDAO entity). */
public class TypesBean implements java.io.Serializable {
    /**
     * Boxed, so it can hold null, unlike the int fields, which start at 0.
     */
    private Long id;
    private String uid;
    private String fid;
    private String pid;
    private int typeid;
    private String typename;
    /**
     * Kept as an int, not a boolean; this class gives its values no meaning.
     */
    private int required;
    private boolean select;

    /**
     * Every field starts at null, 0 or false until a setter runs.
     */
    public TypesBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
