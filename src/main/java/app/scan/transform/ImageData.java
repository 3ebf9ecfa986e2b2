/*
 * Contract for chain nodes that hold an image: a usability check, a readiness check, an enabled
 * flag, and bitmap get and set.
 */
package app.scan.transform;

import android.graphics.Bitmap;

public interface ImageData extends TransformationModel.ChainNode {
    boolean isUsable();
    boolean isReady();

    void setEnabled(boolean enabled);

    Bitmap getBitmap();

    void setBitmap(Bitmap bitmap);
}
