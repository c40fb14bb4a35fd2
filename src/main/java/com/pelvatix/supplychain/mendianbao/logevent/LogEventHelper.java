/*
 * Builds, on the first lookup, a table from request path to LogEvent by reflecting over the
 * Retrofit interfaces in SERVICES and keeping every method that carries LogEventAnnotation.
 * hasEvent and getEvent both go through events(), which creates the table once under a lock and
 * then returns the same unmodifiable map without locking. Each method's path comes from its HTTP
 * verb annotation. That path is normalised to the leading-slash, query-free form of a request's
 * encoded path, so looking up that path finds the entry.
 */
package com.pelvatix.supplychain.mendianbao.logevent;

import com.pelvatix.supplychain.auth.http.AuthAPIService;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.NewAPIService;
import com.pelvatix.supplychain.report.http.APIReportService;
import com.pelvatix.supplychain.util.LogUtil;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Knows which URL paths are logged as events: every method marked with LogEventAnnotation in the
 * app's Retrofit interfaces. The event key is the method name, the event name
 * "Interface.method". The table is built once, on first use.
 */
public class LogEventHelper {

    /**
     * Scanned in this order; when two marked methods share a path, the first one found keeps it.
     */
    private static final Class<?>[] SERVICES = {
            AuthAPIService.class, NewAPIService.class, APIService.class, APIReportService.class
    };

    /**
     * Volatile so that a thread that sees it non-null also sees the fully built map. It stays null
     * until the first lookup.
     */
    private static volatile Map<String, LogEvent> sEvents;

    private LogEventHelper() {
    }

    /**
     * @param urlPath the request's encoded path, e.g. "/bill/addBill"
     */
    public static boolean hasEvent(String urlPath) {
        // A null path answers false before the table is touched, so it never triggers the scan.
        return urlPath != null && events().containsKey(urlPath);
    }

    public static LogEvent getEvent(String urlPath) {
        return urlPath == null ? null : events().get(urlPath);
    }

    private static Map<String, LogEvent> events() {
        // Double-checked locking: the outer test skips the lock once the table exists. The inner
        // test keeps two threads that both saw null from scanning twice.
        if (sEvents == null) {
            synchronized (LogEventHelper.class) {
                if (sEvents == null) {
                    sEvents = Collections.unmodifiableMap(scan());
                }
            }
        }
        return sEvents;
    }

    private static Map<String, LogEvent> scan() {
        Map<String, LogEvent> events = new HashMap<>();
        for (Class<?> service : SERVICES) {
            Method[] methods;
            try {
                methods = service.getDeclaredMethods();
            } catch (LinkageError e) {
                // A class the interface names cannot be loaded: its calls go unlogged rather than
                // every request failing in the interceptor.
                LogUtil.error("LogEventHelper", service.getName(), e);
                continue;
            }
            // getDeclaredMethods has no fixed order; sorting keeps the table the same on every run.
            Arrays.sort(methods, (a, b) -> a.getName().compareTo(b.getName()));
            for (Method method : methods) {
                if (!method.isAnnotationPresent(LogEventAnnotation.class)) {
                    continue;
                }
                String path = normalize(relativeUrl(method));
                // Because methods are sorted by name, the alphabetically first of two marked
                // methods in one interface keeps a shared path. Across interfaces, the order of
                // SERVICES decides. A method with no verb annotation, or with an empty path, gives
                // null and is left out.
                if (path != null && !events.containsKey(path)) {
                    events.put(path, new LogEvent(method.getName(),
                            service.getSimpleName() + "." + method.getName()));
                }
            }
        }
        return events;
    }

    private static String relativeUrl(Method method) {
        // Checks the verbs in this fixed order and returns the first one found. HTTP carries its
        // path in path() rather than value().
        if (method.isAnnotationPresent(POST.class)) return method.getAnnotation(POST.class).value();
        if (method.isAnnotationPresent(GET.class)) return method.getAnnotation(GET.class).value();
        if (method.isAnnotationPresent(PUT.class)) return method.getAnnotation(PUT.class).value();
        if (method.isAnnotationPresent(DELETE.class)) return method.getAnnotation(DELETE.class).value();
        if (method.isAnnotationPresent(PATCH.class)) return method.getAnnotation(PATCH.class).value();
        if (method.isAnnotationPresent(HTTP.class)) return method.getAnnotation(HTTP.class).path();
        return null;
    }

    /**
     * Drops a query string and makes the path absolute, as OkHttp's encodedPath() reports it.
     */
    private static String normalize(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        // Example: "bill/addBill?type=1" is cut at '?' to give "bill/addBill", then gains a slash
        // to become "/bill/addBill".
        int query = url.indexOf('?');
        if (query >= 0) {
            url = url.substring(0, query);
        }
        return url.startsWith("/") ? url : "/" + url;
    }
}
