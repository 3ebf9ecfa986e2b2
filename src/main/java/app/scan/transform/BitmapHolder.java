package app.scan.transform;

import android.graphics.Bitmap;

/**
 * wrapper class for a Bitmap node in the transform chain
 */
public class BitmapHolder implements TransformationModel.ChainNode {
    /**
     * Holds the bitmap reference exactly as passed in, and stays publicly mutable.
     */
    public Bitmap bitmap;

    public BitmapHolder(Bitmap b) {
        bitmap = b;
    }
}
