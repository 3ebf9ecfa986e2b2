/*
 * Frame layout that recomputes device info for its host activity when attached to a window and
 * after each configuration change. It pushes the result to a response dispatcher, the activity and
 * its fragments. setActivity supplies the activity and the dispatcher. Global listeners are
 * reached through DisplayManager.dispatchDeviceChanged and so hear only real changes, while this
 * layout's own targets get the fresh info every time. Fragments are visited depth first through
 * their child fragment managers: AndroidX for a FragmentActivity host, the framework manager
 * otherwise.
 */
package com.vivo.responsivecore;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import com.vivo.responsivecore.rxuiattrs.impl.ResponseDispatcher;

import java.util.List;

public class ResponsiveLayout extends FrameLayout {
    private Activity mActivity;
    private ResponseDispatcher mResponseDispatcher;

    public ResponsiveLayout(Context context) {
        super(context);
    }

    /**
     * getDeviceInfo recomputes and overwrites the stored info, so the calculation runs twice per
     * call. The dispatcher's onDisplayChanged runs before the activity and fragments, and its
     * onResponsiveChanged runs last.
     */
    private void dispatchDeviceChanged() {
        DisplayManager.getInstance().dispatchDeviceChanged(mActivity);
        DeviceInfo deviceInfo = DisplayManager.getInstance().getDeviceInfo(mActivity);
        if (mResponseDispatcher != null) {
            mResponseDispatcher.onDisplayChanged(deviceInfo);
        }
        onDisplayChanged(deviceInfo);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        dispatchDeviceChanged();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        dispatchDeviceChanged();
    }

    /**
     * A null info is only logged. With no activity set, only the dispatcher's onResponsiveChanged
     * runs.
     */
    public void onDisplayChanged(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtils.e("ResponsiveLayout", "onDisplayChanged deviceInfo is null!");
        } else {
            Activity activity = mActivity;
            if (activity != null) {
                if (activity instanceof OnDisplayListener) {
                    ((OnDisplayListener) activity).onDisplayChanged(deviceInfo);
                }
                // isApp is set before any call that can throw. Once the host is known to be a
                // FragmentActivity, the finally block skips the framework fragments even if the
                // AndroidX walk fails partway.
                boolean isApp = false;
                try {
                    if (mActivity instanceof FragmentActivity) {
                        isApp = true;
                        androidx.fragment.app.FragmentManager fm =
                                ((FragmentActivity)
                                        mActivity).getSupportFragmentManager();
                        if (fm != null) {
                            List<androidx.fragment.app.Fragment> fragments = fm.getFragments();
                            if (fragments != null && fragments.size() > 0) {
                                for (androidx.fragment.app.Fragment fragment : fragments) {
                                    if (fragment == null) {
                                        continue;
                                    }
                                    onDisplayChanged(fragment, deviceInfo);
                                }
                            }
                        }
                    }
                } catch(Throwable throwable) {
                    // Errors from the AndroidX walk are logged and swallowed, so the framework
                    // walk and onResponsiveChanged still get their turn.
                    LogUtils.i("ResponsiveLayout", "onDisplayChanged e : " + throwable);
                } finally {
                    if (!isApp) {
                        // if not app, we need to dispatch device change to app fragment.
                        FragmentManager fragmentManager = mActivity.getFragmentManager();
                        if (fragmentManager != null) {
                            List<Fragment> fragments = fragmentManager.getFragments();
                            if (fragments != null && fragments.size() > 0) {
                                for (Fragment fragment : fragments) {
                                    if (fragment == null) {
                                        continue;
                                    }
                                    onDisplayChangedApp(fragment, deviceInfo);
                                }
                            }
                        }
                    }
                }
            }
            ResponseDispatcher responseDispatcher = mResponseDispatcher;
            if (responseDispatcher != null) {
                responseDispatcher.onResponsiveChanged(this, deviceInfo);
            }
        }
    }

    /**
     * Call this before the view is attached or sees a configuration change. dispatchDeviceChanged
     * passes mActivity straight to DisplayManager, whose calculation asks it for the window
     * service.
     */
    public void setActivity(Activity activity, ResponseDispatcher responseDispatcher) {
        mActivity = activity;
        mResponseDispatcher = responseDispatcher;
    }

    public ResponsiveLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ResponsiveLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public ResponsiveLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * The fragment is notified before its children. Children are visited only while the fragment
     * is added.
     */
    private void onDisplayChanged(androidx.fragment.app.Fragment fragment, DeviceInfo deviceInfo) {
        if (fragment instanceof OnDisplayListener) {
            ((OnDisplayListener) fragment).onDisplayChanged(deviceInfo);
        }
        if (fragment.isAdded()) {
            androidx.fragment.app.FragmentManager fragmentManager = fragment.getChildFragmentManager();
            if (fragmentManager != null) {
                List<androidx.fragment.app.Fragment> fragments = fragmentManager.getFragments();
                if (fragments != null && fragments.size() > 0) {
                    for (androidx.fragment.app.Fragment next : fragments) {
                        onDisplayChanged(next, deviceInfo);
                    }
                }
            }
        }
    }

    /**
     * The same depth-first walk over framework fragments, used when the host is not a
     * FragmentActivity.
     */
    private void onDisplayChangedApp(Fragment pageFragment, DeviceInfo deviceInfo) {
        if (pageFragment instanceof OnDisplayListener) {
            ((OnDisplayListener) pageFragment).onDisplayChanged(deviceInfo);
        }
        if (pageFragment.isAdded()) {
            FragmentManager fragmentManager = pageFragment.getChildFragmentManager();
            if (fragmentManager != null) {
                List<Fragment> fragments = fragmentManager.getFragments();
                if (fragments != null && fragments.size() > 0) {
                    for (Fragment next : fragments) {
                        onDisplayChangedApp(next, deviceInfo);
                    }
                }
            }
        }
    }
}
