/*
 * Cancels the toast held by a ToastHolder and clears the holder's reference, so the holder no
 * longer points at a cancelled toast.
 */
package app.common.ui;

import android.widget.Toast;

public final class ToastCanceler implements Runnable {
    public final ToastUtils.ToastHolder owner;

    @Override
    public final void run() {
        ToastUtils.BaseToast baseToast = owner;
        Toast toast = baseToast.toast;
        // Running again after a cancel does nothing, because the field is then null.
        if (toast != null) {
            toast.cancel();
            baseToast.toast = null;
        }
    }

    public ToastCanceler(ToastUtils.ToastHolder toastHolder) {
        this.owner = toastHolder;
    }
}
