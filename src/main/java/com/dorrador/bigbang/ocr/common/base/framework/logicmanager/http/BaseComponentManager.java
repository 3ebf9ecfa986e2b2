/*
 * Sends an old-framework request as a form and gives the raw body text to a ComponentCallback on
 * the main thread. Success is decided by the HTTP status alone, never by the body's content. A 2xx
 * status goes to onSuccess, while any other status, a network error or a read error goes to
 * onFailure.
 */
package com.dorrador.bigbang.ocr.common.base.framework.logicmanager.http;

import android.os.Handler;
import android.os.Looper;

import com.dorrador.bigbang.ocr.common.base.framework.callback.ComponentCallback;
import com.dorrador.bigbang.ocr.core.oldfrmwk.basenetwork.http.BaseHttpRequest;

import java.io.IOException;
import java.util.Map;

import app.network.ServerConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the old framework's module managers: sends a request's params as a form to its URL
 * and hands the body, as text, to the callback on the main thread.
 */
public class BaseComponentManager {
    /**
     * This is static, so every manager instance and subclass shares one client and its connection
     * pool; each instance has its own main-thread Handler.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void sendRequest(BaseHttpRequest request, ComponentCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : request.getmDataParams().entrySet()) {
            form.add(e.getKey(), String.valueOf(e.getValue()));
        }
        Request.Builder builder = new Request.Builder().url(ServerConfig.url(request.getUrl()));
        for (Map.Entry<String, String> e : request.getmHeadParams().entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        builder.method(request.getmRequestMethod(), BaseHttpRequest.HTTP_GET.equals(request.getmRequestMethod()) ? null : form.build());
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null message into the text "null", so onFailure always
                // receives a non-null string with code -1.
                main.post(() -> callback.onFailure(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    response.close();
                    main.post(() -> callback.onFailure(-1, String.valueOf(e.getMessage())));
                    return;
                }
                // Status and success are read before close, so the posted lambda works only with
                // plain values. isSuccessful means a status from 200 to 299, so a 404 with a body
                // becomes onFailure(404, body).
                int status = response.code();
                boolean ok = response.isSuccessful();
                response.close();
                main.post(() -> {
                    if (ok) {
                        callback.onSuccess(status, body);
                    } else {
                        callback.onFailure(status, body);
                    }
                });
            }
        });
    }
}
