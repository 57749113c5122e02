/*
 * Gathers profile fields for an edit: photos, preference and body values, a birthday held as a
 * double, an audio clip, status codes for marital state, house, car, education, income and job, a
 * privacy status, tags, an isBasicModify flag, ids of photos to delete and a sync_avatar value.
 * Only photos starts non-null, as an empty ArrayList; other references are null and numbers 0
 * until set. Accessors each touch one field and check nothing.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.ArrayList;
import java.util.List;

public class EditInfoEntity {
    /**
     * photos : que
     * 链接地址
     * <p>
     * tags : H88897
     * 要修改的个人资料内容 以下类型参考user-profile/basic接口的tags字段
     * <p>
     * audio : {}
     * 语音数据
     * <p>
     * 参考语音上传里的整合参数说明
     * <p>
     * privacy_status : 8
     * 要修改的个人隐私设置
     * 参考user-profile/basic接口的tags字段
     */

    public List<PhotoInfoEntity> photos = new ArrayList<>();
    public int want_gender;
    public String declaration;
    /**
     * Ints with no range check, so 0 can mean either unset or a real zero.
     */
    public int height;
    public int weight;
    /**
     * A double rather than a date type; this class neither converts nor validates it.
     */
    public double birthday;
    /**
     * Null until setAudio is called.
     */
    public AudioInfoEntity audio;
    public int gender;
    public int marital_status;
    public int house;
    public int car;
    public int education;
    public int income;
    public int job;
    public int privacy_status;
    public List<TagsData> tags;
    /**
     * Defaults to false; its accessors are named isBasicModify and setBasicModify, following the
     * boolean naming style.
     */
    public boolean isBasicModify;
    /**
     * A single String, not a list; this class neither splits nor joins the ids.
     */
    public String photo_del_ids;


    /**
     * Plain int, 0 by default; the class gives no meaning to its values.
     */
    public int sync_avatar;

    public AudioInfoEntity getAudio() {
        return audio;
    }

    public double getBirthday() {
        return birthday;
    }

    public int getCar() {
        return car;
    }

    public String getDeclaration() {
        return declaration;
    }

    public int getEducation() {
        return education;
    }

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public int getHouse() {
        return house;
    }

    public int getIncome() {
        return income;
    }

    public int getJob() {
        return job;
    }

    public int getMarital_status() {
        return marital_status;
    }

    public String getPhoto_del_ids() {
        return photo_del_ids;
    }

    /**
     * Returns the empty list created at construction until setPhotos replaces it; after
     * setPhotos(null) this returns null.
     */
    public List<PhotoInfoEntity> getPhotos() {
        return photos;
    }

    public int getPrivacy_status() {
        return privacy_status;
    }

    public int getSync_avatar() {
        return sync_avatar;
    }

    /**
     * Returns null until setTags is called, unlike getPhotos, which starts with an empty list.
     */
    public List<TagsData> getTags() {
        return tags;
    }

    public boolean isBasicModify() {
        return isBasicModify;
    }

    public int getWant_gender() {
        return want_gender;
    }

    public int getWeight() {
        return weight;
    }

    public void setAudio(AudioInfoEntity audio) {
        this.audio = audio;
    }

    public void setBasicModify(boolean isBasicModify) {
        this.isBasicModify = isBasicModify;
    }

    public void setBirthday(double birthday) {
        this.birthday = birthday;
    }

    public void setCar(int car) {
        this.car = car;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHouse(int house) {
        this.house = house;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public void setJob(int job) {
        this.job = job;
    }

    public void setMarital_status(int marital_status) {
        this.marital_status = marital_status;
    }

    public void setPhoto_del_ids(String photo_del_ids) {
        this.photo_del_ids = photo_del_ids;
    }

    public void setPhotos(List<PhotoInfoEntity> photos) {
        this.photos = photos;
    }

    public void setPrivacy_status(int privacy_status) {
        this.privacy_status = privacy_status;
    }

    public void setSync_avatar(int sync_avatar) {
        this.sync_avatar = sync_avatar;
    }

    public void setTags(List<TagsData> tags) {
        this.tags = tags;
    }

    public void setWant_gender(int want_gender) {
        this.want_gender = want_gender;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
