/*
 * Chain node that JPEG-encodes the given bitmap at quality 100 and then recycles it; the
 * constructor leaves bitmap unset.
 */
package app.scan.transform;

import android.graphics.Bitmap;

import app.bitmap.util.BitmapUtil;

public class EncodedBitmap implements TransformationModel.ChainNode {
    public byte[] encoded;
    public Bitmap bitmap;

    public EncodedBitmap(Bitmap b) {
        encoded = BitmapUtil.compressJpeg(b, 100);
        BitmapUtil.recycleBitmap(b);
    }
}
