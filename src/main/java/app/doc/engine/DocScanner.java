/*
 * Scanning contract implemented by ScannerServiceImpl: corner and border detection, cropping and
 * perspective correction by DocPoints, single-step Bitmap filters, and release, which that
 * implementation uses to finish open scanner screens.
 */
package app.doc.engine;

import android.graphics.Bitmap;

import com.dorrador.doc.jni.DocPoint;

public interface DocScanner {

    DocPoint[] detectCorners(Bitmap bitmap);

    Bitmap cropByCorners(Bitmap bitmap, DocPoint[] points);

    Bitmap correctPerspective(Bitmap bitmap, DocPoint[] points, int colorful);

    Bitmap whiten(Bitmap bitmap);

    Bitmap adjustBrightness(Bitmap bitmap);

    Bitmap denoise(Bitmap bitmap);

    Bitmap sharpen(Bitmap bitmap);

    Bitmap binarize(Bitmap bitmap);

    DocPoint[] detectBorders(Bitmap mEdit);

    void release();
}
