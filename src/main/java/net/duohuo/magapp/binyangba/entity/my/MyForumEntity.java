package net.duohuo.magapp.binyangba.entity.my;

/**
 * A post of the user.
 */
public class MyForumEntity {
}
