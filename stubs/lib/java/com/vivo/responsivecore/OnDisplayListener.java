// Stand-in for com.vivo.responsivecore.OnDisplayListener (vivo responsive SDK, not served; the rest of the SDK is in the tree).
package com.vivo.responsivecore;

import android.content.Context;

/**
 * Told of display changes (fold, size, rotation). The defaults reach the tree's DisplayManager,
 * as implementers call them unqualified.
 */
public interface OnDisplayListener {
    void onDisplayChanged(DeviceInfo deviceInfo);

    default DeviceInfo getDeviceInfo(Context context) {
        return DisplayManager.getInstance().getDeviceInfo(context);
    }

    default void registerOnDisplayListener(OnDisplayListener listener) {
        DisplayManager.getInstance().registerOnDisplayListener(listener);
    }

    default void unRegisterOnDisplayListener(OnDisplayListener listener) {
        DisplayManager.getInstance().unRegisterOnDisplayListener(listener);
    }
}
