/*
 * Stand-in for the SDK's cloud server, an ad service that is not rebuilt here: it serves each path
 * the SDK requests from the file of that path in a data folder (GET /img/icon.png ->
 * data/img/icon.png), or else from its JSON file (GET /api/config -> data/api/config.json),
 * answers a POST without such a file with status 0 and the posted fields echoed as "msg", prints
 * each request it gets, and runs an embedded MQTT broker that publish() sends push messages
 * through. Tests and the example start it in-process on free ports; main() runs it alone.
 */
package cn.com.zalrivik.venvy.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.Server;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class CloudServer {
    /** One request as the server got it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private final File data;
    private final HttpServer http;
    private final int brokerPort;
    private Server broker;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    private CloudServer(File data, int httpPort, int brokerPort) throws IOException {
        this.data = data;
        this.brokerPort = brokerPort;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::handle);
        http.start();
        startBroker();
    }

    /** Starts the server on free ports with the replies in the data folder. */
    public static CloudServer start(File data) throws IOException {
        return new CloudServer(data, 0, freePort());
    }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : "stubs/data");
        CloudServer server = new CloudServer(data, args.length > 1 ? Integer.parseInt(args[1]) : 8080,
                args.length > 2 ? Integer.parseInt(args[2]) : 1883);
        System.out.println("stub: serving " + data + " at " + server.httpAddress() + ", broker " + server.brokerAddress());
    }

    public String httpAddress() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String brokerAddress() {
        return "tcp://127.0.0.1:" + brokerPort;
    }

    /** The requests got so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests got so far for one path. */
    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests()) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    /** Publishes a push message to a topic through the broker. */
    public void publish(String topic, String payload) {
        broker.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false)
                .qos(MqttQoS.AT_MOST_ONCE).payload(Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8)).build(), "stub");
        System.out.println("stub: PUBLISH " + topic + " " + payload.replaceAll("\\s+", " "));
    }

    /** Stops the broker alone, as a lost connection; startBroker() brings it back on its port. */
    public void stopBroker() {
        broker.stopServer();
    }

    public void startBroker() throws IOException {
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(brokerPort));
        config.setProperty("websocket_port", "disabled");
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        broker = new Server();
        broker.startServer(config);
    }

    public void stop() {
        http.stop(0);
        broker.stopServer();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(method)) {
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        Request request = new Request(method, path, params);
        requests.add(request);
        System.out.println("stub: " + request);

        File file = new File(data, path);
        if (!file.isFile()) {
            file = new File(data, path.replaceAll("/+$", "") + ".json");
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        byte[] body;
        int code = 200;
        if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        } else if ("POST".equals(method)) {
            try {
                body = new JSONObject().put("status", 0).put("msg", new JSONObject(params)).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        } else {
            code = 404;
            body = "{\"status\":404}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
