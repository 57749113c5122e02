package net.duohuo.magapp.binyangba.entity.gold;

public class AffairEntity {
}
