/*
 * Runnable that shows the sync no-network toast; its one stateless instance is kept in INSTANCE
 * for reuse.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.R;

import app.common.ui.ToastUtils;

public final class SyncNoNetTipTask implements Runnable {
    public static final SyncNoNetTipTask INSTANCE;

    static {
        INSTANCE = new SyncNoNetTipTask();
    }

    @Override
    public final void run() {
        ToastUtils.show(R.string.sync_no_net_tip);
    }
}
