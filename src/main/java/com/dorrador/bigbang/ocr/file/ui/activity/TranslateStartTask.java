package com.dorrador.bigbang.ocr.file.ui.activity;

import android.util.Log;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

/**
 * A translation call went out (hasData: there was text to send).
 */
public final class TranslateStartTask implements Runnable {
    public final boolean hasData;

    public TranslateStartTask(boolean hasData) {
        this.hasData = hasData;
    }

    @Override
    public void run() {
        LogUtils.log(Log.DEBUG, "translation started, has data: " + hasData);
    }
}
