// Stand-in for the fairy.easy HttpModel network-diagnosis library: one HTTP request of a check.
package fairy.easy.httpmodel.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpModel {
    private final String url;
    private final RequestMethod method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final HttpBody body;

    public HttpModel(String url, RequestMethod method, HttpBody body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public RequestMethod getMethod() {
        return method;
    }

    public HttpBody getBody() {
        return body;
    }
}
