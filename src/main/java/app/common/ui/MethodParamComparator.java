/*
 * Orders reflected methods by parameter types: at the first position where two methods differ, the
 * one with the more specific type sorts first.
 */
package app.common.ui;

import com.dorrador.bigbang.ocr.common.utils.ReflectUtils;

import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * Method param comparator.
 */
public class MethodParamComparator implements Comparator {

    public final ReflectUtils reflectUtils;

    public MethodParamComparator(ReflectUtils reflectUtils){
        this.reflectUtils = reflectUtils;
    }

    @Override
    public int compare(Object preMethod, Object nextMethod) {
        int val;

        Class<?>[] types1 = ((Method) preMethod).getParameterTypes();
        Class<?>[] types2 = ((Method) nextMethod).getParameterTypes();
        // Only the first method's parameter count is walked, so nextMethod needs at least as many
        // parameters. Lists that are equal up to that length compare as 0.
        int len = types1.length;

        val = 0;
        for (int i = 0; i < len; i++) {
            if (!types1[i].equals(types2[i])) {
                // Both types first go through reflectUtils.toWrapperClass. If the first is
                // assignable from the second, so it is broader, the result is 1. Example:
                // foo(Object) against foo(String) gives 1, so foo(String) sorts first.
                val = reflectUtils.toWrapperClass(types1[i]).isAssignableFrom(reflectUtils.toWrapperClass(types2[i])) ? 1 : -1;
                break;
            }
        }

        return val;
    }
}
