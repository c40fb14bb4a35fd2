/*
 * Creates Retrofit instances that map JSON with the app's shared Jackson ObjectMapper and expose
 * calls as RxJava 2 types, backed by OkHttp clients from ClientFactory. Default-timeout instances
 * all share one lazily built client, while each custom timeout gets a new client. InfoInterceptor
 * decorates every request with trace, app and group headers, a plat parameter and an accessToken
 * parameter if the caller left it out, sets Origin for the app's own hosts, and, after a single
 * attempt, reports tracked paths as sticky log events and analytics events. CacheCookieJar keeps
 * the latest cookies per host and adds an access_token cookie to each request.
 */
package com.pelvatix.supplychain.base.http;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.util.CountlyUtils;
import com.pelvatix.supplychain.base.util.TraceIDUtils;
import com.pelvatix.supplychain.mendianbao.logevent.LogEvent;
import com.pelvatix.supplychain.mendianbao.logevent.LogEventHelper;
import com.pelvatix.supplychain.util.JsonUtils;
import com.pelvatix.supplychain.util.LogUtil;
import com.pelvatix.supplychain.util.SystemUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RetrofitFactory {

    /**
     * In seconds, for the shared default client only.
     */
    private static final int DEFAULT_TIMEOUT = 60;

    /**
     * Each call builds a new Retrofit, but all of them share sDefaultClient and so share its
     * cookies and connections.
     */
    public static Retrofit newInstance(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JacksonConverterFactory.create(JsonUtils.getObjectMapper()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(ClientFactory.getDefault())
                .build();
    }

    /**
     * Gets a fresh client, so cookies saved here are not visible to the default client or to other
     * timeout instances.
     */
    public static Retrofit newInstance(String baseUrl, int timeout) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JacksonConverterFactory.create(JsonUtils.getObjectMapper()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(ClientFactory.newInstance(timeout))
                .build();
    }

    static class ClientFactory {

        /**
         * Built on the first getDefault call and then reused.
         */
        private static OkHttpClient sDefaultClient;

        /**
         * A single logger instance serves the default client and every timeout-specific client.
         */
        private static HttpLoggingInterceptor sLogging = new HttpLoggingInterceptor(
                message -> LogUtil.debug("okhttp", message))
                .setLevel(HttpLoggingInterceptor.Level.BODY);

        public static OkHttpClient getDefault() {
            if (sDefaultClient == null) {
                sDefaultClient =
                        new OkHttpClient.Builder()
                                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                                .cookieJar(new CacheCookieJar())
                                .addInterceptor(new InfoInterceptor())
                                .addInterceptor(sLogging)
                                .build();
            }
            return sDefaultClient;
        }

        /**
         * Logging is added before InfoInterceptor here, the reverse of getDefault, so this client
         * logs requests before traceID, headers, plat and accessToken are added.
         */
        public static OkHttpClient newInstance(int timeout) {
            return new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .cookieJar(new CacheCookieJar())
                    .addInterceptor(sLogging)
                    .addInterceptor(new InfoInterceptor())
                    .build();
        }
    }

    /**
     * Unlike the interceptor in OkHttpClientFactory, this one sends each request once and also
     * manages the accessToken query parameter.
     */
    private static class InfoInterceptor implements Interceptor {

        /**
         * A malformed configured base URL throws MalformedURLException, which fails the call.
         */
        private boolean isAddOrigin(String urlHost) throws MalformedURLException {
            String urlSource = new URL(HttpConfig.getHost()).getHost();
            String urlTms = new URL(HttpConfig.getTmsHost()).getHost();
            String urlTmsPortal = new URL(HttpConfig.getTmsPortalHost()).getHost();
            return urlHost.equals(urlSource) || urlHost.equals(urlTms) || urlHost.equals(urlTmsPortal);
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            String traceIDSrc = chain.request().header("traceID");
            // A caller's traceID header wins; otherwise a new ID is generated and reused for the
            // log event.
            final String traceID = traceIDSrc == null ? TraceIDUtils.getTraceID() : traceIDSrc;
            // Retrofit leaves out a null @Query value, so a null token from LogAPIService reaches
            // here as absent and is filled from UserConfig.
            String tokenSrc = chain.request().url().queryParameter("accessToken");

            // plat is appended, while setQueryParameter first removes every accessToken value and
            // then appends one; for example ?accessToken=x becomes ?plat=1&accessToken=x.
            HttpUrl url = chain.request().url().newBuilder()
                    .addQueryParameter("plat", "1")
                    .setQueryParameter("accessToken", tokenSrc == null ? UserConfig.accessToken() : tokenSrc)
                    .build();
            // Only traceID is cleared before adding, so any other header already present gets a
            // second value.
            Request.Builder builder = chain.request().newBuilder()
                    .removeHeader("traceID")
                    .addHeader("traceID", traceID)
                    .addHeader("app_c", "android_shop")
                    .addHeader("app_v", SystemUtils.getVersionName(App.application))
                    .addHeader("Content-Type", "application/json; charset=UTF-8")
                    .addHeader("groupID", String.valueOf(UserConfig.getGroupID()));
            // For the app's own hosts, any Origin header, including the fixed one in
            // LogAPIService, is replaced with the group's origin.
            if (isAddOrigin(url.host())) {
                builder.removeHeader("Origin")
                        .addHeader("Origin", UserConfig.getGroupLabel().getOrigin());
            }
            Request request = builder
                    .url(url)
                    .build();
            String urlPath = url.encodedPath();
            // No retry loop: an IOException here skips the event reporting and reaches the caller.
            Response response = chain.proceed(request);

            // The outcome reported is isSuccessful, meaning a 2xx code, and the sticky post keeps
            // the latest event for later subscribers.
            if (LogEventHelper.hasEvent(urlPath)) {
                LogEvent event = LogEventHelper.getEvent(urlPath);
                EventBus.getDefault().postSticky(new com.pelvatix.supplychain.base.model.log.LogEvent(event.getEventKey(), event.getEventName(), "", response.isSuccessful(), traceID));
                CountlyUtils.recordEvent(event.getEventKey());
            }

            return response;
        }

    }

    /**
     * Each client has its own jar, with cookies kept in a plain HashMap keyed by host name only.
     */
    static class CacheCookieJar implements CookieJar {
        private final Map<String, List<Cookie>> cookieStore = new HashMap<>();

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // 复制一份，避免修改已保存的（可能不可变的）列表
            List<Cookie> stored = cookieStore.get(url.host());
            List<Cookie> cookies = stored == null ? new ArrayList<>() : new ArrayList<>(stored);

            // The token is read on every request, so a new login takes effect without rebuilding
            // the client.
            cookies.add(
                    Cookie.parse(url, "access_token=" + UserConfig.accessToken()));
            LogUtil.debug("okhttp", cookies.toString());
            return cookies;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Overwrites the host's previous list, so only the cookies from the latest response
            // are kept.
            cookieStore.put(url.host(), cookies);
        }
    }
}
