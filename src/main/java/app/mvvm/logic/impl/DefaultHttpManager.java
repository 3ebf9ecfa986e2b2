/*
 * Building a DefaultHttpManager makes a logging interceptor, a Handler bound to the main thread's
 * Looper, and an OkHttp client.
 */
package app.mvvm.logic.impl;

import android.os.Handler;
import android.os.Looper;

import app.mvvm.logic.api.ManagerContract;
import app.network.AiGatewayInterceptor;
import app.network.PassThroughInterceptor;

import java.util.concurrent.TimeUnit;

import me.hgj.jetpackmvvm.network.interceptor.logging.LogInterceptor;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/**
 * 实现ManagerContract契约
 */

public class DefaultHttpManager implements ManagerContract{
    static {
        MediaType.parse("image/jpeg");
    }
    
    public DefaultHttpManager(){
        final LogInterceptor loggingInterceptor = new LogInterceptor();
        // Looper.getMainLooper() ties the handler to the main thread, whichever thread runs the
        // constructor.
        final Handler uiHandler = new Handler(Looper.getMainLooper());
        // The client runs AiGatewayInterceptor before PassThroughInterceptor, limits the whole
        // call to 10 seconds and retries on connection failure.
        final OkHttpClient shortTimeOutClient =
                new OkHttpClient
                        .Builder()
                        .addInterceptor(new AiGatewayInterceptor())
                        .addInterceptor(new PassThroughInterceptor())
                        .callTimeout(10, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build();
    }   
}
