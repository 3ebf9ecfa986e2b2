/*
 * Callable built from a Lottie view and a string, passing both with the view's context to h_2.b.
 */
package b.c.a;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

public class f_2 implements Callable {
    public final LottieAnimationView b_5;
    public final String a;

    public f_2(LottieAnimationView lottieAnimationView, String str) {
        b_5 = lottieAnimationView;
        a = str;
    }

    @Override
    public Object call() throws Exception {
        // When o is set the third argument is the string prefixed with "asset_", e.g. "anim.json"
        // gives "asset_anim.json"; otherwise null.
        return this.b_5.o ? h_2.b(this.b_5.getContext(), this.a, "asset_" + this.a) : h_2.b(this.b_5.getContext(), this.a, null);
    }
}
