/*
 * Builds one OkHttpClient and a Retrofit instance on top of it. NetworkRepository creates the
 * single shared instance and builds its ApiService proxy from retrofit.
 */
package app.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * OkHttp / Retrofit 单例客户端。
 *
 * 配置了两个拦截器：
 *   - {@link AiGatewayInterceptor}
 *   - {@link PassThroughInterceptor}：透传
 */
public final class RetrofitClient {

    public static volatile RetrofitClient instance;
    public final OkHttpClient okHttpClient;
    public final Retrofit retrofit;

    public RetrofitClient() {
        // Application interceptors run in the order added, so AiGatewayInterceptor handles each
        // request before PassThroughInterceptor. Failed connections are retried, and connects and
        // reads time out after 30 seconds.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new AiGatewayInterceptor())
                .addInterceptor(new PassThroughInterceptor())
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        // Gson parses response bodies such as RspMsg. The RxJava2 adapter allows reactive return
        // types, though every ApiService method returns Call.
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.url("https://ai-scanner-app-prd.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }


}
