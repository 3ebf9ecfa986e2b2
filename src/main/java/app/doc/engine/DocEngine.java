/*
 * Contract for a document image engine: initEngine takes a context and thread count, and the other
 * calls return DocPoint arrays from a Bitmap or NV21 bytes, crop NV21 frames by edges, or warp a
 * Bitmap by points; DataLoadListener callbacks are inherited.
 */
package app.doc.engine;

import android.content.Context;
import android.graphics.Bitmap;

import app.mvvm.contract.DataLoadListener;

import com.dorrador.doc.jni.DocPoint;

public interface DocEngine extends DataLoadListener {

    void initEngine(Context context, int threadNum);

    int getEngineVersion();

    DocPoint[] detectBorders(Bitmap bitmap);

    DocPoint[] detectCornersFromNv21(byte[] inputImage, int rows, int columns, int angle, boolean colorful);

    Bitmap cropFromNv21(byte[] inputImage, int rows, int columns, int left, int right, int bottom, int top);

    DocPoint[] detectCorners(Bitmap bitmap);

    Bitmap correctPerspective(Bitmap bitmap, DocPoint[] points, int colorful);
}
