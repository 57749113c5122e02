package net.duohuo.magapp.binyangba.entity;

/**
 * 位置信息
 */
public class PosEntity {
}
