/*
 * Holds, once per process, the OkHttp client used for version requests, plus a listener slot that
 * VersionCheckObserver reads. getInstance builds it once, with the same interceptor order and
 * timeouts as DefaultHttpConfig.
 */
package app.network.config;

import java.util.concurrent.TimeUnit;

import app.network.AiGatewayInterceptor;
import app.network.PassThroughInterceptor;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public final class VersionNetworkManager {
    public static volatile VersionNetworkManager instance;
    public OkHttpClient client;
    public VersionListener listener;

    public VersionNetworkManager() {
        client = new OkHttpClient
                .Builder()
                .addInterceptor(new AiGatewayInterceptor())
                .addInterceptor(new PassThroughInterceptor())
                .callTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    public static VersionNetworkManager getInstance() {
        if (instance == null) {
            // The volatile instance field lets the unlocked first check see a fully built object;
            // the lock taken is the DefaultHttpConfig class monitor.
            synchronized (DefaultHttpConfig.class) {
                if (instance == null) {
                    instance = new VersionNetworkManager();
                }
            }
        }
        return instance;
    }

    public interface VersionListener {
    }

    static {
        MediaType.parse("application/octet-stream");
    }
}
