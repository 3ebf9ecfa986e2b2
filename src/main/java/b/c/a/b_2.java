/*
 * A single method yielding a possibly null Bitmap for a Lottie image asset.
 */
package b.c.a;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieImageAsset;

public interface b_2 {
    @Nullable
    Bitmap a(LottieImageAsset asset);
}
