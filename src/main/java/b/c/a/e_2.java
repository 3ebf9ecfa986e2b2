/*
 * Callable built from a Lottie view and an int, which calls h_2.e with the view's context and that
 * int.
 */
package b.c.a;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

public class e_2 implements Callable {
    public final LottieAnimationView b_5;
    public final int a;

    public e_2(LottieAnimationView lottieAnimationView, int i) {
        b_5 = lottieAnimationView;
        a = i;
    }

    @Override
    public Object call() throws Exception {
        // When the view's o flag is set, h_2.h supplies the third argument; otherwise null is
        // passed.
        return this.b_5.o ? h_2.e(this.b_5.getContext(), this.a, h_2.h(this.b_5.getContext(), this.a)) : h_2.e(this.b_5.getContext(), this.a, null);
    }
}
