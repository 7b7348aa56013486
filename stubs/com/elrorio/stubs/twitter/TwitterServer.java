// Stand-in for the Twitter API, which cannot be had here: an HTTP server on this machine that receives the status
// updates and direct messages the Twitter actions post (through twitter4j, its twitter4j.restBaseURL pointed here)
// and keeps them; it answers with the posted content and checks no credentials.
package com.elrorio.stubs.twitter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwitterServer {

    /**
     * Every status and user carries this one fixed created_at, unlike Twitter, which reports each
     * object's real creation time.
     */
    private static final String DATE = "\"created_at\":\"Thu Dec 10 12:00:00 +0000 2026\"";

    public final List<String> updates = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> directMessages = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;

    public TwitterServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/1.1/statuses/update.json", exchange -> {
            String status = form(body(exchange), "status");
            updates.add(status);
            // Status ids here are just the count of updates so far (1, 2, ...), unlike Twitter's
            // unique ids.
            reply(exchange, "{\"id\":" + updates.size() + ",\"text\":" + quote(status) + "," + DATE + ",\"user\":"
                + user("mft", 1) + "}");
        });
        server.createContext("/1.1/users/show.json", exchange -> {
            String name = form(exchange.getRequestURI().getRawQuery(), "screen_name");
            // Unlike Twitter, any screen name resolves, to a made-up user whose id, 1000 to 1999,
            // comes from the name's hash.
            reply(exchange, user(name, 1000 + Math.abs(name.hashCode() % 1000)));
        });
        server.createContext("/1.1/direct_messages/events/new.json", exchange -> {
            String body = body(exchange);
            String recipient = match(body, "\"recipient_id\"\\s*:\\s*\"?(\\d+)");
            String text = match(body, "\"text\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
            directMessages.add(recipient + ":" + text);
            reply(exchange, "{\"event\":{\"type\":\"message_create\",\"id\":\"" + directMessages.size()
                + "\",\"created_timestamp\":\"" + System.currentTimeMillis() + "\",\"message_create\":{\"target\":"
                + "{\"recipient_id\":\"" + recipient + "\"},\"sender_id\":\"1\",\"message_data\":{\"text\":\"" + text
                + "\",\"entities\":{\"hashtags\":[],\"symbols\":[],\"user_mentions\":[],\"urls\":[]}}}}}");
        });
        server.start();
    }

    /** The API address to give twitter4j as its restBaseURL. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/1.1/";
    }

    public void stop() {
        server.stop(0);
    }

    private static String user(String name, long id) {
        return "{\"id\":" + id + ",\"id_str\":\"" + id + "\",\"screen_name\":" + quote(name) + ",\"name\":" + quote(name)
            + "," + DATE + "}";
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String form(String data, String name) {
        for (String pair : String.valueOf(data).split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static String match(String data, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(data);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
