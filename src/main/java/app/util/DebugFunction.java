/*
 * Base for debug-panel actions: subclasses implement call() and carry a fixed display name.
 */
package app.util;

import java.util.concurrent.Callable;

/** A named action of the debug panel; call() runs it and returns the text to show, or null. */
public abstract class DebugFunction implements Callable<String> {
    public final String name;

    public DebugFunction(String name) {
        this.name = name;
    }
}
