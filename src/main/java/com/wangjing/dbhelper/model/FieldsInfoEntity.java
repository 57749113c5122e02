/*
 * Describes one input field of a classify form: its field id and place, display name and type,
 * current value, and bounds. It also holds the required and limit settings, unit and hint texts, a
 * bottom-line flag, the offered choices and any attached photos. Every limit and flag except
 * line_bottom is kept as a string, so callers must parse them before comparing numbers. Getters
 * and setters pass values straight through with no checks. The Long cid has the same name and type
 * as the key of ClassifyPublishTableEntity.
 */
package com.wangjing.dbhelper.model;

import java.util.List;

/** A row of the local table FIELDS_INFO_ENTITY (greenDAO entity). */
public class FieldsInfoEntity {
    private Long id;
    /**
     * Boxed like id, so null marks it as unset rather than 0.
     */
    private Long cid;
    private int field_id;
    /**
     * Starts at 0 on a new instance. Nothing here keeps index values unique or in range.
     */
    private int index;
    private String name;
    private String type;
    /**
     * value, maxValue and minValue are strings. Compared as text, "10" sorts before "9", so
     * numeric limits must be parsed before they are compared.
     */
    private String value;
    private String maxValue;
    private String minValue;
    private String require;
    private String max_choice;
    private String max_length;
    private String unit;
    private String hint;
    private String placeholder;
    private int line_bottom;
    /**
     * Held by reference, like images below, so changes to the caller's list show here. It is null
     * until set.
     */
    private List<String> choices;
    /**
     * Marked transient, so Java serialization of this object leaves it out and it comes back null.
     * Its elements are ClassifyPhotoEntity rows.
     */
    private transient List<ClassifyPhotoEntity> images;

    public FieldsInfoEntity() {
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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getRequire() {
        return require;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public String getMax_choice() {
        return max_choice;
    }

    public void setMax_choice(String max_choice) {
        this.max_choice = max_choice;
    }

    public String getMax_length() {
        return max_length;
    }

    public void setMax_length(String max_length) {
        this.max_length = max_length;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public int getLine_bottom() {
        return line_bottom;
    }

    public void setLine_bottom(int line_bottom) {
        this.line_bottom = line_bottom;
    }

    public List<String> getChoices() {
        return choices;
    }

    public void setChoices(List<String> choices) {
        this.choices = choices;
    }

    public List<ClassifyPhotoEntity> getImages() {
        return images;
    }

    public void setImages(List<ClassifyPhotoEntity> images) {
        this.images = images;
    }
}
