// Stand-in for the xiaojinzi Component router (JitPack only, not served here): builds and starts one route.
package com.xiaojinzi.component.impl;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.Config;
import com.xiaojinzi.component.bean.ActivityResult;
import com.xiaojinzi.component.bean.RouterBean;
import com.xiaojinzi.component.support.Action;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

/**
 * Starts the Activity registered under "host/path" with the extras put here. With a request code
 * the caller (Fragment or Activity) gets the result in its own onActivityResult; forwardForResult
 * hands it to the callback instead. Off the main thread the start is posted to it.
 */
public class Navigator {
    private static final String TAG = "Router";
    private static final Random RANDOM = new Random();

    private final Context context;
    private final Fragment fragment;
    private final Bundle extras = new Bundle();
    private String host;
    private String path;
    private int flags;
    private Integer requestCode;
    private Action afterAction;
    private Action afterEventAction;

    Navigator(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public Navigator host(String host) {
        this.host = host;
        return this;
    }

    public Navigator path(String path) {
        this.path = path;
        return this;
    }

    /** "host/path", e.g. "scan/main". */
    public Navigator hostAndPath(String hostAndPath) {
        int slash = hostAndPath.indexOf('/');
        if (slash <= 0) {
            throw new IllegalArgumentException("not host/path: " + hostAndPath);
        }
        host = hostAndPath.substring(0, slash);
        path = hostAndPath.substring(slash + 1);
        return this;
    }

    public Navigator putString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Navigator putInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Navigator putBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Navigator putSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Navigator putParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public Navigator putParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        extras.putParcelableArrayList(key, value);
        return this;
    }

    public Navigator addIntentFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    public Navigator requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** A random request code in 1..0xFFFF (the range a Fragment may use). */
    public Navigator requestCodeRandom() {
        requestCode = 1 + RANDOM.nextInt(0xFFFF);
        return this;
    }

    /** Runs once the page has started. */
    public Navigator afterAction(Action action) {
        afterAction = action;
        return this;
    }

    /** Runs once the route is over, started or failed. */
    public Navigator afterEventAction(Action action) {
        afterEventAction = action;
        return this;
    }

    public void forward() {
        start(null);
    }

    public void navigate() {
        start(null);
    }

    /** Starts the page for result; the callback gets whatever it returns, cancel included. */
    public void forwardForResult(BiCallback<ActivityResult> callback) {
        if (requestCode == null) {
            requestCodeRandom();
        }
        start(callback);
    }

    /**
     * Runs no interceptors between finding the route and starting the page, unlike the Component
     * library, where a route passes through its global and page interceptors before the page
     * starts.
     */
    private void start(BiCallback<ActivityResult> callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> start(callback));
            return;
        }
        String key = host + "/" + path;
        boolean started = false;
        try {
            RouterBean bean = RouterCenter.find(key);
            if (bean == null || bean.getTargetClass() == null) {
                throw new IllegalStateException("no page registered");
            }
            if (isRepeat(key)) {
                throw new IllegalStateException("repeated within the repeat-check interval");
            }
            Intent intent = new Intent(context, bean.getTargetClass());
            intent.putExtras(extras);
            intent.addFlags(flags);
            launch(intent, callback);
            Log.d(TAG, "route " + key + " (" + bean.getDesc() + ") started");
            started = true;
        } catch (RuntimeException e) {
            Log.e(TAG, "route " + key + " failed: " + e);
        }
        if (started && afterAction != null) {
            afterAction.run();
        }
        if (afterEventAction != null) {
            afterEventAction.run();
        }
    }

    private boolean isRepeat(String key) {
        Config config = Component.getConfig();
        if (!config.useRouteRepeatCheck) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        Long last = config.lastRouteTimes.get(key);
        if (last != null && now - last < config.routeRepeatCheckDuration) {
            return true;
        }
        config.lastRouteTimes.put(key, now);
        return false;
    }

    private void launch(Intent intent, BiCallback<ActivityResult> callback) {
        Activity activity = fragment != null ? fragment.requireActivity() : findActivity(context);
        if (callback != null) {
            if (!(activity instanceof FragmentActivity)) {
                throw new IllegalStateException("a result needs a FragmentActivity to return to");
            }
            RouterResultFragment.start((FragmentActivity) activity, intent, requestCode, callback);
        } else if (requestCode != null && fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (requestCode != null && activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Component.getConfig().tipWhenUseApplication) {
                    Log.w(TAG, "route started from the Application, in a new task: " + intent.getComponent());
                }
            }
            context.startActivity(intent);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
