package com.dorrador.bigbang.ocr.login.binding.callback;

import android.view.View;

/**
 * The login module's data-binding click callback: a view's click reaches the binding's
 * onClick with the id of the listener that took it.
 */
public final class LoginMainClickListener implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public LoginMainClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void onClick(int sourceId, View callbackArg_0);
    }
}
