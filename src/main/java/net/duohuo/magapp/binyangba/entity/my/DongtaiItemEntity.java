/*
 * Pairs a DongtaiDetailEntity with a DateEntity and a direct string. DateEntity splits the date
 * into year, month and day strings plus a title, all read-only through getters.
 */
package net.duohuo.magapp.binyangba.entity.my;

/**
 * A dynamic on a user's home page: the post and the date shown beside it.
 */
public class DongtaiItemEntity {
    public DongtaiDetailEntity info;
    public DateEntity date;
    public String direct;

    public DongtaiDetailEntity getInfo() {
        return info;
    }

    public DateEntity getDate() {
        return date;
    }

    public String getDirect() {
        return direct;
    }

    /**
     * The date parts are separate strings rather than a date type, so nothing here checks that
     * they form a real date or orders items by them.
     */
    public static class DateEntity {
        public String year;
        public String month;
        public String day;
        public String title;

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }

        public String getDay() {
            return day;
        }

        public String getTitle() {
            return title;
        }

    }
}
