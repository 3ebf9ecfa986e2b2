/*
 * Creates one manager per class by reflection on first request and caches it. The method is
 * synchronized, so two threads asking for the same class at once still build only one instance.
 */
package com.dorrador.bigbang.ocr.common.base.http.logic.port;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one instance of each module manager class, made on first request.
 */
public final class BaseHttpLogicManagerPort {
    private static final BaseHttpLogicManagerPort INSTANCE = new BaseHttpLogicManagerPort();
    private final Map<Class<?>, Object> managers = new HashMap<>();

    public static BaseHttpLogicManagerPort getInstance() {
        return INSTANCE;
    }

    public synchronized Object getManager(Class<?> managerClass) {
        Object manager = managers.get(managerClass);
        if (manager == null) {
            try {
                // The class needs an accessible no-argument constructor. Otherwise the reflective
                // error is rethrown as IllegalStateException and nothing is cached, so the next
                // call tries again.
                manager = managerClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            managers.put(managerClass, manager);
        }
        return manager;
    }
}
