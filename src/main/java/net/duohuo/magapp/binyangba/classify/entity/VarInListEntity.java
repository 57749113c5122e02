/*
 * Groups named entries into one object: images and tags each hold a name plus a list through
 * ValueListEntity, while the twelve other fields each hold a single ValueEntity, a type from this
 * package. All fields are public with getters and setters. Nothing is filled in by default, so any
 * entry left unset stays null and readers must check each one before use.
 */
package net.duohuo.magapp.binyangba.classify.entity;

import net.duohuo.magapp.binyangba.entity.AttachesEntity;

/**
 * 变量响应list
 */

public class VarInListEntity {

    /**
     * A name plus a list of AttachesEntity items, and the list itself may also be null inside a
     * set entry.
     */
    public ValueListEntity<AttachesEntity> images;
    /**
     * Tag values are plain Strings under one name.
     */
    public ValueListEntity<String> tags;

    /**
     * Each of these twelve single entries is independent, so setting one leaves the rest null.
     */
    public ValueEntity payment;
    public ValueEntity start;
    public ValueEntity dest;
    public ValueEntity mobile;
    public ValueEntity title;
    public ValueEntity content;
    public ValueEntity price;
    public ValueEntity position;
    public ValueEntity company;
    public ValueEntity address;
    public ValueEntity src;
    public ValueEntity remarks;

    /**
     * The accessors below follow a different order than the field list but read and write the same
     * public fields.
     */
    public ValueEntity getRemarks() {
        return remarks;
    }

    public void setRemarks(ValueEntity remarks) {
        this.remarks = remarks;
    }

    public ValueEntity getSrc() {
        return src;
    }

    public void setSrc(ValueEntity src) {
        this.src = src;
    }

    public ValueEntity getAddress() {
        return address;
    }

    public void setAddress(ValueEntity address) {
        this.address = address;
    }

    public ValueEntity getPayment() {
        return payment;
    }

    public void setPayment(ValueEntity payment) {
        this.payment = payment;
    }

    public ValueEntity getStart() {
        return start;
    }

    public void setStart(ValueEntity start) {
        this.start = start;
    }

    public ValueEntity getDest() {
        return dest;
    }

    public void setDest(ValueEntity dest) {
        this.dest = dest;
    }

    public ValueEntity getMobile() {
        return mobile;
    }

    public void setMobile(ValueEntity mobile) {
        this.mobile = mobile;
    }

    public ValueEntity getTitle() {
        return title;
    }

    public void setTitle(ValueEntity title) {
        this.title = title;
    }

    public ValueEntity getContent() {
        return content;
    }

    public void setContent(ValueEntity content) {
        this.content = content;
    }

    public ValueEntity getPrice() {
        return price;
    }

    public void setPrice(ValueEntity price) {
        this.price = price;
    }

    public ValueEntity getPosition() {
        return position;
    }

    public void setPosition(ValueEntity position) {
        this.position = position;
    }

    public ValueEntity getCompany() {
        return company;
    }

    public void setCompany(ValueEntity company) {
        this.company = company;
    }

    /**
     * Returns the wrapper, not the list, so callers go through getVal() for the items.
     */
    public ValueListEntity<AttachesEntity> getImages() {
        return images;
    }

    public void setImages(ValueListEntity<AttachesEntity> images) {
        this.images = images;
    }

    public ValueListEntity<String> getTags() {
        return tags;
    }

    public void setTags(ValueListEntity<String> tags) {
        this.tags = tags;
    }
}
