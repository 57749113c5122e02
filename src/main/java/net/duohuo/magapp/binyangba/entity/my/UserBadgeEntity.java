/*
 * Bean for badge text and an int position; getBadge returns "" when badge is null while direct
 * reads of the field still see null, so with badge unset getBadge().isEmpty() is true.
 */
package net.duohuo.magapp.binyangba.entity.my;

public class UserBadgeEntity {


    /**
     * badge : 添加徽章！
     * position : 0
     */

    public String badge;
    public int position;

    public String getBadge() {
        if (badge==null){
            return "";
        }
        return badge;
    }

    public int getPosition() {
        return position;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setPosition(int position) {
        this.position = position;
    }


}
