package cn.com.zalrivik.venvy.tracking;

/**
 * Receives the body of a request that answered 200, on the main thread.
 */
public abstract class ResponseCallback {
    /**
     * Called at most once for each enqueue.
     */
    public abstract void onResponse(String response);
}
