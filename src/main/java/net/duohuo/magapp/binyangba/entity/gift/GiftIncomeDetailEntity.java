package net.duohuo.magapp.binyangba.entity.gift;

public class GiftIncomeDetailEntity {
}
