/*
 * Serializable detail bean: title, desc, introduce, a banner with int width and height, a follow
 * flag and a UserBean. All are read as public fields with no getters.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.io.Serializable;
import java.util.List;
import net.duohuo.magapp.binyangba.entity.common.CommonAvatarEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;

public class Pai_Tag_Detail_Entity implements Serializable {
    public String banner;
    public int banner_h;
    public int banner_w;
    public String desc;
    public String introduce;
    public int is_follow;
    public String title;
    public UserBean user;

    /**
     * Holds a count, a list of avatars and an owner. user_num is a separate field from user_list,
     * so it need not equal the list's size.
     */
    public static class UserBean implements Serializable {
        public int user_num;
        public List<CommonAvatarEntity> user_list;
        public CommonUserEntity owner;
    }
}
