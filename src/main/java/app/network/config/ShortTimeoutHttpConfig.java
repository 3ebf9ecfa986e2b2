/*
 * Builds an OkHttp client with AiGatewayInterceptor then PassThroughInterceptor, a 60-second call
 * timeout, a 10-second connect timeout and retry on connection failure, the same settings
 * DefaultHttpConfig uses.
 */
package app.network.config;

import java.util.concurrent.TimeUnit;

import app.network.AiGatewayInterceptor;
import app.network.PassThroughInterceptor;

import okhttp3.OkHttpClient;

public final class ShortTimeoutHttpConfig {
    public ShortTimeoutHttpConfig(){
        new OkHttpClient
                .Builder()
                .addInterceptor(new AiGatewayInterceptor())
                .addInterceptor(new PassThroughInterceptor())
                .callTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(10,TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        
    }


}
