/*
 * Result event for a finished upload. The constructor fills the id, share URL, share image and
 * direct, while the video URL, cover URL and publish-again index are filled afterwards through
 * their setters.
 */
package app.event.upload;

public class UploadPaiSuccessEvent {

    public int id;
    public String shareUrl;
    public String shareImg;
    public String videoUrl;
    public String coverUrl;
    public int publishAgainIndex;
    public String direct;


    public UploadPaiSuccessEvent(int id, String shareUrl, String shareImg, String direct) {
        this.id = id;
        this.shareUrl = shareUrl;
        this.shareImg = shareImg;
        this.direct = direct;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        // Strings that were never set print as 'null' and an unset publishAgainIndex prints as 0,
        // so id 5 with null strings gives UploadPaiSuccessEvent{id=5, share_url='null', ...};
        // direct is printed without quotes.
        return "UploadPaiSuccessEvent{" +
                "id=" + id +
                ", share_url='" + shareUrl + '\'' +
                ", share_img='" + shareImg + '\'' +
                ", video_url='" + videoUrl + '\'' +
                ", cover_url='" + coverUrl + '\'' +
                ", paiPublishAgainIndex=" + publishAgainIndex +
                ", direct=" + direct +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setPublishAgainIndex(int publishAgainIndex) {
        this.publishAgainIndex = publishAgainIndex;
    }
}
