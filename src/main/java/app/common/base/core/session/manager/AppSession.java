/*
 * The id is made when the class first loads and never changes after that, so every call in one
 * process returns the same value and a restarted process gets a new one.
 */
package app.common.base.core.session.manager;

import java.util.UUID;

/** The app's use session: one id for the life of the process. */
public class AppSession {
    private static final String SESSION = UUID.randomUUID().toString();

    public static String getSession() {
        return SESSION;
    }
}
