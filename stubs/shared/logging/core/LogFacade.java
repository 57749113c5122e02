// Stand-in for the logging library's entry point (third-party, not on Maven Central).
package shared.logging.core;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Sends a message to every added adapter that lets it through. */
public class LogFacade {

    private static final List<LogAdapterBase> adapters = new CopyOnWriteArrayList<>();

    public static void addAdapter(LogAdapterBase adapter) {
        adapters.add(adapter);
    }

    /** Logs an object (a map, a list, anything) as its text at debug priority. */
    public static void log(Object object) {
        String message = String.valueOf(object);
        for (LogAdapterBase adapter : adapters) {
            if (adapter.isLoggable(Log.DEBUG, null)) {
                adapter.log(Log.DEBUG, null, message);
            }
        }
    }
}
