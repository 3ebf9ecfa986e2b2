package app.paper;

import android.Manifest;

/**
 * The runtime permissions the app asks for, grouped by what needs them.
 */
public final class PermissionConstants {
    /**
     * Camera and storage: the scanner opens only with all three.
     */
    public static final String[] SCAN_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * What the web pages' scan entry asks for: the same as the scanner's.
     */
    public static final String[] PERMISSIONS = SCAN_PERMISSIONS;

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] PHONE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    private PermissionConstants() {
    }
}
