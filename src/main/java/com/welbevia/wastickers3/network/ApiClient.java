/*
 * Builds Retrofit clients for baseUrl that convert JSON with Gson. getRetrofit creates one shared
 * instance on the first call and returns it on every later call. createRetrofitWithTimeouts builds
 * a fresh instance on each call, with 60 second connect and read timeouts.
 */
package com.welbevia.wastickers3.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient
{
    /**
     * Read only when an instance is built. The cached getRetrofit instance keeps the value in
     * force at its first call, so later assignments reach only createRetrofitWithTimeouts.
     */
    public static String baseUrl = "";
    private static Retrofit retrofit = null;

    public static Retrofit getRetrofit()
    {
        if (retrofit==null)
        {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create());
            retrofit = builder.build();
        }
        return retrofit;
    }

    // Create a new Retrofit instance whose HTTP client uses 60 second timeouts
    public static Retrofit createRetrofitWithTimeouts()
    {

        // Only the connect and read timeouts are set; the write timeout keeps the OkHttp default.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(60, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuilder.build());

        return builder.build();
    }
}
