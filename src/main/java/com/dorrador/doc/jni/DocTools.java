/*
 * Declares two native Bitmap operations, loading the same native library as DocFilters when the
 * class initializes and only logging a failed load.
 */
package com.dorrador.doc.jni;

import android.graphics.Bitmap;
import android.util.Log;

public class DocTools {
    public static String TAG = "DocTools";

    static {

        try {
            System.loadLibrary("doc_sdk_v1.4.0.0");
        } catch (Throwable t) {
            Log.e(TAG, "load library fail!");
        }

    }

    public static native void MakeCardCorner(Bitmap org);

    public static native void MakeSign(Bitmap org);
}
