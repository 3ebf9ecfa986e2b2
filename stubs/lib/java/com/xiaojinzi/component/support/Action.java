// Stand-in for the xiaojinzi Component router (JitPack only, not served here): action run after a route.
package com.xiaojinzi.component.support;

public interface Action {
    void run();
}
