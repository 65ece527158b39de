package com.elrinix.monitoring.network;

import android.os.Handler;
import android.os.Looper;

import com.elrinix.monitoring.utils.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Each call builds a new Retrofit instance but reuses one shared OkHttpClient builder and logging
 * interceptor.
 */
public abstract class ServiceGenerator {

    private static Retrofit.Builder builder;
    private static HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    public static <S> S createService(Class<S> serviceClass) {
        // Retrofit hands callbacks to the main thread only when it finds a Dalvik VM; the presenters
        // touch views in them, so the main thread is asked for on every Android runtime.
        builder = new Retrofit.Builder().baseUrl(Constant.BASE_URL).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post);
        // Bodies and headers carry passwords and tokens, so only request/response lines are logged
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // The shared builder keeps every interceptor added, so each createService call adds one
        // more copy of the logging interceptor.
        httpClient.addInterceptor(logging);
        // Connect, write and read timeouts are 30 seconds each.
        httpClient.connectTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS);
        return builder.client(httpClient.build()).build().create(serviceClass);
    }


}
