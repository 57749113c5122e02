/*
 * Holds one rank row: amount as a string, floor as an int, the user's tags and the user, in a
 * Serializable bean with getters only.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.io.Serializable;
import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;
import net.duohuo.magapp.binyangba.entity.my.UserTagEntity;

public class RankDetailEntity implements Serializable {
    /**
     * amount stays a string, so any sorting or arithmetic on it needs parsing first.
     */
    public String amount;
    public int floor;
    public UserTagEntity tags;
    public CommonUserEntity user;

    public String getAmount() {
        return amount;
    }

    public int getFloor() {
        return floor;
    }

    public UserTagEntity getTags() {
        return tags;
    }

    public CommonUserEntity getUser() {
        return user;
    }
}
