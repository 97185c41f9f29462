/*
 * Buffered request body whose writeString encodes text with the charset that
 * HttpRequest2.orDefaultCharset gives for the supplied name. Bytes gather in a buffer of the given
 * size before reaching the stream.
 */
package cn.com.zalrivik.venvy.tracking;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Buffered request body that also writes text in the request's charset.
 */
final class BodyWriter extends BufferedOutputStream {
    private final Charset charset;

    BodyWriter(OutputStream stream, String charset, int bufferSize) {
        super(stream, bufferSize);
        this.charset = Charset.forName(HttpRequest2.orDefaultCharset(charset));
    }

    BodyWriter writeString(String value) throws IOException {
        write(value.getBytes(charset));
        // Returns itself so string writes can be chained.
        return this;
    }
}
