// Stand-in for the logging library's adapter (third-party, not on Maven Central).
package shared.logging.core;

/** Passes the messages it lets through (isLoggable) to its formatter. */
public class LogAdapterBase {

    private final LogFormatter formatter;

    public LogAdapterBase(LogFormatter formatter) {
        this.formatter = formatter;
    }

    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    public void log(int priority, String tag, String message) {
        formatter.log(priority, tag, message);
    }
}
