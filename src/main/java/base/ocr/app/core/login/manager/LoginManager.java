/*
 * The four named entry points all pass their request straight to sendRequest. It turns the
 * request's data params into a form body and its head params into headers, then enqueues the call
 * on OkHttp's background threads. Each outcome is posted through a main-looper Handler, so the
 * callback always runs on the UI thread. A body whose code is 0 leads to onSuccess; a network
 * error, a read error, a nonzero code or a body that cannot be parsed leads to onFailure.
 */
package base.ocr.app.core.login.manager;

import android.os.Handler;
import android.os.Looper;

import com.dorrador.bigbang.ocr.core.oldfrmwk.basenetwork.http.BaseHttpRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import app.network.ServerConfig;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the sign-in requests: each request's params as a form POST to its URL; the
 * {"code","msg","result"} answer reaches the callback on the main thread.
 */
public class LoginManager {

    /** The answer of one request: code 0 with its result, or the server's code and message. */
    public interface Callback {
        void onSuccess(JsonElement result);

        void onFailure(int code, String msg);
    }

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void getVerifyCode(BaseHttpRequest request, Callback callback) {
        sendRequest(request, callback);
    }

    public void login(BaseHttpRequest request, Callback callback) {
        sendRequest(request, callback);
    }

    public void requestVerifyCode(BaseHttpRequest request, Callback callback) {
        sendRequest(request, callback);
    }

    public void bindPhoneNumber(BaseHttpRequest request, Callback callback) {
        sendRequest(request, callback);
    }

    public void sendRequest(BaseHttpRequest request, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        // Each value goes through String.valueOf, so a null value is sent as the text "null".
        for (Map.Entry<String, Object> e : request.getmDataParams().entrySet()) {
            form.add(e.getKey(), String.valueOf(e.getValue()));
        }
        Request.Builder builder = new Request.Builder().url(ServerConfig.url(request.getUrl()));
        for (Map.Entry<String, String> e : request.getmHeadParams().entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        // GET is sent without a body, because OkHttp rejects a body on GET; every other method
        // carries the form, even when it is empty.
        builder.method(request.getmRequestMethod(), BaseHttpRequest.HTTP_GET.equals(request.getmRequestMethod()) ? null : form.build());
        client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports code -1 with the exception's message, which may be
                // null.
                main.post(() -> callback.onFailure(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // The body is read here, off the main thread, because string() does blocking
                    // I/O; a response with no body counts as empty text.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    response.close();
                    main.post(() -> callback.onFailure(-1, e.getMessage()));
                    return;
                }
                // Closing here is fine because the posted lambda uses only the body string and
                // response.code(), not the response stream.
                response.close();
                main.post(() -> {
                    try {
                        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                        // A missing code counts as -1, so it is a failure. For example,
                        // {"code":0,"result":{...}} gives onSuccess(result), and
                        // {"code":3,"msg":"x"} gives onFailure(3, "x").
                        int code = json.has("code") ? json.get("code").getAsInt() : -1;
                        if (code == 0) {
                            // If the body has no result member, onSuccess receives null.
                            callback.onSuccess(json.get("result"));
                        } else {
                            callback.onFailure(code, json.has("msg") ? json.get("msg").getAsString() : "");
                        }
                    } catch (RuntimeException e) {
                        // Text that is not a JSON object, or members of the wrong type, throw
                        // here, and the HTTP status and raw body are reported instead. A
                        // RuntimeException thrown from onSuccess is also caught and becomes
                        // onFailure.
                        callback.onFailure(response.code(), body);
                    }
                });
            }
        });
    }
}
