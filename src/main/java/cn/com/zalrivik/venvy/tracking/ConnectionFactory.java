/*
 * Opens a URL's HTTP connection. DEFAULT does it through URL.openConnection, either directly or
 * through the given proxy.
 */
package cn.com.zalrivik.venvy.tracking;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * Opens the connection of a request, directly or through a proxy.
 */
interface ConnectionFactory {
    ConnectionFactory DEFAULT = new ConnectionFactory() {
        @Override
        public HttpURLConnection open(URL url) throws IOException {
            // The cast throws ClassCastException for a URL whose protocol does not yield an
            // HttpURLConnection, e.g. a file: URL.
            return (HttpURLConnection) url.openConnection();
        }

        @Override
        public HttpURLConnection open(URL url, Proxy proxy) throws IOException {
            return (HttpURLConnection) url.openConnection(proxy);
        }
    };

    HttpURLConnection open(URL url) throws IOException;

    HttpURLConnection open(URL url, Proxy proxy) throws IOException;
}
