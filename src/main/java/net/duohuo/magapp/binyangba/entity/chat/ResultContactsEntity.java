package net.duohuo.magapp.binyangba.entity.chat;

public class ResultContactsEntity {
    public static class ContactsDataEntity {
        public static class ContactsEntity {
        }

        public static class FixedEntity {
        }
    }
}
