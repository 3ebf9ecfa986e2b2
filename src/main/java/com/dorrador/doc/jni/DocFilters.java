/*
 * Declares native Bitmap filters that return nothing; the shared native library loads once, when
 * the class initializes.
 */
package com.dorrador.doc.jni;

import android.graphics.Bitmap;
import android.util.Log;

public class DocFilters {
    public static String TAG = "DocFilters";

    static {
        // A failed load is only logged, so later calls to these native methods throw
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary("doc_sdk_v1.4.0.0");
        } catch (Throwable t) {
            Log.e(TAG, "load library fail!");
        }

    }

    //brightness enhance
    public static native void EnhanceBrightness(Bitmap org);

    public static native void EnhanceImg(Bitmap org, float kvale);

    //black filter
    public static native void EnhanceBlack(Bitmap org);

    //gray filter
    public static native void EnhanceGray(Bitmap org);
}
