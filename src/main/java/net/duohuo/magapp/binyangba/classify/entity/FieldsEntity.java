/*
 * Plain holder of two Strings; field_id is a String here, though FilterMulSelectEntity keeps its
 * field_id as an int.
 */
package net.duohuo.magapp.binyangba.classify.entity;

/**
 * A chosen filter of a list: the field id and its value.
 */
public class FieldsEntity {
    public String field_id;
    public String value;

    public String getField_id() {
        return field_id;
    }

    public void setField_id(String field_id) {
        this.field_id = field_id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
