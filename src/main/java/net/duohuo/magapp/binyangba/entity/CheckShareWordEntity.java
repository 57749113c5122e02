/*
 * Response wrapper for a share-word check: ret and text give the outcome, and data holds a
 * DataBean with a word string, the from_user_id and from_username pair, an id, title, image and
 * direct strings and an int timeline.
 */
package net.duohuo.magapp.binyangba.entity;

public class CheckShareWordEntity {

    public int ret;
    public String text;
    /**
     * data stays null until set, and getData returns it unchecked, so test it before reading its
     * fields.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Static nested, so it can be instantiated on its own without an enclosing
     * CheckShareWordEntity.
     */
    public static class DataBean {

        public String word;
        public int from_user_id;
        public String from_username;
        public int id;
        public String title;
        public String image;
        public String direct;
        /**
         * timeline is held as a plain int with no conversion applied in this class.
         */
        public int timeline;

        public String getDirect() {
            return direct;
        }

        public int getFrom_user_id() {
            return from_user_id;
        }

        public String getFrom_username() {
            return from_username;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getTimeline() {
            return timeline;
        }

        public String getTitle() {
            return title;
        }

        public String getWord() {
            return word;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public void setFrom_user_id(int from_user_id) {
            this.from_user_id = from_user_id;
        }

        public void setFrom_username(String from_username) {
            this.from_username = from_username;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTimeline(int timeline) {
            this.timeline = timeline;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
