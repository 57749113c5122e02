package net.duohuo.magapp.binyangba.entity.my;

/**
 * A pai reply of the user.
 */
public class MyReplyPaiEntity {
}
