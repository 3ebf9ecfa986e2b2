/*
 * Holds a lazily made map of BaseLogicManager objects and a lazily made ManagerCache, both in
 * static fields.
 */
package app.mvvm.registry;

import app.mvvm.registry.cache.ManagerCache;

import java.util.HashMap;
import java.util.Map;

public class LogicManagerRegistry {
    public static Map<String, BaseLogicManager> instanceMap;

    public static ManagerCache cache;

   public static final Object lock = new HashMap<String, BaseLogicManager>();


    
    public static Map<String, BaseLogicManager> getInstanceMap() {
        if (instanceMap == null) {
            // The lock object is a HashMap used only as a monitor. The second null check keeps two
            // racing threads from each making a map.
            synchronized (lock){
                if(instanceMap == null){
                    instanceMap = new HashMap<>();
                }
            }
        }
        return instanceMap;
    }


    public static ManagerCache getCache() {
        if (cache == null) {
            cache = new ManagerCache();
        }
        return cache;
    }
}
