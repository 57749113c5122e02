/*
 * Immutable bus event pairing a list tag with a count of new posts; both values are fixed at
 * construction.
 */
package module.app.common.core.event;

/**
 * Bus event: the recommended short-video list (tag) reports how many new posts the server has.
 */
public class NewPostEvent {
    private final String tag;
    private final int newPost;

    public NewPostEvent(String tag, int newPost) {
        this.tag = tag;
        this.newPost = newPost;
    }

    public String getTag() {
        return tag;
    }

    public int getNewPost() {
        return newPost;
    }
}
