// Stand-in for the xiaojinzi Component router (JitPack only, not served here): entry of routing.
package com.xiaojinzi.component.impl;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.xiaojinzi.component.Component;

public final class Router {
    private Router() {
    }

    /** Routes from the Application (the page starts in a new task). */
    public static Navigator with() {
        return new Navigator(Component.getApplication(), null);
    }

    public static Navigator with(Context context) {
        return new Navigator(context, null);
    }

    public static Navigator with(Fragment fragment) {
        return new Navigator(fragment.requireContext(), fragment);
    }

    /** Builds the Fragment registered under this name (see @FragmentAnno). */
    public static FragmentNavigator with(String fragmentName) {
        return new FragmentNavigator(fragmentName);
    }
}
