/*
 * Provides two static lookups: a cached preferences helper and the list of live activities.
 * getSpUtils keeps one SpHelper per preferences name in the shared SpHelper.instances map and
 * creates it on first use. getActivities returns the list kept by ActivityLifecycleRegistry. Only
 * while that list is empty, it fills the list by reading the activity thread's activity records
 * through reflection, placing the first record found not paused at the head.
 */
package app.common.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.util.StringUtils;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ActivityUtils {
    public static SpHelper getSpUtils() {
        String cacheName = "Utils";
        // a blank name falls back to the default preferences file
        boolean isSpace = true;
        for (int i = 0; i < "Utils".length(); i++) {
            if (!Character.isWhitespace("Utils".charAt(i))) {
                isSpace = false;
                break;
            }
        }
        if (isSpace) {
            cacheName = "spUtils";
        }
        // The map is checked once without the lock and again inside it, so two threads that both
        // miss the first lookup still put only one helper into the map.
        Map<String, SpHelper> map = SpHelper.instances;
        SpHelper spHelper = map.get(cacheName);
        if (spHelper == null) {
            synchronized (SpHelper.class) {
                spHelper = map.get(cacheName);
                if (spHelper == null) {
                    spHelper = new SpHelper(cacheName, Context.MODE_PRIVATE);
                    map.put(cacheName, spHelper);
                }
            }
        }
        return spHelper;
    }

    /**
     * Walks the activity thread's mActivities map. The paused flag is read only until a record
     * that is not paused is found; that activity goes first and all others keep the map's order.
     * Example: records A paused, B running, C give [B, A, C].
     */
    private static List<Activity> getActivitiesByReflect() {
        LinkedList linkedList = new LinkedList();
        Activity activity = null;
        try {
            Object activityThread = ActivityLifecycleRegistry.instance.getActivityThread();
            Field activitiesField = activityThread.getClass().getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Object records = activitiesField.get(activityThread);
            if (!(records instanceof Map)) {
                return linkedList;
            }
            for (Object record : ((Map) records).values()) {
                Class<?> cls = record.getClass();
                Field activityField = cls.getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity recordActivity = (Activity) activityField.get(record);
                if (activity == null) {
                    Field pausedField = cls.getDeclaredField("paused");
                    pausedField.setAccessible(true);
                    if (!pausedField.getBoolean(record)) {
                        activity = recordActivity;
                    } else {
                        linkedList.add(recordActivity);
                    }
                } else {
                    linkedList.add(recordActivity);
                }
            }
        } catch (Exception e) {
            StringBuilder builder = StringUtils.newBuilder("getActivitiesByReflect: ");
            builder.append(e.getMessage());
            Log.e("UtilsActivityLifecycle", builder.toString());
        }
        if (activity != null) {
            linkedList.addFirst(activity);
        }
        return linkedList;
    }

    public static List<Activity> getActivities() {
        LinkedList<Activity> activityList = ActivityLifecycleRegistry.instance.activities;
        // The registry's own list is returned, not a copy, so callers see and change the shared
        // list.
        if (!activityList.isEmpty()) {
            return activityList;
        }
        List<Activity> activitiesByReflect = getActivitiesByReflect();
        // Reflection results go into the registry list, so later calls take the fast path above.
        ActivityLifecycleRegistry.instance.activities.addAll(activitiesByReflect);
        return ActivityLifecycleRegistry.instance.activities;
    }
}
