/*
 * Keeps the same per-class instance cache as the other portal, keyed by fully qualified class
 * name, with one extra step: the first getInstance call also fills DensityUtils.defaultHttpManager
 * before the portal is made. getInstance and getLogicManager work on the beans map of the one
 * shared portal.
 */
package app.mvvm.portal;

import android.util.Log;
import app.common.ui.DensityUtils;
import app.mvvm.logic.impl.DefaultHttpManager;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfiguredLogicPortal {
    public static volatile ConfiguredLogicPortal instance ;
    public Map<String,Object> beans;
    public ConfiguredLogicPortal(){
        beans = new HashMap<String,Object>();
    }
    public static ConfiguredLogicPortal getInstance(){
        synchronized (ConfiguredLogicPortal.class){
            if (instance == null){
                synchronized (ConfiguredLogicPortal.class){
                    if (instance == null){
                        // The shared DefaultHttpManager is created before the first portal, and
                        // only when DensityUtils does not hold one yet.
                        if(DensityUtils.defaultHttpManager == null){
                            DensityUtils.defaultHttpManager = new DefaultHttpManager();
                        }
                        instance = new ConfiguredLogicPortal();
                    }
                }
            }
            return instance;
        }
        
    }
    
    /**
     * Returns the stored instance for clazz, or builds one with its public no-argument constructor
     * and stores it. Access or instantiation failures are logged and give null.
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
            // Exceptions thrown by the constructor itself are not caught here and reach the
            // caller.
            try{
                instance = clazz.newInstance();
            }catch (IllegalAccessException e){
                LogUtils.logTagged(Log.ERROR,"Http-BaseLogicManagerPortal" , e.getMessage());
                
            }catch (InstantiationException e){
                LogUtils.logTagged(Log.ERROR,"Http-BaseLogicManagerPortal" , e.getMessage());
            }
            // A null result is not stored, so a later call for the same class retries creation.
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
