/*
 * Labels and texts the configuration can rename. Every field is a plain string that stays null
 * when the JSON leaves it out, so readers supply their own fallback.
 */
package com.qianfanyun.skinlibrary.bean.config;

/** Texts the app names things with. */
public class Copywriting {
    private String topic_name;
    private String service_provision_content;
    private String privacy_policy;
    private String male;
    private String female;
    private String male_god;
    private String female_god;
    /**
     * ConfigProvider.getGoldName returns this unchanged, null included.
     */
    private String gold_name;
    /**
     * ConfigHelper.getPaiName replaces a null or empty value with its built-in name.
     */
    private String pai_name;
    /**
     * ConfigHelper.getTodayHotName replaces a null or empty value with its built-in name.
     */
    private String today_hot_name;

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getService_provision_content() {
        return service_provision_content;
    }

    public void setService_provision_content(String service_provision_content) {
        this.service_provision_content = service_provision_content;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public void setPrivacy_policy(String privacy_policy) {
        this.privacy_policy = privacy_policy;
    }

    public String getMale() {
        return male;
    }

    public void setMale(String male) {
        this.male = male;
    }

    public String getFemale() {
        return female;
    }

    public void setFemale(String female) {
        this.female = female;
    }

    public String getMale_god() {
        return male_god;
    }

    public void setMale_god(String male_god) {
        this.male_god = male_god;
    }

    public String getFemale_god() {
        return female_god;
    }

    public void setFemale_god(String female_god) {
        this.female_god = female_god;
    }

    public String getGold_name() {
        return gold_name;
    }

    public void setGold_name(String gold_name) {
        this.gold_name = gold_name;
    }

    public String getPai_name() {
        return pai_name;
    }

    public void setPai_name(String pai_name) {
        this.pai_name = pai_name;
    }

    public String getToday_hot_name() {
        return today_hot_name;
    }

    public void setToday_hot_name(String today_hot_name) {
        this.today_hot_name = today_hot_name;
    }
}
