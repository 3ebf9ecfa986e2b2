// Stand-in for the xiaojinzi Component router (JitPack only, not served here): builds a named Fragment.
package com.xiaojinzi.component.impl;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.xiaojinzi.component.impl.fragment.FragmentManager;

public final class FragmentNavigator {
    private final String name;

    FragmentNavigator(String name) {
        this.name = name;
    }

    /** A new Fragment, or null when no registered host declares this name. */
    public Fragment navigate() {
        Fragment fragment = FragmentManager.get(name, new Bundle());
        if (fragment == null) {
            Log.e("Router", "no fragment registered under " + name);
        }
        return fragment;
    }
}
