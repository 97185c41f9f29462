/*
 * Builds and runs a single HTTP request over HttpURLConnection. The get and post factories parse
 * the URL at once, while the connection is opened lazily through the shared connectionFactory and
 * then reused for headers, body and response. form writes URL-encoded fields into a BodyWriter
 * opened by prepareBody. Every read of the status, headers or body first runs finishBody, which
 * closes that writer, so all fields must be written before anything is read back. IOExceptions are
 * rethrown as the unchecked HttpRequestException.
 */
package cn.com.zalrivik.venvy.tracking;

import cn.com.zalrivik.venvy.core.IvaView;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * 基于 HttpURLConnection 的 HTTP 请求封装
 * */
public final class HttpRequest2 {

    private static final String[] emptyArray;

    private static ConnectionFactory connectionFactory;

    private final String method;
    private final URL url;
    /**
     * Created by the first getConnection call and kept for the rest of the request's life.
     */
    private HttpURLConnection connection;
    private boolean multipart;
    private BodyWriter bodyWriter;
    /**
     * When true, errors from closing the body writer are swallowed; the flag is also handed to
     * StreamCopier in readBody.
     */
    private boolean closeQuietly;
    /**
     * Set by withUncompress; getInputStream wraps the stream in GZIPInputStream only when this is
     * true and the response says gzip.
     */
    private boolean uncompress;
    private String proxyHost;
    private int proxyPort;
    RequestState state;
    //default size : 8kb
    int bufferSize;

    long connectTimeout;

    long readTimeout;
    /**
     * Becomes true after the first form field, which sets Content-Type; later fields are preceded
     * by '&'.
     */
    private boolean formStarted;


    static {
        connectionFactory = ConnectionFactory.DEFAULT;
        emptyArray = new String[0];
    }

    public static HttpRequest2 get(CharSequence url){
        return new HttpRequest2(url, "GET");
    }
    public static HttpRequest2 post(CharSequence url){
        return new HttpRequest2(url, "POST");
    }

    /**
     * The URL is parsed here, so a malformed one throws HttpRequestException at creation. The
     * connection itself is opened lazily. A server address set on IvaView replaces its scheme,
     * host and port.
     */
    private HttpRequest2(CharSequence url, String method) {
        this.closeQuietly = true;
        this.uncompress = false;
        this.bufferSize = 8192;
        this.connectTimeout = -1L;
        this.readTimeout = 0L;
        this.state = RequestState.IDLE;
        try {
            this.url = new URL(IvaView.toServer(url.toString()));
        } catch (MalformedURLException e) {
            throw new HttpRequestException(e);
        }
        this.method = method;
    }

    /**
     * Uses an HTTP proxy when proxyHost is set, otherwise connects directly; any IOException,
     * including an unsupported method name, becomes HttpRequestException.
     */
    private HttpURLConnection openConnection() {
        try {
            HttpURLConnection connection;
            if (this.proxyHost != null) {
                connection = connectionFactory.open(this.url, new Proxy(Proxy.Type.HTTP, new InetSocketAddress(this.proxyHost, this.proxyPort)));
            } else {
                connection = connectionFactory.open(this.url);
            }
            connection.setRequestMethod(this.method);
            return connection;
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    @Override
    public final String toString() {
        // Calling toString opens the connection if it is not open yet.
        return new StringBuilder(String.valueOf(getConnection().getRequestMethod())).append(' ').append(getConnection().getURL()).toString();
    }

    private HttpURLConnection getConnection() {
        if (connection == null)
            return connection = this.openConnection();
        return connection;
    }

    /**
     * The body must be closed first: once HttpURLConnection has read the response it refuses
     * further output, and closing the writer completes the upload.
     */
    private int getResponseCode() throws HttpRequestException {
        try {
            finishBody();
            return getConnection().getResponseCode();
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    public final boolean isOk() {
        // Only exactly 200 counts, so a 201 or 204 returns false.
        int responseCode = getResponseCode();
        return HttpURLConnection.HTTP_OK == responseCode;
    }

    public final HttpRequest2 withUncompress() {
        uncompress = true;
        return this;
    }
    private String readBody(String charset) {
        // Content-Length, or -1 when it is absent, presizes the buffer; zero or unknown lengths
        // use the default capacity.
        int size = getContentLength();
        ByteArrayOutputStream output;
        if (size > 0)
            output = new ByteArrayOutputStream(size);
        else
            output = new ByteArrayOutputStream();
        try {
            InputStream input = new BufferedInputStream(getInputStream(), bufferSize);
            new StreamCopier(this, input, closeQuietly, input, output).call();
            // The charset parameter from Content-Type, or UTF-8 when there is none, decodes the
            // collected bytes.
            return output.toString(orDefaultCharset(charset));
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }
    public final String body() {
        return readBody(getParameterValue(getHeader("Content-Type"), "charset"));
    }
    private InputStream getInputStream() {
        InputStream input;
        int code = getResponseCode();
        // Statuses below 400 read the normal stream; 400 and above read the error stream, which
        // HttpURLConnection may return as null.
        if (code < 400)
            try {
                input = getConnection().getInputStream();
            } catch (IOException e) {
                throw new HttpRequestException(e);
            }
        else {
            input = getConnection().getErrorStream();
            if (input == null) {
                // Fallback when there is no error stream: getInputStream throws for error
                // statuses, and that failure is raised only if the response announced a body, so
                // an empty 404 yields an empty stream.
                try {
                    input = getConnection().getInputStream();
                } catch (IOException e) {
                    if (getContentLength() > 0)
                        throw new HttpRequestException(e);
                    input = new ByteArrayInputStream(new byte[0]);
                }
            }
        }
        // The header must equal gzip exactly; any other value leaves the stream undecoded.
        if (!uncompress || !"gzip".equals(getHeader("Content-Encoding")))
            return input;
        try {
            return new GZIPInputStream(input);
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    private HttpRequest2 setHeader(String name, String value) {
        getConnection().setRequestProperty(name, value);
        return this;
    }
    /**
     * Set the 'Appkey' header value
     * @return this request
     */
    public final HttpRequest2 withAppKey(String appkey) {
        getConnection().setRequestProperty("Appkey", appkey);
        return this;
    }
    /**
     * Set the 'Token' header value
     * @return this request
     */
    public final HttpRequest2 withToken(String token) {
        getConnection().setRequestProperty("Token", token);
        return this;
    }
    /**
     * Set the 'Identity' header value
     * @return this request
     */
    public final HttpRequest2 withIdentity(String identity) {
        getConnection().setRequestProperty("Identity", identity);
        return this;
    }

    private String getHeader(String name) {
        // Reading any response header first completes and closes the request body.
        finishBodyUnchecked();
        return getConnection().getHeaderField(name);
    }
    static String orDefaultCharset(String charset) {
        if (charset == null || charset.length() <= 0)
            charset = "UTF-8";
        return charset;
    }
    /**
     * Returns one parameter of a header such as Content-Type, skipping the part before the first
     * ';'. For text/html; charset=UTF-8 the scan starts just after the ';' at index 9, finds
     * charset before '=' and returns UTF-8; a header with no ';' or ending in ';' gives null.
     */
    private static String getParameterValue(String contentType, String name) {
        if (contentType == null || contentType.length() == 0)
            return null;
        int length = contentType.length();
        int i = contentType.indexOf(';') + 1;
        if (i == 0 || i == length)
            return null;
        int nextMeta = contentType.indexOf(';', i);
        if (nextMeta == -1)
            nextMeta = length;
        while (i < nextMeta) {
            int equals = contentType.indexOf('=', i);
            if (equals != -1 && equals < nextMeta) {
                String meta = contentType.substring(i, equals).trim();
                if (name.equals(meta)) {
                    String value = contentType.substring(equals + 1, nextMeta).trim();
                    int valueLength = value.length();
                    // Empty values are skipped and the scan moves on; a value longer than two
                    // characters wrapped in double quotes loses the quotes, so a quoted "utf-8"
                    // becomes utf-8.
                    if (valueLength != 0)
                        if (valueLength > 2 && '"' == value.charAt(0)
                                && '"' == value.charAt(valueLength - 1))
                            return value.substring(1, valueLength - 1);
                    else
                        return value;
                }
            }
            i = nextMeta + 1;
            nextMeta = contentType.indexOf(';', i);
            if (nextMeta == -1)
                nextMeta = length;
        }
        return null;
    }

    public final HttpRequest2 withAcceptGzip() {
        // Only asks for gzip; withUncompress is also needed to decode it.
        return setHeader("Accept-Encoding", "gzip");
    }
    public final long getDate() {
        finishBodyUnchecked();
        // Milliseconds since the epoch from the Date header, or -1 when it is missing or
        // unparsable.
        return getConnection().getHeaderFieldDate("Date", -1);
    }
    private int getContentLength() {
        finishBodyUnchecked();
        return getConnection().getHeaderFieldInt("Content-Length", -1);
    }

    /**
     * Finishes the request body and closes its stream
     */
    private HttpRequest2 finishBody() throws IOException {
        state = RequestState.IDLE;
        if (bodyWriter == null)
            return this;
        if (multipart)
            bodyWriter.writeString("\r\n--00content0boundary00--\r\n");
        if (closeQuietly)
            try {
                bodyWriter.close();
            } catch (IOException e) {
            }
        else
            bodyWriter.close();
        // Clearing the writer turns later calls into no-ops, which matters because every header
        // and status read calls this.
        bodyWriter = null;
        return this;
    }

    private HttpRequest2 finishBodyUnchecked() {
        try {
            return finishBody();
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }
    private HttpRequest2 prepareBody() throws IOException {
        // Repeated calls reuse the writer opened for the first form field.
        if (bodyWriter != null)
            return this;

        getConnection().setDoOutput(true);
        // The charset is read from the Content-Type request header, so that header must be set
        // before the first call; addFormField does this for the first field.
        String charset = getParameterValue(
                getConnection().getRequestProperty("Content-Type"), "charset");
        bodyWriter = new BodyWriter(getConnection().getOutputStream(), charset, bufferSize);
        return this;
    }

    public final HttpRequest2 form(final Map<?, ?> values) {
        final String charset = "UTF-8";
        // Fields are written in the map's iteration order with UTF-8 encoding; an empty map writes
        // no body and sets no header.
        if (!values.isEmpty())
            for (Map.Entry<?, ?> entry : values.entrySet())
                addFormField(entry.getKey(), entry.getValue(), charset);
        return this;
    }
    /**
     * For a map {a=1, b=null} the body becomes a=1&b= ; a null value writes only the name and '=',
     * while a null name throws NullPointerException.
     */
    private HttpRequest2 addFormField(final Object name, final Object value, final String charset) {
        final boolean first = !formStarted;
        // Content-Type is set before prepareBody opens the output stream, since HttpURLConnection
        // refuses header changes once connected and prepareBody reads its charset from this
        // header.
        if (first) {
            String contentType = "application/x-www-form-urlencoded";
            if (charset != null && charset.length() > 0)
                setHeader("Content-Type", new StringBuilder(String.valueOf(contentType))
                        .append("; charset=").append(charset).toString());
            else
                setHeader("Content-Type", contentType);
            formStarted = true;
        }
        String effectiveCharset = orDefaultCharset(charset);
        try {
            prepareBody();
            if (!first)
                bodyWriter.write('&');
            bodyWriter.writeString(URLEncoder.encode(name.toString(), effectiveCharset));
            bodyWriter.write('=');
            if (value != null)
                bodyWriter
                        .writeString(URLEncoder.encode(value.toString(), effectiveCharset));
            return this;
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }
}
