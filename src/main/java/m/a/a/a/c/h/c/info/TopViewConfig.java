package m.a.a.a.c.h.c.info;

/**
 * Value holder built only through TopViewConfigBuilder, since the constructor is private; fields
 * are still public and writable afterwards.
 */
public class TopViewConfig {

    public String title;
    public int index;
    public int count;
    public String imageUrl;
    public String label;

    /**
     * Copies the builder's values, so later builder changes do not affect an already built config.
     */
    private TopViewConfig(TopViewConfigBuilder builder) {
        title = builder.title;
        index = builder.index;
        count = builder.count;
        imageUrl = builder.imageUrl;
        label = builder.label;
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
     * Unset fields stay at their defaults: null for strings and 0 for index and count.
     */
    public static final class TopViewConfigBuilder {
        private String title;
        private int index;
        private int count;
        private String imageUrl;
        private String label;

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

        /**
         * No checks are made; each call returns a new config from the builder's current values.
         */
        public TopViewConfig build() {
            return new TopViewConfig(this);
        }
    }
}
