package net.duohuo.magapp.binyangba.entity.reward;

public class RewardResultEntity {
}
