/*
 * A result receiver for the input method manager: when the reply says the keyboard is hidden it
 * toggles the soft input, so the keyboard ends up shown.
 */
package com.dorrador.bigbang.ocr.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import app.common.ui.AppInfo;

public final class ShowKeyboardResultReceiver extends ResultReceiver {
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // When the keyboard ended hidden, it is toggled back. Other codes are ignored.
        switch (resultCode) {
            case InputMethodManager.RESULT_UNCHANGED_HIDDEN:
            case InputMethodManager.RESULT_HIDDEN: {
                InputMethodManager manager = (InputMethodManager) AppInfo.app.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.toggleSoftInput(0, 0);
                }
                return;
            }
        }
    }

    /**
     * With a null handler, onReceiveResult runs on whichever thread delivers the result instead of
     * being posted to a looper.
     */
    protected ShowKeyboardResultReceiver() {
        super((Handler) null);
    }
}
