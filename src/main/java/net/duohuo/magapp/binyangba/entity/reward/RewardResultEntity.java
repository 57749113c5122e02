/*
 * Plain bean of an int gold and a string cash, set as public fields and read through getters.
 * Unlike its neighbours it is not Serializable.
 */
package net.duohuo.magapp.binyangba.entity.reward;

/**
 * Reply to a reward: gold is the id of the reward reply, cash the pay info of a cash reward.
 */
public class RewardResultEntity {
    public int gold;
    public String cash;

    public int getGold() {
        return gold;
    }

    public String getCash() {
        return cash;
    }

}
