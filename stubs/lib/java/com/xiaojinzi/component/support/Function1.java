// Stand-in for the xiaojinzi Component router (JitPack only, not served here): one-argument function of the fragment tables.
package com.xiaojinzi.component.support;

public interface Function1<T, R> {
    R apply(T t);
}
