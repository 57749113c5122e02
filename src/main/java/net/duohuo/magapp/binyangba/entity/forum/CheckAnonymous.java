package net.duohuo.magapp.binyangba.entity.forum;

/**
 * @Description 检查是否允许匿名返回的实体类
 */
public class CheckAnonymous {

    /**
     * 是否允许匿名, 0 不开启, 1 开启
     */
    public int anonymous;

}
