/*
 * Holds the rank list as RankDetailEntity rows in a Serializable wrapper.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.io.Serializable;
import java.util.List;

public class RankInfoEntity implements Serializable {
    public List<RankDetailEntity> list;

    public List<RankDetailEntity> getList() {
        return list;
    }
}
