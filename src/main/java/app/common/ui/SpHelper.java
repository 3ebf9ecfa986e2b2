/*
 * Wraps one SharedPreferences file opened from AppInfo.app, plus a static map from file name to
 * helper that ActivityUtils.getSpUtils fills with one helper per name.
 */
package app.common.ui;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SP helper.
 */
@SuppressLint("ApplySharedPref")
public final class SpHelper {
    public static final Map<String, SpHelper> instances = new HashMap<>();

    public SharedPreferences prefs;

    public SpHelper(String name, int mode) {
        prefs = AppInfo.app.getSharedPreferences(name, mode);
    }
}
