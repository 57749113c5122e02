/*
 * Carries the show flag and the page tag, both fixed by the constructor.
 */
package app.jsevent;

/** A web page shows (1) or hides its scan button. */
public class ScanEvent {

    private int showScan;
    private String tag;

    public ScanEvent(int showScan, String tag) {
        this.showScan = showScan;
        this.tag = tag;
    }


}
