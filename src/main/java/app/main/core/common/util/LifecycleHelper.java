/*
 * sync takes no arguments and returns nothing; its body is empty, so a call changes no state.
 */
package app.main.core.common.util;

/**
 * Helper a screen may hold and bring in step on resume and destroy. The login screen declares one
 * but never creates it, so its null checks skip every call.
 */
public class LifecycleHelper {

    public void sync() {
    }
}
