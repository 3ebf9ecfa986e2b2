package com.dorrador.bigbang.ocr.common.base.constant;

import android.Manifest;

/** Settings the modules share. */
public final class ModuleConfig {

    /** The permissions asked for before pictures are read or written. */
    public static final class StoragePermissions {
        public static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
