/*
 * Wraps the native DocDetectApi and DocToolsApi to find a document's four corners, in a bitmap or
 * an NV21 camera frame, and to rectify the region they enclose. The constructor builds both API
 * objects. initEngine loads the detection model and recreates toolsApi if onDataLoaded had cleared
 * it. onDataLoaded releases the model and drops toolsApi, so initEngine has to run again before
 * detection or card-corner rectification.
 */
package app.document.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.doc.engine.DocEngine;
import app.mvvm.base.AbstractDataManager;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.doc.jni.DocDetectApi;
import com.dorrador.doc.jni.DocPoint;
import com.dorrador.doc.jni.DocToolsApi;

public class DocumentRegionDetector extends AbstractDataManager implements DocEngine {

    public DocDetectApi detectApi;
    public DocToolsApi toolsApi;

    public DocumentRegionDetector(){
        detectApi = new DocDetectApi();
        toolsApi = new DocToolsApi();
    }

    @Override
    public void onDataLoaded() {
        // The model is released but detectApi itself is kept, so initEngine can reload the model
        // into the same object.
        detectApi.releaseDocModel();
        toolsApi = null;
    }

    @Override
    public void onDataFailed() {
    }

    @Override
    public DocPoint[] detectCorners(Bitmap bitmap) {
        return detectApi.callJniDocDetectAlbum(bitmap);
    }

    @Override
    public int getEngineVersion() {
        return detectApi.getRunTime();
    }

    @Override
    public DocPoint[] detectBorders(Bitmap bitmap) {
        // When detection returns null, falls back to the full image rectangle, clockwise from the
        // top-left. For 800x600 that gives (0,0), (800,0), (800,600) and (0,600), so callers
        // always receive four points.
        DocPoint[] src = detectApi.callJniDocDetectAlbum(bitmap);
        if (src == null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            DocPoint p0 = new DocPoint(0.0f, 0.0f);
            DocPoint p1 = new DocPoint((float) width, 0.0f);
            DocPoint p2 = new DocPoint((float) width, (float) height);
            DocPoint p3 = new DocPoint(0.0f, (float) height);
            src = new DocPoint[]{p0, p1, p2, p3};
        }
        return src;
    }

    @Override
    public void initEngine(Context context, int engineType) {
        LogUtils.logTagged(Log.INFO, "DocumentRegionManager", "DocumentRegionManager--->init");
        detectApi.initModel(context, 0, "com.example.docscan.ocr");
        // Restores toolsApi after onDataLoaded has cleared it, so correctPerspective with model 1
        // works again.
        if (toolsApi == null) {
            toolsApi = new DocToolsApi();
        }
    }

    @Override
    public DocPoint[] detectCornersFromNv21(byte[] nv21, int width, int height, int angle, boolean isMirrorHorizontal) {
        return detectApi.callJniDocDetectSync(nv21, width, height, angle, isMirrorHorizontal);
    }

    @Override
    public Bitmap cropFromNv21(byte[] jpeg, int length, int offset, int width, int height, int rotation, int format) {
        return detectApi.callJniJpeg2Bitmap(jpeg, length, format);
    }

    @Override
    public Bitmap correctPerspective(Bitmap bitmap, DocPoint[] points, int model) {
        Bitmap bitmap1 = detectApi.callJniDocRectifyAlbum(bitmap, points);
        // Model 1 also runs callJniMakeCardCorner on the rectified bitmap in place. Any other
        // value returns the rectified bitmap as is.
        if (model == 1) {
            toolsApi.callJniMakeCardCorner(bitmap1);
        }
        return bitmap1;
    }
}
