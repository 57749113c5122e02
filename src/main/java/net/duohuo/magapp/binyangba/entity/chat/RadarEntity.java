package net.duohuo.magapp.binyangba.entity.chat;

public class RadarEntity {
}
