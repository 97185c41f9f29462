package cn.com.zalrivik.venvy.tracking;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asynchronous request over HttpRequest2: it runs on a worker thread and hands the body of a 200
 * answer to its callback on the main thread. A failed request calls back nothing.
 */
public final class HttpRequest {
    /**
     * A cached pool starts a new thread whenever none is idle. Requests therefore run in parallel
     * with no bound and may answer in any order.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Every callback runs on the main looper.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final Map<String, String> params;
    private final boolean post;

    private HttpRequest(String url, Map<String, String> params, boolean post) {
        this.url = url;
        this.params = params;
        this.post = post;
    }

    /**
     * POST of the params as a form.
     */
    public static HttpRequest send(String url, Map<String, String> params) {
        return new HttpRequest(url, params, true);
    }

    /**
     * GET with the params, which may be null, as the query.
     */
    public static HttpRequest get(String url, Map<String, String> params) {
        return new HttpRequest(url, params, false);
    }

    /**
     * Returns at once; the callback, if it is called at all, runs later.
     */
    public void enqueue(final ResponseCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpRequest2 request;
                    if (post) {
                        request = HttpRequest2.post(url).form(params);
                    } else {
                        Uri.Builder builder = Uri.parse(url).buildUpon();
                        if (params != null) {
                            for (Map.Entry<String, String> entry : params.entrySet()) {
                                // The query follows the map's iteration order and is added after
                                // any query already in url.
                                builder.appendQueryParameter(entry.getKey(), entry.getValue());
                            }
                        }
                        request = HttpRequest2.get(builder.build().toString());
                    }
                    // Any answer other than 200 is dropped without a callback.
                    if (request.isOk()) {
                        // The body is read on the worker thread, and only its text goes to the
                        // main thread.
                        final String body = request.body();
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(body);
                            }
                        });
                    }
                } catch (HttpRequestException e) {
                    // A failure is only logged and the callback never hears of it.
                    e.printStackTrace();
                }
            }
        });
    }
}
