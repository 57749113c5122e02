/*
 * Base for helpers that bind a service of another package. Subclasses supply the bind Intent and
 * turn the returned binder into a BindState. bindService makes one raw binder transaction on that
 * binder. No failure propagates: each one goes to ErrorReporter and reads as false.
 */
package com.mob.commons.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

/** Binds a helper service of another package and talks to it through its binder. */
public abstract class BaseServiceHelper {

    protected Context context;
    protected String packageName;

    public BaseServiceHelper(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
    }

    /** 创建绑定Service的Intent的对象 */
    public abstract Intent createBindIntent();

    /** 获取绑定状态 */
    public abstract BindState buildStatus(IBinder binder);

    /**
     * Sends one call to the bound service: the interface token, a string argument and a string
     * array go to transaction {@code code}; the reply's int tells whether the service accepted.
     */
    protected boolean bindService(String descriptor, IBinder binder, String arg, int code, String[] args) {
        if (binder == null) {
            return false;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            data.writeString(arg);
            data.writeStringArray(args);
            binder.transact(code, data, reply, 0);
            // If the remote side wrote an exception into the reply, readException rethrows it
            // here, so it reaches the catch before any result int is read.
            reply.readException();
            return reply.readInt() != 0;
        } catch (Throwable t) {
            ErrorReporter.getInstance().report(t);
            return false;
        } finally {
            // Both parcels come from the shared pool, and they go back to it on every path,
            // including failure.
            data.recycle();
            reply.recycle();
        }
    }
}
