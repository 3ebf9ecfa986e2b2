// Stand-in for the xiaojinzi Component router (JitPack only, not served here): service factory.
package com.xiaojinzi.component.support;

public interface Callable<T> {
    T get();
}
