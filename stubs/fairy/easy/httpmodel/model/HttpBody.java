// Stand-in for the fairy.easy HttpModel network-diagnosis library: the body sent with a POST check.
package fairy.easy.httpmodel.model;

public class HttpBody {
    private final String content;

    public HttpBody(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
