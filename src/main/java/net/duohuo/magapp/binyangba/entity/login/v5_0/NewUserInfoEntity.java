package net.duohuo.magapp.binyangba.entity.login.v5_0;

public class NewUserInfoEntity {
}
