/*
 * TextHolder subclass with only a no-argument constructor; it adds no fields.
 */
package app.jsevent;

import app.base.TextHolder;

public class EmptyEvent extends TextHolder {

    public EmptyEvent() {
    }

}
