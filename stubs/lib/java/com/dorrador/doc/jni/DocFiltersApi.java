// Stand-in for doc_sdk_v1.4.0.0's DocFiltersApi (vendor class, not served): guarded calls into DocFilters.
package com.dorrador.doc.jni;

import android.graphics.Bitmap;
import android.util.Log;

public class DocFiltersApi {
    public static final String TAG = "DocFiltersApi";
    /** Strength used by the plain "enhance" filter; the shadow-removal filter passes its own. */
    public static final float ENHANCE_STRENGTH = 1.0f;

    public void callJniEnhanceBrightness(Bitmap bitmap) {
        if (usable(bitmap)) DocFilters.EnhanceBrightness(bitmap);
    }

    public void callJniEnhanceImg(Bitmap bitmap) {
        if (usable(bitmap)) DocFilters.EnhanceImg(bitmap, ENHANCE_STRENGTH);
    }

    /** Shadow removal: the same enhancement at the caller's (milder) strength. */
    public void callJniEnhanceSoft(Bitmap bitmap, float strength) {
        if (usable(bitmap)) DocFilters.EnhanceImg(bitmap, strength);
    }

    public void callJniEnhanceBlack(Bitmap bitmap) {
        if (usable(bitmap)) DocFilters.EnhanceBlack(bitmap);
    }

    public void callJniEnhanceGray(Bitmap bitmap) {
        if (usable(bitmap)) DocFilters.EnhanceGray(bitmap);
    }

    private static boolean usable(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            Log.e(TAG, "[error]: bitmap is null");
            return false;
        }
        return true;
    }
}
