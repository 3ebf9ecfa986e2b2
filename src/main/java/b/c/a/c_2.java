/*
 * Implements b.c.a.a0.c_2 and keeps only the context given at construction.
 */
package b.c.a;

import android.content.Context;

public class c_2 implements b.c.a.a0.c_2 {
    public final Context a;

    public c_2(Context context) {
        a = context;
    }

}
