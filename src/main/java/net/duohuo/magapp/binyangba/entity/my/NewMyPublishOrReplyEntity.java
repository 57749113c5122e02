package net.duohuo.magapp.binyangba.entity.my;

public class NewMyPublishOrReplyEntity {
    public static class DataEntity {
    }

    public static class FeedEntity {
    }
}
