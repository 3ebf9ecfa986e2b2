/*
 * Holds composition data: layers both by id in h and in order in i, markers in f, warnings in b_5,
 * and three floats from which a span and a duration are computed. Marker lookup scans f linearly,
 * and toString walks i.
 */
package b.c.a;

import android.graphics.Rect;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import com.airbnb.lottie.model.layer.Layer;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class g_2 {
    public final u a = new u();
    public final HashSet<String> b_5 = new HashSet<>();
    public Map<String, List<Layer>> c;
    public Map<String, m_2> d;
    public Map<String, b.c.a.z.b_2> e;
    public List<b.c.a.z.g_2> f;
    public SparseArrayCompat<b.c.a.z.c_2> g;
    public LongSparseArray<Layer> h;
    public List<Layer> i;
    public Rect j;
    public float k;
    public float l;
    public float m;
    public boolean n;
    public int o = 0;

    /**
     * The warning goes to b.c.a.c0.c_2.b first and is then recorded in b_5; being a HashSet, a
     * repeated warning is kept once.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void a(String warning) {
        b.c.a.c0.c_2.b(warning);
        b_5.add(warning);
    }

    public float c() {
        return l - k;
    }

    /**
     * Divides the span by m, scales by 1000 and truncates through long before returning a float;
     * e.g. k=0, l=90, m=30 gives 90 / 30 * 1000 = 3000.
     */
    public float b() {
        return (long) (c() / m * 1000);
    }

    /**
     * Returns the marker whose name matches <code>markerName</code>, ignoring case and a
     * trailing carriage return, or null if there is none.
     */
    @Nullable
    public b.c.a.z.g_2 d(String markerName) {
        int size = this.f.size();
        for (int i = 0; i < size; i++) {
            b.c.a.z.g_2 marker = this.f.get(i);
            // For example a stored name "Intro\r" is trimmed to "Intro" and matches "intro"; the
            // first match in list order wins.
            if (marker.a.equalsIgnoreCase(markerName)
                    || (marker.a.endsWith("\r") && marker.a.substring(0, marker.a.length() - 1).equalsIgnoreCase(markerName))) {
                return marker;
            }
        }

        return null;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public Layer e(long id) {
        // LongSparseArray.get returns null when no layer has this id.
        return this.h.get(id);
    }

    /**
     * Builds a string from the descriptions of all layers in this composition.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LottieComposition:\n");
        for (Layer layer : this.i) {
            sb.append(layer.a("\t"));
        }
        return sb.toString();
    }
}
