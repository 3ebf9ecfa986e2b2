/*
 * Base activity that fits screen orientation to the kind of screen: when AppUtils.isFoldable
 * reports a large screen the user chooses the orientation, otherwise portrait is forced. onCreate
 * detects the screen kind and may create a RotationWatcher, and onResume and onPause turn it on or
 * off through updateOrientationSensor using the resumed flag and the system auto-rotate setting.
 * Display callbacks re-detect the screen kind and rotation and pass any change to
 * onScreenStateChanged for subclasses. It also overrides display density and pads the root view by
 * the system-bar insets.
 */
package com.dorrador.bigbang.ocr.common.base.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import screen.rotation.RotationWatcher;
import app.skin.cache.SkinCacheCleaner;
import app.common.ui.AppInfo;
import app.common.ui.DensityUtils;
import app.util.AppUtils;

import com.vivo.responsivecore.DeviceInfo;
import com.vivo.responsivecore.OnDisplayListener;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

/**
 * 指代一个Activity
 *
 */
public abstract class BaseActivity extends AppCompatActivity implements OnDisplayListener, RotationWatcher.RotationListener, View.OnApplyWindowInsetsListener {

    /**
     * Set before super.onResume and cleared before super.onPause, so updateOrientationSensor and
     * anything the superclass calls see the current state.
     */
    public boolean resumed = false;
    /**
     * Seeded in onCreate from the configuration orientation and later replaced by
     * DeviceInfo.getRotation in onDisplayChanged, which compares against it to detect a rotation
     * change.
     */
    public int rotation;

    /**
     * Null unless the screen is large and supportsSensorRotation returns true; once created it is
     * kept and only enabled or disabled.
     */
    @Nullable
    public RotationWatcher orientationSensor;
    public boolean isLargeScreen;

    /**
     * 获取根布局
     */
    @Nullable
    public View getContentView() {
        // First child of the framework content frame, which is the layout given to setContentView;
        // getChildAt returns null when nothing has been set yet.
        ViewGroup contentView = findViewById(android.R.id.content);
        return contentView.getChildAt(0);
    }

    public final boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public final void resetScreenConfiguration() {
        try {
            // Requests only when the current value differs, so an already correct activity gets no
            // redundant request; for example a non-large screen currently on USER is switched to
            // PORTRAIT. Failures are logged, not thrown.
            if (getRequestedOrientation() != (isLargeScreen ? ActivityInfo.SCREEN_ORIENTATION_USER : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                setRequestedOrientation(isLargeScreen ? ActivityInfo.SCREEN_ORIENTATION_USER : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            LogUtils.logTagged(Log.ERROR, "resetScreenConfiguration", e.toString());
        }
    }

    public void updateOrientationSensor(boolean isInActive) {
        // All four conditions must hold: onResume passes true, onPause passes false, and
        // onDisplayChanged passes the new isLargeScreen. A failed settings read leaves
        // sensorEnabled false, and the watcher is created here if onCreate did not make one.
        if (resumed && isInActive && isLargeScreen && supportsSensorRotation()) {
            boolean sensorEnabled = false;
            try {
                sensorEnabled = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
            } catch (Exception ignored) {
            }
            if (sensorEnabled) {
                if (orientationSensor == null) {
                    orientationSensor = new RotationWatcher(this, this);
                }
                orientationSensor.enable();
                return;
            }
        }
        // Every other case, including auto-rotate off, disables any existing watcher but keeps it
        // for reuse.
        if (orientationSensor != null) {
            orientationSensor.disable();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        try {
            // Starts from an empty override so only densityDpi is changed; a target of -1 leaves
            // density untouched. If the override fails, the error is logged and the activity keeps
            // its default density.
            Configuration configuration = new Configuration();
            int targetDensity = DensityUtils.getDisplayDensity(0);
            if (targetDensity != -1 && configuration.densityDpi != targetDensity) {
                configuration.densityDpi = targetDensity;
            }
            applyOverrideConfiguration(configuration);
        } catch (Exception e) {
            Log.e("DensityUtils", "applyOverrideConfiguration for context " + this + "with exception " + e.getMessage());
        }
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        // The array is applied as left, top, right, bottom padding; the insets are returned
        // unconsumed so the children of the content view still receive them.
        int[] systemBarsInsets = AppUtils.getSystemBarInsets(this, insets);
        View contentView = getContentView();
        if (contentView != null) {
            contentView.setPadding(systemBarsInsets[0], systemBarsInsets[1], systemBarsInsets[2], systemBarsInsets[3]);
            contentView.requestLayout();
        }
        return insets;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration config) {
        // A non-large screen that reports any orientation other than portrait re-requests portrait
        // before the superclass handles the change.
        if (!isLargeScreen && config.orientation != Configuration.ORIENTATION_PORTRAIT) {
            resetScreenConfiguration();
        }
        super.onConfigurationChanged(config);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInfo.refreshDarkMode();
        // Screen kind must be known before resetScreenConfiguration picks USER or PORTRAIT; the
        // watcher created below stays disabled until onResume.
        isLargeScreen = AppUtils.isFoldable(getDeviceInfo(this));
        resetScreenConfiguration();
        rotation = getResources().getConfiguration().orientation;
        if (isLargeScreen && supportsSensorRotation()) {
            orientationSensor = new RotationWatcher(this, this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orientationSensor != null) {
            // Drops the watcher's links back to this activity so it no longer holds it after
            // destruction.
            orientationSensor.listener = null;
            orientationSensor.context = null;
        }
    }

    @Override
    public final void onDisplayChanged(DeviceInfo deviceInfo) {
        boolean shouldChange;
        boolean isFoldable = AppUtils.isFoldable(deviceInfo);
        // A change of screen kind re-applies orientation and re-evaluates the watcher; for
        // example, leaving large-screen mode requests portrait and calls
        // updateOrientationSensor(false), which disables it.
        if (isFoldable != isLargeScreen) {
            isLargeScreen = isFoldable;
            resetScreenConfiguration();
            updateOrientationSensor(isLargeScreen);
            shouldChange = true;
        } else {
            shouldChange = false;
        }
        int newRotation = deviceInfo.getRotation();
        boolean rotationChanged;
        if (newRotation != rotation) {
            rotation = newRotation;
            rotationChanged = true;
        } else {
            rotationChanged = false;
        }
        // Subclasses are called only when at least one value changed, with flags telling which.
        if (shouldChange || rotationChanged) {
            onScreenStateChanged(deviceInfo, shouldChange, rotationChanged);
        }
    }

    /**
     * 屏幕尺寸或者旋转变化后的回调
     *
     * @param info            包含信息
     * @param displayModeChanged 尺寸变化
     * @param rotationChanged    旋转变化
     */
    public void onScreenStateChanged(DeviceInfo info, boolean displayModeChanged, boolean rotationChanged) {
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
        updateOrientationSensor(false);
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
        updateOrientationSensor(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        View contentView = getContentView();
        if (contentView != null) {
            contentView.setOnApplyWindowInsetsListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, clearing skin views that are no longer in use.
        SkinCacheCleaner.INSTANCE.clearUnusedSkinViews();
    }

    /**
     * @return Whether the rotation sensor may be used to rotate the activity.
     */
    public boolean supportsSensorRotation() {
        // Default false, so the watcher is never created and updateOrientationSensor always takes
        // the disabling path unless a subclass overrides this.
        return false;
    }

    /**
     * @return 当前传感器的旋转角度，未启用时为0
     */
    public int getSensorRotation() {
        // Reports 0 unless the screen is large and the watcher exists with its foldable flag set.
        return isLargeScreen && orientationSensor != null && orientationSensor.foldable ? orientationSensor.rotation : 0;
    }

    public boolean supportsFolding() {
        return false;
    }

    /**
     * Empty hook for reports from the watcher, which receives this activity as its listener.
     */
    @Override
    public void onRotationChanged(int rotationDegrees) {
    }
}
