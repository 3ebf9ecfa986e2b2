// Stand-in for com.vivo.responsivecore.rxuiattrs.api.IDeviceStrategy (vivo responsive SDK, not served): decides if a display state is "response" layout.
package com.vivo.responsivecore.rxuiattrs.api;

import com.vivo.responsivecore.DeviceInfo;

public interface IDeviceStrategy {
    boolean checkResponse(DeviceInfo deviceInfo);
}
