// Stand-in for com.vivo.upgradelibrary.common.interfaces.ToastListener (vivo upgrade SDK, not served): the app shows the SDK's messages.
package com.vivo.upgradelibrary.common.interfaces;

public interface ToastListener {
    boolean onShowToast(int messageCode);
}
