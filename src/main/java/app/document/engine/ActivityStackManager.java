/*
 * Tracks activities in one of two stacks, chosen by the constructor flag: weak references in the
 * shared ActivityStackHolder, or strong references in this manager's own stack. The constructor
 * creates the holder once using double-checked locking on a volatile field. getInstance uses the
 * same pattern to build a single manager in weak-reference mode. pushActivity creates whichever
 * stack is in use on first push, and removeActivity takes entries back out of that same stack.
 */
package app.document.engine;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public final class ActivityStackManager {

    /**
     * Chosen per instance. Entries pushed under one setting are only searched by removeActivity
     * under the same setting.
     */
    public boolean useWeakReferences = false;

    public Stack<Activity> activityStack;
    public ActivityStackHolder stackHolder;

    public volatile static ActivityStackManager instance;

    public ActivityStackManager(boolean useWeakRef){
        this.useWeakReferences = useWeakRef;
        if(ActivityStackHolder.instance == null){
            synchronized (ActivityStackHolder.class){
                if(ActivityStackHolder.instance == null)
                    ActivityStackHolder.instance = new ActivityStackHolder();
            }
        }
        this.stackHolder = ActivityStackHolder.instance;
    }

    public static ActivityStackManager getInstance(){
        if(instance == null){
            synchronized (ActivityStackManager.class){
                if(instance == null)
                    instance = new ActivityStackManager(true);
            }
        }
        return instance;
    }

    /**
     * 将 activity 入栈
     * */
    public void pushActivity(Activity activity){
        if(useWeakReferences) {
            ActivityStackHolder stackHolder = this.stackHolder;
            if(stackHolder.weakActivities == null)
                stackHolder.weakActivities = new Stack<>();
            stackHolder.weakActivities.add(new WeakReference<Activity>(activity));
        }else{
            if(activityStack == null)
                activityStack = new Stack<>();
            activityStack.add(activity);
        }
    }

    /**
     * 将 activity 出栈
     * */
    public void removeActivity(Activity activity){
        if(useWeakReferences){
            Iterator<WeakReference<Activity>> iterator = this.stackHolder.weakActivities.iterator();
            while (iterator.hasNext()) {
                Activity current = iterator.next().get();
                // 已被回收的引用与目标 activity 一并移除
                if (current == null || current == activity) {
                    // Removing through the iterator avoids ConcurrentModificationException during
                    // the scan. Every entry for the activity is removed, including duplicates,
                    // along with any references already cleared.
                    iterator.remove();
                }
            }
        }else{
            // Stack.remove(Object) drops only the first matching entry, so an activity pushed
            // twice still remains once after a single call.
            if(activityStack != null && activityStack.contains(activity))
                activityStack.remove(activity);
        }
    }
}
