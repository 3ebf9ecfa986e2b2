// Stand-in for com.vivo.responsivecore.rxuiattrs.api.OnResponseListener (vivo responsive SDK, not served): an adapter told of response state changes.
package com.vivo.responsivecore.rxuiattrs.api;

public interface OnResponseListener {
    void onResponseShow();

    void onResponseHide();
}
