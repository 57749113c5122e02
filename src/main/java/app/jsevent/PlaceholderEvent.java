/*
 * TextHolder subclass with only a no-argument constructor and no added fields.
 */
package app.jsevent;

import app.base.TextHolder;

public class PlaceholderEvent extends TextHolder {

    public PlaceholderEvent() {
    }

}
