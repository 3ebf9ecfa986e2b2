// Stand-in for the xiaojinzi Component router (JitPack only, not served here): base of the generated <Host>FragmentGenerated tables (name as the tables spell it).
package com.xiaojinzi.component.impl.fragment;

import android.app.Application;

import java.util.HashSet;

public abstract class MuduleFragmentImpl {
    public void onCreate(Application app) {
    }

    public void onDestroy() {
    }

    public abstract HashSet<String> getFragmentNameSet();

    public abstract String getHost();
}
