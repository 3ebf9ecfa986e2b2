/*
 * Bitmap helpers that JPEG-encode or downscale an image and recycle the bitmap they were given.
 */
package app.network.config;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;

public final class BitmapUtils {
    static {
        MediaType.parse("application/octet-stream");
    }

    /**
     * Encodes at JPEG quality 90 into a stream first sized to the raw pixel byte count. The input
     * is recycled, so the caller must not draw it afterward.
     */
    public static byte[] compressToBytes(Bitmap bitmap){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(bitmap.getByteCount());
        bitmap.compress(Bitmap.CompressFormat.JPEG,90,byteArrayOutputStream);
        byte[] compressedBytes = byteArrayOutputStream.toByteArray();
        bitmap.recycle();
        return compressedBytes;
    }
    public static Bitmap scaleDown(Bitmap bitmap){
        int minSize = 800;
        int inputWidth = bitmap.getWidth();
        int inputHeight  = bitmap.getHeight();
        // Only images with both sides above 800 are scaled. The shorter side becomes 800 and the
        // longer keeps the ratio, truncated: 1200x1600 gives 800 by (int)(800*1.3333334)=1066.
        // Smaller images come back as the same, unrecycled object.
        if (inputWidth <= minSize || inputHeight <= minSize){
            return bitmap;
        }
        int newWidth = minSize;
        int newHeight = minSize;

        if (inputWidth < inputHeight){
            newHeight = (int) (minSize * ((float) inputHeight/inputWidth));
        }
        else {
            newWidth = (int) (minSize * ((float) inputWidth/inputHeight));
        }
        
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap,newWidth,newHeight,true);
        bitmap.recycle();
        return resizedBitmap;
    }

}
