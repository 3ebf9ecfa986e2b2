/*
 * Holds one static stack of weak activity references, which ActivityStackManager creates and fills
 * lazily.
 */
package app.document.engine;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * Description: 单例管理类，使用弱引用管理 activity 对象
 */
public final class ActivityStackHolder {

    public volatile static ActivityStackHolder instance = null;

    public Stack<WeakReference<Activity>> weakActivities;

}
