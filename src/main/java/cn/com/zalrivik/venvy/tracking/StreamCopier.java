/*
 * Copies an input stream to an output stream in chunks of the owning request's buffer size.
 * Afterwards it closes one given Closeable whether or not the copy succeeded, and it returns the
 * request for chaining.
 */
package cn.com.zalrivik.venvy.tracking;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a response stream into the output with the request's buffer size, then closes it.
 */
final class StreamCopier {
    private final HttpRequest2 owner;
    /**
     * The only stream closed here; input and output stay open unless one of them is this object.
     */
    private final Closeable toClose;
    private final boolean closeQuietly;
    private final InputStream input;
    private final OutputStream output;

    StreamCopier(HttpRequest2 owner, Closeable toClose, boolean closeQuietly, InputStream input, OutputStream output) {
        this.owner = owner;
        this.toClose = toClose;
        this.closeQuietly = closeQuietly;
        this.input = input;
        this.output = output;
    }

    HttpRequest2 call() throws IOException {
        try {
            byte[] buffer = new byte[owner.bufferSize];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return owner;
        } finally {
            try {
                toClose.close();
            } catch (IOException e) {
                // With closeQuietly false, a failed close is thrown and, in a finally block,
                // replaces any exception from the copy itself; with true it is dropped.
                if (!closeQuietly) {
                    throw e;
                }
            }
        }
    }
}
