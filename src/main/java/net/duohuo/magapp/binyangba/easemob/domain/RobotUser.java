/*
 * A contact whose username is lower-cased on construction, so two robots differing only by case
 * are equal.
 */
package net.duohuo.magapp.binyangba.easemob.domain;

public class RobotUser extends EaseUser {

    public RobotUser(String username){
        super(username.toLowerCase());
    }

}
