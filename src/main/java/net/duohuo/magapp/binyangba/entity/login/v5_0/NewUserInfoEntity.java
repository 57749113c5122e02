/*
 * Carries only an avatar string, exposed both as a public field and through getAvatar.
 */
package net.duohuo.magapp.binyangba.entity.login.v5_0;

/**
 * Reply to updating the new user's info.
 */
public class NewUserInfoEntity {
    public String avatar;

    public String getAvatar() {
        return avatar;
    }

}
