/*
 * Set of Bitmap-in, Bitmap-out filters (gray, sharpen, whiten, shadow removal, contrast, color)
 * that also receives DataLoadListener callbacks.
 */
package app.doc.engine;

import android.graphics.Bitmap;

import app.mvvm.contract.DataLoadListener;

public interface ImageFilter extends DataLoadListener {

    Bitmap toGray(Bitmap bitmap);

    Bitmap sharpen(Bitmap bitmap);

    Bitmap whiten(Bitmap bitmap);

    Bitmap removeShadow(Bitmap bitmap);

    Bitmap adjustContrast(Bitmap bitmap);

    Bitmap enhanceColor(Bitmap bitmap);
}
