package net.duohuo.magapp.binyangba.entity.chat;

/**
 * 类的用途：分类通知需要的实体类型
 */
public class ClassifyNoticeEntity {
}
