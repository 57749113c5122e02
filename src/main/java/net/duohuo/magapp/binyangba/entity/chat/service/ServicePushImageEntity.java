package net.duohuo.magapp.binyangba.entity.chat.service;

public class ServicePushImageEntity {
}
