// Stand-in for the xiaojinzi Component router (JitPack only, not served here): service registry.
package com.xiaojinzi.component.impl.service;

import com.xiaojinzi.component.support.Callable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceManager {
    private static final Map<Class<?>, Callable<?>> SERVICES = new ConcurrentHashMap<>();

    private ServiceManager() {
    }

    public static <T> void register(Class<T> type, Callable<? extends T> callable) {
        SERVICES.put(type, callable);
    }

    public static void unregister(Class<?> type) {
        SERVICES.remove(type);
    }

    /** The registered implementation of type, or null when no module registered one. */
    public static <T> T get(Class<T> type) {
        Callable<?> callable = SERVICES.get(type);
        return callable == null ? null : type.cast(callable.get());
    }
}
