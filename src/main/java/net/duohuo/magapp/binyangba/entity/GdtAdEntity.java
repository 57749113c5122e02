/*
 * Carries the settings of one ad slot as public int and String fields, plus a reference to a
 * ViewGroup, each paired with a plain getter and setter. Only the two id getters add logic: they
 * return an empty string in place of null. Every other getter returns the field as stored, so
 * reading the public id fields directly skips that fallback.
 */
package net.duohuo.magapp.binyangba.entity;

import android.view.ViewGroup;

public class GdtAdEntity {
    public int ad_type;
    public String android_ad_id;
    public String android_media_id;
    public int full_screen;
    public String placement_type;
    public int placement_type_ver;
    public int position;
    public int refresh_interval;
    public int timeout;

    /**
     * Holds a live view reference rather than data, so the entity keeps that ViewGroup reachable
     * for as long as the entity itself is referenced.
     */
    public ViewGroup viewGroup;

    public int getAd_type() {
        return ad_type;
    }

    /**
     * Returns an empty string when the field is null, so callers can call String methods on the
     * result without a null check; the setter still accepts and stores null, and
     * getAndroid_media_id below works the same way.
     */
    public String getAndroid_ad_id() {
        return android_ad_id != null ? android_ad_id : "";
    }

    public String getAndroid_media_id() {
        return android_media_id != null ? android_media_id : "";
    }

    public int getFull_screen() {
        return full_screen;
    }

    /**
     * No null fallback here, unlike the two id getters above.
     */
    public String getPlacement_type() {
        return placement_type;
    }

    public int getPlacement_type_ver() {
        return placement_type_ver;
    }

    public int getPosition() {
        return position;
    }

    public int getRefresh_interval() {
        return refresh_interval;
    }

    public int getTimeout() {
        return timeout;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public void setAndroid_ad_id(String android_ad_id) {
        this.android_ad_id = android_ad_id;
    }

    public void setAndroid_media_id(String android_media_id) {
        this.android_media_id = android_media_id;
    }

    public void setFull_screen(int full_screen) {
        this.full_screen = full_screen;
    }

    public void setPlacement_type(String placement_type) {
        this.placement_type = placement_type;
    }

    public void setPlacement_type_ver(int placement_type_ver) {
        this.placement_type_ver = placement_type_ver;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRefresh_interval(int refresh_interval) {
        this.refresh_interval = refresh_interval;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }
}
