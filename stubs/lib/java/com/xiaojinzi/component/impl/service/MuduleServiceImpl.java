// Stand-in for the xiaojinzi Component router (JitPack only, not served here): base of the generated <Host>ServiceGenerated tables (name as the tables spell it).
package com.xiaojinzi.component.impl.service;

import android.app.Application;

public abstract class MuduleServiceImpl {
    public void onCreate(Application app) {
    }

    public void onDestroy() {
    }

    public abstract String getHost();
}
