// Stand-in for the xiaojinzi Component router (JitPack only, not served here): module application hook.
package com.xiaojinzi.component.application;

import android.app.Application;

public interface IComponentApplication {
    void onCreate(Application app);

    void onDestroy();
}
