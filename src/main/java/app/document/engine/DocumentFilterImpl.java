/*
 * Applies document image filters through native DocFiltersApi and DocToolsApi calls. Each filter
 * copies the input into a mutable ARGB_8888 bitmap, lets the native call change that copy in
 * place, and returns the copy, leaving the input untouched. A null input is logged and yields
 * null. The two API objects are created in onDataFailed and cleared in onDataLoaded. Every filter
 * except adjustContrast calls its API without a null check, so onDataFailed must have run before
 * those filters are used.
 */
package app.document.engine;

import android.graphics.Bitmap;
import android.util.Log;

import app.doc.engine.ImageFilter;
import app.mvvm.base.AbstractDataManager;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.doc.jni.DocFiltersApi;
import com.dorrador.doc.jni.DocToolsApi;

public class DocumentFilterImpl extends AbstractDataManager implements ImageFilter {

    public DocFiltersApi docFiltersApi;
    public DocToolsApi docToolsApi;

    @Override
    public void onDataLoaded() {
        // Dropping both references makes any later filter call except adjustContrast throw
        // NullPointerException until onDataFailed recreates them.
        docFiltersApi = null;
        docToolsApi = null;
    }

    @Override
    public void onDataFailed() {
        docFiltersApi = new DocFiltersApi();
        docToolsApi = new DocToolsApi();
    }

    @Override
    public Bitmap toGray(Bitmap bitmap) {
        Bitmap dstBitmap = null;
        if (bitmap == null) {
            LogUtils.logTagged(Log.ERROR, "DocumentFilterManager",
                    "class ScannerServiceImpl method convertToGray bitmap is null !!!");
        } else {
            // copy(..., true) gives the native call a writable bitmap. The caller then holds two
            // bitmaps, the input and the returned copy, and each needs its own recycling.
            dstBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            //输入需要灰度滤镜的bitmap 输入的位图会被修改
            docFiltersApi.callJniEnhanceGray(dstBitmap);
        }
        return dstBitmap;
    }

    @Override
    public Bitmap adjustContrast(Bitmap bitmap) {
        Bitmap dstBitmap = null;
        if (bitmap == null) {
            LogUtils.logTagged(Log.ERROR, "DocumentFilterManager",
                    "class ScannerServiceImpl method convertToSharpen bitmap is null !!!");
        } else {
            dstBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // When docFiltersApi is missing, this method returns the plain unfiltered copy instead
            // of throwing.
            if (docFiltersApi != null)
                docFiltersApi.callJniEnhanceImg(dstBitmap);
        }
        return dstBitmap;
    }

    @Override
    public Bitmap removeShadow(Bitmap bitmap) {
        Bitmap dstBitmap = null;
        if (bitmap == null) {
            LogUtils.logTagged(Log.ERROR, "DocumentFilterManager",
                    "class ScannerServiceImpl method convertToSoft bitmap is null !!!");
        } else {
            dstBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            //输入需要去阴影滤镜的bitmap 输入的位图会被修改
            docFiltersApi.callJniEnhanceSoft(dstBitmap, 0.3f);
        }
        return dstBitmap;
    }

    @Override
    public Bitmap sharpen(Bitmap bitmap) {
        Bitmap dstBitmap = null;
        if (bitmap == null) {
            LogUtils.logTagged(Log.ERROR, "DocumentFilterManager",
                    "class ScannerServiceImpl method convertToBright bitmap is null !!!");
        } else {
            dstBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            //输入需要亮度滤镜的bitmap 输入的位图会被修改
            docFiltersApi.callJniEnhanceBrightness(dstBitmap);
        }
        return dstBitmap;
    }

    @Override
    public Bitmap whiten(Bitmap bitmap) {
        Bitmap dstBitmap = null;
        if (bitmap == null) {
            LogUtils.logTagged(Log.ERROR, "DocumentFilterManager",
                    "class ScannerServiceImpl method convertToWb bitmap is null !!!");
        } else {
            dstBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            //输入需要黑白滤镜的bitmap 输入的位图会被修改
            docFiltersApi.callJniEnhanceBlack(dstBitmap);
        }
        return dstBitmap;
    }

    @Override
    public Bitmap enhanceColor(Bitmap bitmap) {
        Bitmap dstBitmap;
        if (bitmap == null) {
            LogUtils.logTagged(Log.ERROR, "DocumentFilterManager",
                    "class ScannerServiceImpl method callJniMakeSign bitmap is null !!!");
            // Returns early instead of falling through, which matches the null result of the other
            // filters.
            return null;
        }

        // This filter relies on docToolsApi rather than docFiltersApi, so it is the only one that
        // needs that field set.
        dstBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        //输入的位图会被修改
        docToolsApi.callJniMakeSign(dstBitmap);

        return dstBitmap;
    }
}
