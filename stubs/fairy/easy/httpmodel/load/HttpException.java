// Stand-in for the fairy.easy HttpModel network-diagnosis library: an HTTP answer that is not a success.
package fairy.easy.httpmodel.load;

import java.io.IOException;

public class HttpException extends IOException {
    private final int statusCode;

    public HttpException(String message, int statusCode) {
        super(message + " (" + statusCode + ")");
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
