// Stand-in for the xiaojinzi Component router (JitPack only, not served here): service factory that builds its object once.
package com.xiaojinzi.component.support;

public abstract class SingletonCallable<T> implements Callable<T> {
    private T instance;

    public abstract T getRaw();

    @Override
    public synchronized T get() {
        if (instance == null) {
            instance = getRaw();
        }
        return instance;
    }
}
