/*
 * Process-wide singleton that hands each reported Throwable, with a fixed message, to the shared
 * MobLog instance. Nothing is rethrown or kept.
 */
package com.mob.commons.service;

import com.mob.tools.MobLog;

/** Reports errors of the service helpers to the log. */
public class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable t) {
        MobLog.getInstance().w(t, "service helper error");
    }
}
