package net.duohuo.magapp.binyangba.entity.chat;

/**
 * The nearby pai posts.
 */
public class NearbyEntityData {
}
