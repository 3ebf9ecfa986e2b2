/*
 * Turns one JSON POST into an Observable: subscribing sends payload to url on the shared version
 * client, then emits the response body text once, or an error.
 */
package app.network.config;

import com.google.gson.JsonObject;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VersionRequestSource implements ObservableOnSubscribe<String> {

    public final VersionNetworkManager manager;
    public final JsonObject payload;
    public final String url;

    public VersionRequestSource(VersionNetworkManager versionNetworkManager, JsonObject payload, String url) {
        this.manager = versionNetworkManager;
        this.payload = payload;
        this.url = url;
    }

    public void subscribe(final ObservableEmitter<String> observableEmitter) throws Exception {
        // String.valueOf gives the JsonObject's JSON text, or "null" when payload is null.
        RequestBody createJson = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), String.valueOf(this.payload));
        // enqueue runs the request asynchronously, so emitter calls happen on OkHttp's callback
        // thread.
        manager.client.newCall(new Request.Builder().url(this.url).post(createJson).build()).enqueue(new Callback() {
            public void onFailure(Call call, IOException iOException) {
                // After onError the emitter ignores the onComplete that follows.
                observableEmitter.onError(iOException);
                observableEmitter.onComplete();
                call.cancel();
            }

            // Any HTTP status, error codes included, arrives here and is emitted as a normal
            // value.
            public void onResponse(Call call, Response response) throws IOException {
                String bodyString;
                try {
                    // string() reads the whole body into memory as one String.
                    bodyString = response.body().string();
                } catch (IOException e) {
                    observableEmitter.onError(e);
                    return;
                }
                observableEmitter.onNext(bodyString);
                observableEmitter.onComplete();
                call.cancel();
            }
        });
    }
}
