/*
 * Tracks live activities in one shared most-recent-first list. Creation and each resume move an
 * activity to the head, destruction removes it, and the other callbacks do nothing. The list fills
 * only while instance is registered with the Application. getActivityThread is separate from the
 * list: it reaches the hidden framework object by reflection.
 */
package app.common.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.LinkedList;

/**
 * Keeps the app's live activities, the one most recently created or resumed first.
 */
public final class ActivityLifecycleRegistry implements Application.ActivityLifecycleCallbacks {
    public static final ActivityLifecycleRegistry instance = new ActivityLifecycleRegistry();
    /**
     * An activity appears here at most once, because moveToFront removes it before adding it
     * again.
     */
    public final LinkedList<Activity> activities = new LinkedList<>();

    /**
     * The process's android.app.ActivityThread, or null when it cannot be reached.
     */
    @SuppressLint("PrivateApi")
    public Object getActivityThread() {
        try {
            // ActivityThread is not public API, so it is looked up by name. Any failure, such as a
            // missing class, a missing method or an invocation error, yields null instead of an
            // exception.
            Method method = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread");
            return method.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public void moveToFront(Activity activity) {
        // For example, [B, A] with A resumed becomes [A, B], with no duplicate entry.
        activities.remove(activity);
        activities.addFirst(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        moveToFront(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        moveToFront(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Without this removal, the static instance would keep referencing a destroyed activity.
        activities.remove(activity);
    }
}
