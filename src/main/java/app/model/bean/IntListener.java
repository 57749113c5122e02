/*
 * Callback base in which setIndex forwards straight to the empty onIndexChanged, so overriding
 * onIndexChanged catches every setIndex call.
 */
package app.model.bean;

public class IntListener {

    public void onIndexChanged(int index) {

    }



    public void setIndex(int index) {
        onIndexChanged(index);
    }
}
