/*
 * Builds Retrofit services with Gson conversion and RxJava 2 adapters on one of two OkHttp
 * clients, the second of which adds a token header. Each call makes a new Retrofit and reads
 * HttpUrls.BASE_URL at that moment.
 */
package com.library.http;

import com.library.config.Constants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求客户端
 */
public class RetrofitClient {

    /**
     * 登录后的令牌，由UserInfoManager赋值
     */
    public static String TOKEN;

    /**
     * The token client comes from newBuilder, so both clients share one connection pool and
     * dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * 请求头带上令牌的客户端，令牌在请求时读取
     */
    private static final OkHttpClient CLIENT_TOKEN = CLIENT.newBuilder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    // TOKEN is read on every request, so a sign-in or sign-out also applies to
                    // services made earlier; while TOKEN is null, no header is sent.
                    if (TOKEN != null) {
                        // The token is appended to HEADER_BEARER with nothing in between.
                        builder.header(Constants.HEADER_TOKEN, Constants.HEADER_BEARER + TOKEN);
                    }
                    return chain.proceed(builder.build());
                }
            })
            .build();

    public static <T> T getRetrofit(Class<T> service) {
        return getRetrofit(HttpUrls.BASE_URL, service);
    }

    public static <T> T getRetrofit(String baseUrl, Class<T> service) {
        return create(baseUrl, CLIENT, service);
    }

    public static <T> T getRetrofitWithToken(Class<T> service) {
        return create(HttpUrls.BASE_URL, CLIENT_TOKEN, service);
    }

    private static <T> T create(String baseUrl, OkHttpClient client, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
