package net.duohuo.magapp.binyangba.entity.my;

/**
 * A pai post of the user.
 */
public class MyPublishPaiEntity {
}
