/*
 * Holds one classify field as a Serializable bean. It carries the kind id, name, type, required
 * flag, select and maxlength as sent, an identifier, and an optional ImageData. Most fields have a
 * getter and a setter, but identifier and ImageData's fields have setters only, so they are read
 * through the public fields.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.io.Serializable;

public class ClassifyInfoEntity implements Serializable {
    public ImageData image;
    public int kindid;
    /**
     * maxlength is a string, not a number, so a caller must parse it and handle null or
     * non-numeric text.
     */
    public String maxlength;
    public String name;
    /**
     * required is an int flag that reads 0 when the reply leaves it out.
     */
    public int required;
    public String select;
    public String type;
    public String identifier;

    public ImageData getImage() {
        return image;
    }

    public void setImage(ImageData image) {
        this.image = image;
    }

    public int getKindid() {
        return kindid;
    }

    public void setKindid(int kindid) {
        this.kindid = kindid;
    }

    public String getMaxlength() {
        return maxlength;
    }

    public void setMaxlength(String maxlength) {
        this.maxlength = maxlength;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public static class ImageData implements Serializable {
        public int height;
        public String url;
        public int width;

        public void setHeight(int height) {
            this.height = height;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
