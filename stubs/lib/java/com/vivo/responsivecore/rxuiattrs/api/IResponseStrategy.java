// Stand-in for com.vivo.responsivecore.rxuiattrs.api.IResponseStrategy (vivo responsive SDK, not served): tracks the response state of an activity.
package com.vivo.responsivecore.rxuiattrs.api;

import android.app.Activity;

import com.vivo.responsivecore.DeviceInfo;

public interface IResponseStrategy {
    boolean isResponse();

    /** Returns true when the response state changed. */
    boolean onDisplayChanged(DeviceInfo deviceInfo);

    void onInit(Activity activity);
}
