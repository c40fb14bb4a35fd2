/*
 * Builds a new OkHttpClient on every call, with equal connect, read and write timeouts, its own
 * in-memory cookie jar, a request-decorating interceptor that retries one time, and a body-level
 * logger. MyInterceptor runs first: it stamps trace, app, group and plat values onto each request,
 * sets Origin for the app's own hosts, retries an unsuccessful response, and then reports tracked
 * paths as sticky log events and analytics events. The logging interceptor sits after it, so it
 * sees the decorated request and each retry attempt. CacheCookieJar keeps the last cookies per
 * host and adds an access_token cookie to every request.
 */
package com.pelvatix.supplychain.base.http;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.util.CountlyUtils;
import com.pelvatix.supplychain.base.util.TraceIDUtils;
import com.pelvatix.supplychain.mendianbao.logevent.LogEvent;
import com.pelvatix.supplychain.mendianbao.logevent.LogEventHelper;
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

public class OkHttpClientFactory {

    /**
     * In seconds; the no-argument getInstance applies it to all three timeouts.
     */
    private static final int DEFAULT_TIMEOUT = 60;

    /**
     * Nothing is cached here, so two calls give two clients that share no cookies.
     */
    private static OkHttpClient create(int timeOut) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(
                message -> LogUtil.debug("okhttp", message));
        // BODY level passes full request and response bodies to LogUtil.debug under the okhttp
        // tag.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        return builder
                .connectTimeout(timeOut, TimeUnit.SECONDS)
                .readTimeout(timeOut, TimeUnit.SECONDS)
                .writeTimeout(timeOut, TimeUnit.SECONDS)
                .cookieJar(new CacheCookieJar())
                .addInterceptor(new MyInterceptor(1))
                .addInterceptor(httpLoggingInterceptor)
                .build();
    }

    public static OkHttpClient getInstance(){
        return getInstance(DEFAULT_TIMEOUT);
    }
    /**
     * The timeout is in seconds and applies equally to connect, read and write.
     */
    public static OkHttpClient getInstance(int timeout){
        return create(timeout);
    }

    private static class MyInterceptor implements Interceptor {

        /**
         * create passes 1, so a request that keeps failing is sent at most twice.
         */
        int maxRetry;//最大重试次数

        MyInterceptor(int maxRetry) {
            this.maxRetry = maxRetry;
        }

        /**
         * Compares against the hosts of three configured base URLs; a malformed one throws
         * MalformedURLException, an IOException, which fails the whole call.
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
            // A caller-supplied traceID header is kept, otherwise one is generated; the same value
            // covers retries and the posted log event.
            final String traceID = traceIDSrc == null ? TraceIDUtils.getTraceID() : traceIDSrc;

            // addQueryParameter appends, so a URL that already has plat ends up with two plat
            // values.
            HttpUrl url = chain.request().url().newBuilder()
                    .addQueryParameter("plat", "1")
                    .build();
            // Only traceID is removed before being added; the other headers are added on top of
            // any existing values of the same name.
            Request.Builder builder = chain.request().newBuilder()
                    .removeHeader("traceID")
                    .addHeader("traceID", traceID)
                    .addHeader("app_c", "android_shop")
                    .addHeader("app_v", SystemUtils.getVersionName(App.application))
                    .addHeader("Content-Type", "application/json; charset=UTF-8")
                    .addHeader("groupID", String.valueOf(UserConfig.getGroupID()));
            // For the app's own hosts this replaces any Origin header, including the fixed one
            // declared in LogAPIService.
            if (isAddOrigin(url.host())) {
                builder.removeHeader("Origin")
                        .addHeader("Origin", UserConfig.getGroupLabel().getOrigin());
            }
            Request request = builder
                    .url(url)
                    .build();
            // Taken from the rewritten URL and used as the lookup key for log events.
            String urlPath = url.encodedPath();
            Response response = chain.proceed(request);

            int retryNum = 0;//假如设置为3次重试的话，则最大可能请求4次（默认1次+3次重试）
            // isSuccessful means a 2xx code; an IOException from proceed is not retried and also
            // skips the event reporting below.
            while (!response.isSuccessful() && retryNum < maxRetry) {
                retryNum++;
                // The earlier response is closed before proceeding again.
                response.close();
                response = chain.proceed(request);
            }
            // Reported once per intercept, after retries, using the outcome of the last attempt.
            if (LogEventHelper.hasEvent(urlPath)) {
                LogEvent event = LogEventHelper.getEvent(urlPath);
                // A sticky post keeps the latest event of this type for subscribers that register
                // later.
                EventBus.getDefault().postSticky(new com.pelvatix.supplychain.base.model.log.LogEvent(event.getEventKey(), event.getEventName(), "", response.isSuccessful(), traceID));
                CountlyUtils.recordEvent(event.getEventKey());
            }

            return response;
        }
    }

    /**
     * One jar per client, held in a plain HashMap keyed by host name only.
     */
    private static class CacheCookieJar implements CookieJar {
        private final Map<String, List<Cookie>> cookieStore = new HashMap<>();

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // A fresh list, so adding the token cookie does not change the stored list.
            List<Cookie> cookies1 = new ArrayList<>();
            if (null != cookieStore.get(url.host())) {
                cookies1.addAll(cookieStore.get(url.host()));
            }
            // The token is read on each request, so it follows changes in UserConfig without
            // rebuilding the client.
            cookies1.add(
                    Cookie.parse(url, "access_token="+UserConfig.accessToken()));
            return cookies1;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Replaces the host's whole list, so cookies missing from the latest response are
            // dropped for that host.
            cookieStore.put(url.host(), cookies);
        }
    }
}
