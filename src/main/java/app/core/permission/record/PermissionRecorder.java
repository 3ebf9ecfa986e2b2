/*
 * Sets a true flag in the MMKV store for each granted permission. For example,
 * "android.permission.CAMERA" is stored as "permission_granted_android.permission.CAMERA". A null
 * list is ignored, and this class never writes false.
 */
package app.core.permission.record;

import app.storage.MmkvStore;

import java.util.List;

/**
 * Remembers the runtime permissions the user granted ("permission_granted_" + name).
 */
public final class PermissionRecorder {
    private PermissionRecorder() {
    }

    public static void record(List<String> permissions) {
        if (permissions == null) {
            return;
        }
        for (String permission : permissions) {
            MmkvStore.instance.putBoolean("permission_granted_" + permission, true);
        }
    }
}
