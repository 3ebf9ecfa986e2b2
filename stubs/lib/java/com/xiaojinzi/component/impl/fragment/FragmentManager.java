// Stand-in for the xiaojinzi Component router (JitPack only, not served here): registry of named Fragment factories.
package com.xiaojinzi.component.impl.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.xiaojinzi.component.support.Function1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FragmentManager {
    private static final Map<String, Function1<Bundle, ? extends Fragment>> FACTORIES = new ConcurrentHashMap<>();

    private FragmentManager() {
    }

    public static void register(String name, Function1<Bundle, ? extends Fragment> factory) {
        FACTORIES.put(name, factory);
    }

    public static void unregister(String name) {
        FACTORIES.remove(name);
    }

    /** A new Fragment from the factory registered under name, or null when there is none. */
    public static Fragment get(String name, Bundle bundle) {
        Function1<Bundle, ? extends Fragment> factory = FACTORIES.get(name);
        return factory == null ? null : factory.apply(bundle);
    }
}
