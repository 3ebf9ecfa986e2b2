// Stand-in for com.vivo.responsivecore.OnDisplayListener (vivo responsive SDK, not served; the rest of the SDK is in the tree).
package com.vivo.responsivecore;

public interface OnDisplayListener {
    void onDisplayChanged(DeviceInfo deviceInfo);
}
