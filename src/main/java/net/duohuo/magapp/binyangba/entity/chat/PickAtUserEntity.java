package net.duohuo.magapp.binyangba.entity.chat;

/**
 * The users that can be mentioned in a group.
 */
public class PickAtUserEntity {
}
