package app.paper;

import android.Manifest;

/** The permission groups the pages ask for before they scan, pick pictures or read the phone state. */
public final class PermissionConstants {
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The camera and storage, which the scanner needs. */
    public static final String[] SCAN_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The scanner's permissions, as the agreement pages ask for them before they open it. */
    public static final String[] PERMISSIONS = SCAN_PERMISSIONS;

    public static final String[] PHONE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    private PermissionConstants() {
    }
}
