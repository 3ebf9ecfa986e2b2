/*
 * Builds an OkHttp client with the same two interceptors in the same order, allowing 60 seconds
 * for each of the call, connect, read and write timeouts.
 */
package app.network.config;

import java.util.concurrent.TimeUnit;

import app.network.AiGatewayInterceptor;
import app.network.PassThroughInterceptor;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public final class LongTimeoutHttpConfig {
    public LongTimeoutHttpConfig(){
        // Setting the read and write timeouts here replaces OkHttp's 10-second defaults for each.
        new OkHttpClient
                .Builder()
                .addInterceptor(new AiGatewayInterceptor())
                .addInterceptor(new PassThroughInterceptor())
                .callTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60,TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60,TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        
    }
    static {
        MediaType.parse("application/octet-stream");
    }
}
