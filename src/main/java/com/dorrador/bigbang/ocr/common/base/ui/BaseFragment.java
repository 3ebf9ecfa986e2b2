/*
 * Fragment base that caches the screen kind and rotation from device info, filling them in
 * onAttach or on demand and clearing them in onStop so they are read again afterwards.
 * onDisplayChanged compares fresh values with the cache and tells onScreenStateChanged what
 * changed. A subclass that returns a view from getInsetsView gets system-bar padding on that view
 * at start and on each insets dispatch.
 */
package com.dorrador.bigbang.ocr.common.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.skin.cache.SkinCacheCleaner;
import app.util.AppUtils;

import com.vivo.responsivecore.DeviceInfo;
import com.vivo.responsivecore.OnDisplayListener;

/**
 * 指代一个Fragment
 *
 */
public abstract class BaseFragment extends Fragment implements OnDisplayListener, View.OnApplyWindowInsetsListener {

    /**
     * Null means not yet known or cleared by onStop.
     */
    @Nullable
    public Integer rotation;
    @Nullable
    public Boolean isLargeScreen;

    public final boolean isLandscape() {
        // Re-reads device info when the cache was cleared, so the check works between onStop and
        // the next display report.
        if (rotation == null) {
            rotation = getDeviceInfo(getContext()).getRotation();
        }
        return rotation == 2;
    }

    public final boolean isLargeScreen() {
        if (isLargeScreen == null) {
            isLargeScreen = AppUtils.isFoldable(getDeviceInfo(getContext()));
        }
        return isLargeScreen;
    }

    public void onScreenStateChanged(DeviceInfo info, boolean displayModeChanged, boolean rotationChanged) {
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        View view = getInsetsView();
        if (view != null) {
            // Padding is applied as left, top, right, bottom from the insets of the dispatching
            // view's context.
            int[] systemBarsInsets = AppUtils.getSystemBarInsets(v.getContext(), insets);
            view.setPadding(systemBarsInsets[0], systemBarsInsets[1], systemBarsInsets[2], systemBarsInsets[3]);
            view.requestLayout();
        }
        return insets;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        DeviceInfo deviceInfo = getDeviceInfo(context);
        isLargeScreen = AppUtils.isFoldable(deviceInfo);
        rotation = deviceInfo.getRotation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SkinCacheCleaner.INSTANCE.clearUnusedSkinViews();
    }

    @Override
    public final void onDisplayChanged(DeviceInfo deviceInfo) {
        boolean shouldChange;
        boolean isFoldable = AppUtils.isFoldable(deviceInfo);
        // A cleared cache counts as a change, so after onStop the first display report calls
        // onScreenStateChanged with both flags true.
        if (isLargeScreen == null || isFoldable != isLargeScreen) {
            isLargeScreen = isFoldable;
            shouldChange = true;
        } else {
            shouldChange = false;
        }
        int newRotation = deviceInfo.getRotation();
        boolean rotationChanged;
        if (rotation == null || newRotation != rotation) {
            rotation = newRotation;
            rotationChanged = true;
        } else {
            rotationChanged = false;
        }
        if (shouldChange || rotationChanged) {
            onScreenStateChanged(deviceInfo, shouldChange, rotationChanged);
        }
    }

    @Nullable
    public View getInsetsView() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = getInsetsView();
        if (view != null) {
            view.setOnApplyWindowInsetsListener(this);
            // A newly set listener gets nothing until the next dispatch, so the activity's current
            // root insets are applied right away.
            onApplyWindowInsets(view, getActivity().getWindow().getDecorView().getRootWindowInsets());
        }
    }

    @Override
    public void onStop() {
        // Cleared before super.onStop so the values are fetched again after a restart.
        isLargeScreen = null;
        rotation = null;
        super.onStop();
    }
}
