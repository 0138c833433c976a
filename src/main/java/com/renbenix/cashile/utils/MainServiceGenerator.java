package com.renbenix.cashile.utils;

import android.content.Context;

import com.renbenix.cashile.CashileApplication;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Services of the main Cashile API for a signed-in user. Requests that carry no auth-token header
 * get the user's token. The base address is the setting cashile.api.url.
 */
public class MainServiceGenerator {

    static final String API_BASE_URL = System.getProperty("cashile.api.url", "https://api.cashile.example/");

    public static <S> S createService(Class<S> serviceClass, Context context) {
        return build(API_BASE_URL, serviceClass, context);
    }

    /**
     * Retrofit with the Gson converter and the RxJava 1 adapter. With a context, the user's token
     * is added as auth-token to requests that have none.
     */
    public static <S> S build(String baseUrl, Class<S> serviceClass, Context context) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (context != null) {
            final CashileApplication app = (CashileApplication) context.getApplicationContext();
            client.addInterceptor(chain -> {
                Request request = chain.request();
                if (request.header("auth-token") == null && app.getToken() != null) {
                    request = request.newBuilder().header("auth-token", app.getToken()).build();
                }
                return chain.proceed(request);
            });
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }
}
