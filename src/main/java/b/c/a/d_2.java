/*
 * Holds a static counter plus two volatile static slots for a Lottie network fetcher and a network
 * cache.
 */
package b.c.a;

import androidx.annotation.RestrictTo;

import com.airbnb.lottie.network.NetworkCache;
import com.airbnb.lottie.network.NetworkFetcher;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class d_2 {
    public static int a = 0;
    public static volatile NetworkFetcher b;

    public static volatile NetworkCache c;

    /**
     * Decrements the counter while it is positive; always returns 0.
     */
    public static float a(String section) {
        // The guard stops a at zero; with a at 2, one call leaves 1.
        if (a > 0) {
            a--;
        }
        return 0;
    }

}
