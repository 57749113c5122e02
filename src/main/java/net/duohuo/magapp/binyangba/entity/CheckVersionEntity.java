/*
 * Response wrapper for a version check: ret and text give the outcome, and data holds a
 * VersionInfoEntity with content text, version name and code, a reminder frequency, a
 * force-upgrade reminder string and a url.
 */
package net.duohuo.magapp.binyangba.entity;

public class CheckVersionEntity {

    public int ret;
    public String text;
    public VersionInfoEntity data;

    public VersionInfoEntity getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(VersionInfoEntity data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Static nested, so it can be created and passed around without an enclosing
     * CheckVersionEntity.
     */
    public static class VersionInfoEntity {

        public String content;
        public String version_name;
        /**
         * version_code is a String, so comparing two codes needs numeric parsing first; compared
         * as text, "10" sorts before "9".
         */
        public String version_code;
        /**
         * reminder_frequency is an int and reads 0 when never set.
         */
        public int reminder_frequency;
        /**
         * force_upgrade_reminder is a String rather than a boolean, so callers must compare its
         * text, and it is null when unset.
         */
        public String force_upgrade_reminder;
        public String url;

        public String getContent() {
            return content;
        }

        public String getForce_upgrade_reminder() {
            return force_upgrade_reminder;
        }

        public int getReminder_frequency() {
            return reminder_frequency;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setForce_upgrade_reminder(String force_upgrade_reminder) {
            this.force_upgrade_reminder = force_upgrade_reminder;
        }

        public void setReminder_frequency(int reminder_frequency) {
            this.reminder_frequency = reminder_frequency;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion_code(String version_code) {
            this.version_code = version_code;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }
    }
}
