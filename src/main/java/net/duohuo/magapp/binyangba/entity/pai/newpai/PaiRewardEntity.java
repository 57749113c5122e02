/*
 * Carries a post's reward data: two lists of option strings, prompt and default texts, a summary,
 * a count, a format value and a user list. Getters and setters only pass field values through, so
 * nothing is validated here.
 */
package net.duohuo.magapp.binyangba.entity.pai.newpai;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;

/**
 * 打赏实体类
 */
public class PaiRewardEntity {
    /**
     * cash_cfg and gold_cfg are separate lists of strings; their setters store the passed list
     * itself, so later edits to it show through the getters.
     */
    public List<String> cash_cfg;
    public int format;
    public List<String> gold_cfg;
    public String reward_beg_txt;
    public String reward_default_txt;
    /**
     * A counter of its own, not derived from users, so the two can differ.
     */
    public int reward_num;
    public String summary;
    public List<CommonUserEntity> users;

    public List<String> getCash_cfg() {
        return cash_cfg;
    }

    public int getFormat() {
        return format;
    }

    public List<String> getGold_cfg() {
        return gold_cfg;
    }

    public String getReward_beg_txt() {
        return reward_beg_txt;
    }

    public String getReward_default_txt() {
        return reward_default_txt;
    }

    public int getReward_num() {
        return reward_num;
    }

    public String getSummary() {
        return summary;
    }

    public List<CommonUserEntity> getUsers() {
        return users;
    }

    public void setCash_cfg(List<String> cash_cfg) {
        this.cash_cfg = cash_cfg;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setGold_cfg(List<String> gold_cfg) {
        this.gold_cfg = gold_cfg;
    }

    public void setReward_beg_txt(String reward_beg_txt) {
        this.reward_beg_txt = reward_beg_txt;
    }

    public void setReward_default_txt(String reward_default_txt) {
        this.reward_default_txt = reward_default_txt;
    }

    public void setReward_num(int reward_num) {
        this.reward_num = reward_num;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUsers(List<CommonUserEntity> users) {
        this.users = users;
    }




}
