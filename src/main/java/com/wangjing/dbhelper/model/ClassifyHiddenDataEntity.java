/*
 * Holds a Long id, a Long cid, an int field_id and a string value, all set and read as given, with
 * no checks.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table CLASSIFY_HIDDEN_DATA_ENTITY (greenDAO entity). */
public class ClassifyHiddenDataEntity {
    private Long id;
    private Long cid;
    /**
     * A primitive int, so it reads 0 when never set, while id and cid read null.
     */
    private int field_id;
    private String value;

    public ClassifyHiddenDataEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public int getField_id() {
        return field_id;
    }

    public void setField_id(int field_id) {
        this.field_id = field_id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
