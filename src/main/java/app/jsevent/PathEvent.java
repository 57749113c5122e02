/*
 * Wraps a single path string given to the constructor.
 */
package app.jsevent;

public class PathEvent {

    public String path;

    public PathEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

}
