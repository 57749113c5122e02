package net.duohuo.magapp.binyangba.entity.my;

public class MakeFriendsData {
    public static class Liker {
    }

    public static class UserInfo {
    }

    public static class UserInfoStatus {
    }
}
