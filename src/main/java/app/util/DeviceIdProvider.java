/*
 * Makes one random device id per install and keeps it in PreferenceStore, so later calls return
 * the same value. The id is the MD5 of the partner code plus a random UUID. init must run before
 * the first getDeviceId for the partner code to go into the id; once stored, the id no longer
 * changes with the code.
 */
package app.util;

import android.content.Context;

import java.util.UUID;

import net.duohuo.magapp.binyangba.R;

/**
 * Device fingerprint ("black box") for risk checks: a random id made once per install and kept in
 * the settings, tied to the partner code given at init.
 */
public class DeviceIdProvider {
    private static final String KEY = "device_fingerprint";
    /** The partner code the fingerprint service is set up with (R.string.tongdun_partner_code). */
    public static String sdkKey = "";
    private static String partnerCode = "";

    static {
        if (AppContext.getContext() != null) {
            sdkKey = AppContext.getContext().getString(R.string.tongdun_partner_code);
        }
    }

    public static void init(Context context, String code) {
        // Null becomes an empty code, and the id then rests on the UUID alone.
        partnerCode = code == null ? "" : code;
        getDeviceId(context);
    }

    public static synchronized String getDeviceId(Context context) {
        String id = PreferenceStore.getInstance().getString(KEY, "");
        if (id.isEmpty()) {
            id = CryptoUtils.digest(partnerCode + UUID.randomUUID());
            PreferenceStore.getInstance().putString(KEY, id);
        }
        return id;
    }

    public static String getBlackBox(Context context) {
        return getDeviceId(context);
    }
}
