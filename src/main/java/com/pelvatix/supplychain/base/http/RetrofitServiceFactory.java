/*
 * Creates Retrofit service proxies whose bodies go through Jackson with the shared ObjectMapper
 * and whose calls return RxJava 2 types. The one-argument form picks the main host and then
 * delegates to the two-argument form. Each call builds a fresh Retrofit instance, while the OkHttp
 * client from OkHttpClientFactory is shared.
 */
package com.pelvatix.supplychain.base.http;

import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.util.JsonUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Builds Retrofit API services on OkHttpClientFactory's client (trace/app/group headers, one
 * retry, no automatic accessToken: these APIs pass it as a query parameter themselves).
 */
public class RetrofitServiceFactory {

    private RetrofitServiceFactory() {
    }

    /**
     * Service against the main supply-chain host (HttpConfig.HOST).
     */
    public static <T> T create(Class<T> service) {
        // getHost() is consulted only while HOST is null, and its result is not stored here, so
        // every call made while HOST is null calls it again.
        return create(service, HttpConfig.HOST != null ? HttpConfig.HOST : HttpConfig.getHost());
    }

    /**
     * Service against the given host, e.g. HttpConfig.getShopHost() or HttpConfig.REPORT.
     */
    public static <T> T create(Class<T> service, String baseUrl) {
        // baseUrl must be a valid URL ending in "/", or Retrofit.Builder throws
        // IllegalArgumentException; a null baseUrl throws NullPointerException.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttpClientFactory.getInstance())
                .addConverterFactory(JacksonConverterFactory.create(JsonUtils.getObjectMapper()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
