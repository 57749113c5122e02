/*
 * Wraps a single url string, set once by the constructor.
 */
package app.jsevent;

public class UrlEvent {

    public String url;

    public UrlEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

}
