/*
 * tid and postId are fixed by the constructor, while fid and title start null and are filled later
 * by setters, so readers must allow null for those two.
 */
package app.event.upload;

/** A post was published: its id (tid), the sending index (postId), forum and title. */
public class PostUpdatedEvent {

    private String tid;
    private int postId;
    private String fid;
    private String title;

    public PostUpdatedEvent(String tid, int postId) {
        this.tid = tid;
        this.postId = postId;
    }

    public String getTid() {
        return tid;
    }

    public int getPostId() {
        return postId;
    }

    public String getFid() {
        return fid;
    }

    public String getTitle() {
        return title;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
