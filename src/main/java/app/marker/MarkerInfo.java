/*
 * Plain holder for a label, a marker string that defaults to "@", and a count, with getters and
 * setters. Both constructors leave count at 0 and the marker at "@".
 */
package app.marker;

public class MarkerInfo {
    public int count;
    public String marker = "@";
    public String label;

    public MarkerInfo() {

    }

    public MarkerInfo(String label) {
        this.label = label;
    }

    public String getMarker() {
        return marker;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setLabel(String label) {
        this.label = label;
    }


}
