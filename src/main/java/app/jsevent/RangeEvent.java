/*
 * TextHolder subclass holding a start index and an end index. The constructor stores both exactly
 * as given, with no ordering check between them.
 */
package app.jsevent;

import app.base.TextHolder;

public class RangeEvent extends TextHolder {

    public int startIndex;
    public int endIndex;

    public RangeEvent(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

}
