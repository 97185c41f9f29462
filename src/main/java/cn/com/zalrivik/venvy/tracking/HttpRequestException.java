package cn.com.zalrivik.venvy.tracking;

import java.io.IOException;

/**
 * Unchecked wrapper of the IOException behind a failed request.
 */
public class HttpRequestException extends RuntimeException {
    /**
     * getCause() gives back the IOException.
     */
    public HttpRequestException(IOException cause) {
        super(cause);
    }
}
