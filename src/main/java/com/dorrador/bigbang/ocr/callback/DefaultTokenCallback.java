package com.dorrador.bigbang.ocr.callback;

import android.util.Log;

import com.google.gson.JsonElement;

import app.storage.MmkvStore;
import base.ocr.app.core.login.manager.LoginManager;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

/**
 * Answer to the default (anonymous) token request and to its refresh: the token the server issued
 * is kept as "server_token" with the time it was saved; a refusal is only logged.
 */
public class DefaultTokenCallback implements LoginManager.Callback {
    @Override
    public void onSuccess(JsonElement result) {
        MmkvStore.instance.putString("server_token", result.getAsJsonObject().get("token").getAsString());
        MmkvStore.instance.putLong("_server_token_save_last_time", System.currentTimeMillis());
    }

    @Override
    public void onFailure(int code, String msg) {
        LogUtils.log(Log.ERROR, "getDefaultToken: " + code + " " + msg);
    }
}
