/*
 * Wraps a class and an optional instance; each method call returns a new wrapper around the
 * result, so calls can be chained and get unwraps the final value. Starting from
 * reflect(className) there is no instance, so only static methods are candidates. Lookup and
 * invocation failures are all rethrown as RuntimeException.
 */
package com.dorrador.bigbang.ocr.common.utils;

import app.common.ui.MethodParamComparator;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Calls methods by name through reflection. A static method is called when the wrapped object is
 * null.
 */
public class ReflectUtils {
    public final Class<?> type;
    public final Object object;

    public ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectUtils reflect(String className) {
        try {
            return new ReflectUtils(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Picks the method of that name whose parameters take the arguments, the most specific first,
     * and wraps its result.
     */
    public ReflectUtils method(String name, Object... args) {
        List<Method> methods = new ArrayList<>();
        // Only public methods, inherited ones included, are considered; name and argument count
        // must match exactly.
        for (Method method : type.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || types.length != args.length) {
                continue;
            }
            boolean match = true;
            for (int i = 0; i < types.length; i++) {
                // A null argument matches any parameter type; primitives are compared through
                // their wrapper, so an Integer argument 5 fits an int parameter.
                if (args[i] != null && !toWrapperClass(types[i]).isAssignableFrom(args[i].getClass())) {
                    match = false;
                    break;
                }
            }
            // Instance methods are kept only when there is an object to call them on.
            if (match && (object != null || Modifier.isStatic(method.getModifiers()))) {
                methods.add(method);
            }
        }
        if (methods.isEmpty()) {
            throw new RuntimeException(new NoSuchMethodException(type.getName() + "." + name));
        }
        Collections.sort(methods, new MethodParamComparator(this));
        Method method = methods.get(0);
        try {
            Object result = method.invoke(object, args);
            // A null result keeps the declared return type, so a void method yields a wrapper of
            // void.class with no object.
            return new ReflectUtils(result == null ? method.getReturnType() : result.getClass(), result);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    public Class<?> toWrapperClass(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        } else if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == char.class) {
            return Character.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == short.class) {
            return Short.class;
        }
        // Reached only for void, the one primitive not listed above.
        return Void.class;
    }
}
