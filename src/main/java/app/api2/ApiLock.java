/*
 * Calling lock() takes and releases the ApiLock class monitor, nothing more.
 */
package app.api2;

public class ApiLock {
    // 空实现，仅在类锁上同步
    public static synchronized void lock() {
    }
}
