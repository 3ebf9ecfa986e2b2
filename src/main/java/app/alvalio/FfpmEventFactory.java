/*
 * Builds an EventPayload from the fixed number 10112, the shared device id and the caller's event
 * id and type. It then checks the optional subtype and reason against a chain of prefixes and
 * stores only the ones that pass. Bad input is logged and never thrown.
 */
package app.alvalio;

import android.text.TextUtils;

import app.sysinfo.DeviceIdHelper;

import com.dorrador.bigbang.ocr.core.ModuleApplication;

import ffpm.model.EventPayload;

import vivo.util.VLog;

public class FfpmEventFactory {
    private final static String LOG_TAG = "FFPM";
    /**
     * Resolved once when the class loads and reused by every event.
     */
    public final static String deviceId = DeviceIdHelper.getDeviceId(ModuleApplication.getApplication());

    public static EventPayload buildEvent(int eventId, int eventType, String subtype, String reason) {
        EventPayload ffpmEvent = new EventPayload(10112, deviceId, eventId, eventType);
        if (!TextUtils.isEmpty(subtype)) {
            // For a code of 7, "8_x" fails here, "7_" fails the length check below, and "7_x" is
            // stored.
            if (!subtype.startsWith(ffpmEvent.code + "_")) {
                VLog.e(LOG_TAG, "Error. Your subtype is not starts with " + ffpmEvent.code + "_");
            } else if (subtype.length() == String.valueOf(ffpmEvent.code).length() + 1) {
                VLog.e(LOG_TAG, "Error. The length of your subtype is non-compliant.");
            } else {
                ffpmEvent.values.put("subtype", subtype);
            }
        }
        if (!TextUtils.isEmpty(reason)) {
            // The reason is checked against the stored subtype, so a rejected subtype also rejects
            // the reason. With subtype "7_x" the reason must look like "7_x_y".
            String value = ffpmEvent.values.getAsString("subtype");
            if (TextUtils.isEmpty(value)) {
                VLog.e(LOG_TAG, "Error. You should call setSubType before calling setReason.");
            } else if (!reason.startsWith(value + "_")) {
                VLog.e(LOG_TAG, "Error. Your reason is not starts with " + value + "_.");
            } else if (reason.length() == value.length() + 1) {
                VLog.e(LOG_TAG, "Error. The length of your reason is non-compliant.");
            } else {
                ffpmEvent.values.put("reason", reason);
            }

        } else {
            VLog.e(LOG_TAG, "Error. Your reason param should not be empty !");
        }
        // Returned even when checks fail, just without the rejected keys.
        return ffpmEvent;
    }
}
