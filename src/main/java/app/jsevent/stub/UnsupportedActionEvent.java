/*
 * TextHolder subclass whose only addition is a getDescription method.
 */
package app.jsevent.stub;

import app.base.TextHolder;

public class UnsupportedActionEvent extends TextHolder {

    public String getDescription() {
        throw null;
    }

}
