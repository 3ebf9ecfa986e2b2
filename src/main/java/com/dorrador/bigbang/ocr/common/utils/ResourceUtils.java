/*
 * Reads strings and colours through ModuleApplication.getApplication() and asks the system
 * connectivity service about the active network; every method is static.
 */
package com.dorrador.bigbang.ocr.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import com.dorrador.bigbang.ocr.core.ModuleApplication;

/**
 * Strings and colours of the app's resources, and the state of its network.
 */
public final class ResourceUtils {

    public static String getString(int resId) {
        return ModuleApplication.getApplication().getString(resId);
    }

    public static int getColor(int resId) {
        return ModuleApplication.getApplication().getColor(resId);
    }

    /**
     * True only when the active network reports the internet capability; no connectivity service
     * gives false.
     */
    public static boolean isNetworkConnected() {
        NetworkCapabilities capabilities = getCapabilities();
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Checks the transport of the active network, so a Wi-Fi link counts even without the internet
     * capability.
     */
    public static boolean isWifiConnected() {
        NetworkCapabilities capabilities = getCapabilities();
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * True when there is no package name to look up.
     */
    public static boolean checkPackage(String packageName) {
        return TextUtils.isEmpty(packageName);
    }

    /**
     * Capabilities of the active network, or null when the connectivity service is unavailable.
     */
    public static NetworkCapabilities getCapabilities() {
        ConnectivityManager manager = (ConnectivityManager) ModuleApplication.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
    }
}
