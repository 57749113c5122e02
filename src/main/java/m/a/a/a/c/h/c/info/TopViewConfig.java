/*
 * Holds display settings for a header block: a title, index, count, image URL and label, plus
 * flags, text and a link for a right-hand description. Instances come only from the nested
 * builder, whose setters store one value each and return the builder so calls can be chained.
 * build copies all nine builder values into a new config. Several builder methods are aliases:
 * setDirect, direct and descDirect all set descDirect, and title, showTitle, descStatus and
 * descContent forward to their set counterparts.
 */
package m.a.a.a.c.h.c.info;

public class TopViewConfig {

    /**
     * Fields are public and non-final, so any holder of a built config can change them afterwards.
     */
    public String title;
    public int index;
    public int count;
    public String imageUrl;
    public String label;
    public int showTitle;
    public int descStatus;
    public String descContent;
    public String descDirect;

    /**
     * Private, so the builder is the only way to create a config.
     */
    private TopViewConfig(TopViewConfigBuilder builder) {
        title = builder.title;
        index = builder.index;
        count = builder.count;
        imageUrl = builder.imageUrl;
        label = builder.label;
        showTitle = builder.showTitle;
        descStatus = builder.descStatus;
        descContent = builder.descContent;
        descDirect = builder.descDirect;
    }

    /** 0 hides the header. */
    public int getShowTitle() {
        return showTitle;
    }

    /** 0 hides the right-hand text and arrow. */
    public int getDescStatus() {
        return descStatus;
    }

    public String getDescContent() {
        return descContent;
    }

    /** Link opened by a click on the header; empty hides the arrow. */
    public String getDescDirect() {
        return descDirect;
    }

    public String getLabel() {
        return label;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Values never set keep Java defaults: null for strings and 0 for showTitle, descStatus, index
     * and count.
     */
    public static final class TopViewConfigBuilder {
        private String title;
        private int index;
        private int count;
        private String imageUrl;
        private String label;
        private int showTitle;
        private int descStatus;
        private String descContent;
        private String descDirect;

        public TopViewConfigBuilder() {
        }

        public TopViewConfigBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public TopViewConfigBuilder setIndex(int index) {
            this.index = index;
            return this;
        }

        public TopViewConfigBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TopViewConfigBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public TopViewConfigBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public TopViewConfigBuilder setShowTitle(int showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public TopViewConfigBuilder setDescStatus(int descStatus) {
            this.descStatus = descStatus;
            return this;
        }

        public TopViewConfigBuilder setDescContent(String descContent) {
            this.descContent = descContent;
            return this;
        }

        public TopViewConfigBuilder setDescDirect(String descDirect) {
            this.descDirect = descDirect;
            return this;
        }

        /**
         * Same effect as setDescDirect.
         */
        public TopViewConfigBuilder setDirect(String direct) {
            return setDescDirect(direct);
        }

        public TopViewConfigBuilder direct(String direct) {
            return setDescDirect(direct);
        }

        public TopViewConfigBuilder title(String title) {
            return setTitle(title);
        }

        public TopViewConfigBuilder showTitle(int showTitle) {
            return setShowTitle(showTitle);
        }

        public TopViewConfigBuilder descStatus(int descStatus) {
            return setDescStatus(descStatus);
        }

        public TopViewConfigBuilder descContent(String descContent) {
            return setDescContent(descContent);
        }

        public TopViewConfigBuilder descDirect(String descDirect) {
            return setDescDirect(descDirect);
        }

        /**
         * Each call makes a new config from the builder's current values; later setter calls do
         * not change configs already built.
         */
        public TopViewConfig build() {
            return new TopViewConfig(this);
        }
    }
}
