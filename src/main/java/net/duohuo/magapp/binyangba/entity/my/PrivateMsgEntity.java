package net.duohuo.magapp.binyangba.entity.my;

public class PrivateMsgEntity {
}
