/*
 * Reads Android system properties through reflection on android.os.SystemProperties, which is
 * resolved once at class load. Each getter looks up its method on every call and turns any failure
 * into null or the caller's default.
 */
package app.sysinfo;

import java.lang.reflect.Method;

public final class SystemProperties {
    public static final Class<?> propertiesClass;

    static {
        Class<?> cls = null;
        try {
            cls = Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException ignored) {}
        // Left null when the class is missing; the getters' getMethod then throws
        // NullPointerException, which their catch turns into the fallback.
        propertiesClass = cls;
    }

    public static String getProperty(String key) {
        try {
            Method method = propertiesClass.getMethod("get", String.class);
            return (String) method.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPropertyWithDefault(String key, String def) {
        try {
            Method method = propertiesClass.getMethod("get", String.class, String.class);
            return (String) method.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static int getIntProperty(String key, int def) {
        try {
            Method method = propertiesClass.getMethod("getInt", String.class, int.class);
            return (Integer) method.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
