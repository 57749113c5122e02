/*
 * Callback with no arguments and no result, run through execute().
 */
package app.pai.click;

public interface ActionCallback {
    public void execute();
}
