// Stand-in for the logging library's formatter (third-party, not on Maven Central).
package shared.logging.core;

import android.util.Log;

/**
 * Frames a message for the printer: the thread (when verbose) and lineCount calling methods
 * (after skipping lineOffset of them), then the message's lines.
 */
public class LogFormatter {

    private final boolean verbose;
    private final int lineCount;
    private final int lineOffset;
    private final LogAdapter printer;
    private final String tag;

    private LogFormatter(LogFormatterBuilder builder) {
        verbose = builder.verbose;
        lineCount = builder.lineCount;
        lineOffset = builder.lineOffset;
        printer = builder.printer != null ? builder.printer : Log::println;
        tag = builder.tag;
    }

    public static LogFormatterBuilder newBuilder() {
        return new LogFormatterBuilder();
    }

    public void log(int priority, String onceOnlyTag, String message) {
        String fullTag = onceOnlyTag == null || onceOnlyTag.isEmpty() || onceOnlyTag.equals(tag) ? tag : tag + "-" + onceOnlyTag;
        StringBuilder out = new StringBuilder();
        if (verbose) {
            out.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int first = callerIndex(trace) + lineOffset;
        for (int i = 0; i < lineCount && first + i < trace.length; i++) {
            StackTraceElement e = trace[first + i];
            out.append(e.getClassName()).append('.').append(e.getMethodName())
                    .append(" (").append(e.getFileName()).append(':').append(e.getLineNumber()).append(")\n");
        }
        out.append(message == null ? "null" : message);
        for (String line : out.toString().split("\n")) {
            printer.log(priority, fullTag, line);
        }
    }

    /** The first frame outside this package and the VM's own frames. */
    private static int callerIndex(StackTraceElement[] trace) {
        String pkg = LogFormatter.class.getPackage().getName();
        for (int i = 0; i < trace.length; i++) {
            String name = trace[i].getClassName();
            if (!name.startsWith(pkg) && !name.startsWith("java.lang.Thread") && !name.startsWith("dalvik.")) {
                return i;
            }
        }
        return trace.length;
    }

    public static class LogFormatterBuilder {
        private boolean verbose = true;
        private int lineCount = 2;
        private int lineOffset;
        private LogAdapter printer;
        private String tag = "LOG";

        public LogFormatterBuilder setVerbose(boolean verbose) {
            this.verbose = verbose;
            return this;
        }

        public LogFormatterBuilder setLineCount(int lineCount) {
            this.lineCount = lineCount;
            return this;
        }

        public LogFormatterBuilder setLineOffset(int lineOffset) {
            this.lineOffset = lineOffset;
            return this;
        }

        public LogFormatterBuilder setPrinter(LogAdapter printer) {
            this.printer = printer;
            return this;
        }

        public LogFormatterBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public LogFormatter build() {
            return new LogFormatter(this);
        }
    }
}
