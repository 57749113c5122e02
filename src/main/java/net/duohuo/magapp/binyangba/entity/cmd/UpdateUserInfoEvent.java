package net.duohuo.magapp.binyangba.entity.cmd;

/*
 * 更新用户信息
 */
public class UpdateUserInfoEvent {

}
