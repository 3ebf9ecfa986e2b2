/*
 * Builds an OkHttp client that runs AiGatewayInterceptor first, then PassThroughInterceptor.
 */
package app.network.config;

import java.util.concurrent.TimeUnit;

import app.network.AiGatewayInterceptor;
import app.network.PassThroughInterceptor;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public final class DefaultHttpConfig {
    public DefaultHttpConfig(){
        // The whole call may take 60 seconds and connecting may take 10 seconds, with retry on
        // connection failure switched on.
        new OkHttpClient
                .Builder()
                .addInterceptor(new AiGatewayInterceptor())
                .addInterceptor(new PassThroughInterceptor())
                //默认超时和默认配置
                .callTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(10,TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
               

    }

    static {
        MediaType.parse("application/octet-stream");
    }

}
