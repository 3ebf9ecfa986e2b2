// Stand-in for com.vivo.responsivecore.rxuiattrs.api.IResponseView (vivo responsive SDK, not served): applies response states to a view tree.
package com.vivo.responsivecore.rxuiattrs.api;

import android.view.View;

import com.vivo.responsivecore.DeviceInfo;

public interface IResponseView {
    void onResponseHide(View parent);

    void onResponseShow(View parent);

    void onResponsiveChanged(View parent, DeviceInfo deviceInfo);
}
