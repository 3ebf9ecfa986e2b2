/*
 * Runnable with one shared instance that reads the VAID through IdentifierManager and writes it to
 * MmkvStore under identifier_vaid.
 */
package app.ui.splash;

import android.text.TextUtils;
import android.util.Log;

import app.storage.MmkvStore;

import com.vivo.identifier.IdentifierManager;
import com.dorrador.bigbang.ocr.App;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

/**
 * Reads the VAID and stores it when it is not empty.
 */
public final class VaidFetcher implements Runnable {

    public static final VaidFetcher INSTANCE = new VaidFetcher();

    @Override
    public final void run() {
        String vaid = IdentifierManager.getVAID(App.instance);
        // Null and empty both take the log branch, leaving any previously stored identifier_vaid
        // value unchanged.
        if (TextUtils.isEmpty(vaid)) {
            LogUtils.logTagged(Log.ERROR, "MainActivity", "vaid is null ");
        } else {
            MmkvStore.instance.putString("identifier_vaid", vaid);
        }
    }

}
