package net.duohuo.magapp.binyangba.entity.chat.service;

public class ServicePushTemplateEntity {
    public static class Setting {
    }
}
