/*
 * TextHolder subclass that adds one int index, set at construction and read by getIndex.
 */
package app.jsevent;

import app.base.TextHolder;

public class IndexEvent extends TextHolder {

    public int index;

    public IndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

}
