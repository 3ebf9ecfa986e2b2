/*
 * Wraps the DocTools native methods, skipping null or recycled bitmaps and logging failures
 * instead of throwing them.
 */
package com.dorrador.doc.jni;

import android.graphics.Bitmap;
import android.util.Log;

public class DocToolsApi {
    public static String TAG="DocToolsApi";

    public static String get_version = "doc_aar_v1.2.0.0";

    public void callJniMakeCardCorner(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            Log.e(TAG, "[error]: bitmap is null");
            return;
        }
        try {
            // The first call here triggers DocTools' static initializer, which loads the native
            // library.
            DocTools.MakeCardCorner(bitmap);
        } catch (Exception e) {
            String ret = e.toString();
            Log.e("JniExceptionHandler", ret);
        }
    }

    public void callJniMakeSign(Bitmap bitmap) {
        if(bitmap == null || bitmap.isRecycled()){
            Log.e(TAG,"[error]: bitmap is null");
            return;
        }
        try{
            DocTools.MakeSign(bitmap);
        }catch(Exception e){
            String ret = e.toString();
            Log.e("JniExceptionHandler",ret);
        }
    }
}
