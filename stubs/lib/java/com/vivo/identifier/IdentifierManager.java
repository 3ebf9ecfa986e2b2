// Stand-in for com.vivo.identifier.IdentifierManager (vivo device identifier SDK, not served): ids made once and kept on the device.
package com.vivo.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Each id is a random UUID made on first request and stored in SharedPreferences. */
public final class IdentifierManager {
    private static final String PREFS = "vivo_identifier";

    private IdentifierManager() {
    }

    public static boolean isSupported(Context context) {
        return true;
    }

    public static String getVAID(Context context) {
        return id(context, "vaid");
    }

    public static String getOAID(Context context) {
        return id(context, "oaid");
    }

    private static synchronized String id(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(key, id).commit();
        }
        return id;
    }
}
