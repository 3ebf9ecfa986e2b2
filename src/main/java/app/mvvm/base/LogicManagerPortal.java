/*
 * Caches one instance per class in a single process-wide portal, so callers asking for the same
 * class get the same object back. getInstance creates the portal lazily while holding the class
 * lock. getLogicManager looks in the beans map by fully qualified class name and builds and stores
 * an instance on a miss.
 */
package app.mvvm.base;

import android.util.Log;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class LogicManagerPortal {
    public static volatile LogicManagerPortal instance;
    public Map<String,Object> beans;
    
    public LogicManagerPortal(){
        beans = new HashMap<String, Object>();
    }
    
    public static LogicManagerPortal getInstance(){
        synchronized (LogicManagerPortal.class){
            if (instance == null){
                synchronized (LogicManagerPortal.class){
                    if (instance == null){
                        instance = new LogicManagerPortal();
                    }
                }
            }
            return instance;
        }
    }
    /**
     * For Foo.class the key is its getName(), e.g. "pkg.Foo". The first call builds Foo through
     * its public no-argument constructor, and later calls return that stored object.
     */
    @SuppressWarnings("unchecked")
    public <T> T getLogicManager(Class<T> clazz){
        String className = clazz.getName();
        Object instance = null;
        if (beans.containsKey(className)){
            instance = beans.get(className);
        }
        //未找到就制造单例
        if (instance == null){
            try{
                instance = clazz.newInstance();
            }catch (IllegalAccessException e){
                LogUtils.logTagged(Log.ERROR,"Http-BaseLogicManagerPortal" , e.getMessage());
                
            }catch (InstantiationException e){
                LogUtils.logTagged(Log.ERROR,"Http-BaseLogicManagerPortal" , e.getMessage());
            }
            // A failed creation stores nothing, so the next call for that class tries again; this
            // call returns null.
            if (instance != null){
                beans.put(className,instance);
            }
            else{
                LogUtils.logTagged(Log.ERROR,"Http-BaseLogicManagerPortal",String.format("fail to find logic manager %s",className));
                
            }
        }
        return (T) instance;
    }

}
