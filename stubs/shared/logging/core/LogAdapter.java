// Stand-in for the logging library's output interface (third-party, not on Maven Central).
package shared.logging.core;

/** Where formatted log lines go (priority as android.util.Log's). */
public interface LogAdapter {
    void log(int priority, String tag, String message);
}
