/*
 * An immutable event carrying the new post's tid, its forum fid and its title.
 */
package app.core.common.lib.event.upload;

/** A post published from a web page. */
public class UploadPublishForumSuccessEvent {

    private int tid;
    private int fid;
    private String title;

    public UploadPublishForumSuccessEvent(int tid, int fid, String title) {
        this.tid = tid;
        this.fid = fid;
        this.title = title;
    }

    public int getTid() {
        return tid;
    }

    public int getFid() {
        return fid;
    }

    public String getTitle() {
        return title;
    }


}
