/*
 * Nests an int fid, a logo string and a name string two levels deep, each with a getter. The two
 * outer Serializable classes hold no fields and serve only as namespaces.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.io.Serializable;

public class ResultHotPlateEntity implements Serializable {
    public static class HotPlateEntity implements Serializable {
        public static class AttentionEntity implements Serializable {
            public int fid;
            public String logo;
            public String name;

            public int getFid() {
                return fid;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }
        }
    }
}
