/*
 * Immutable pair of millisecond bounds; nothing here checks that start is at most end.
 */
package app.util;

/** A span of time in milliseconds, [start, end]. */
public class TimeRange {
    private final long start;
    private final long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
