/*
 * Callback base whose onChanged is empty, so a boolean change has effect only in a subclass that
 * overrides it.
 */
package app.model.bean;

public class BooleanListener {

    public void onChanged(boolean state) {

    }

}
