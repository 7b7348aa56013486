// Stand-in: the MFT server's REST file service is not in the first commit. This plain HTTP server
// (the JDK's com.sun.net.httpserver) serves one local folder to one account, in the form that
// com.elrorio.inet.mft.subsystems.web.rest.RestFileService speaks, so that RestFileTransfer can be run.
package com.elrorio.stubs.restfiles;

import com.elrorio.StreamHasher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class RestFileServer {

    private final File root;
    private final String domain;
    private final String credentials;
    private HttpServer server;

    public RestFileServer(File root, String domain, String username, String password) {
        this.root = root;
        this.domain = domain;
        this.credentials = "Basic " + Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    /** Starts on a free loopback port and returns the port. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (!credentials.equals(exchange.getRequestHeaders().getFirst("Authorization")) || !domain.equals(query.get("domain"))) {
                reply(exchange, 401, "ACCESS_DENIED wrong credentials");
                return;
            }
            String operation = exchange.getRequestURI().getPath().substring("/files/".length());
            File file = new File(root, query.get("path"));
            if (!file.exists() && !operation.equals("mkdir") && !(operation.equals("data") && exchange.getRequestMethod().equals("PUT"))) {
                reply(exchange, 404, "INVALID_PATH " + query.get("path"));
                return;
            }
            switch (operation) {
                case "info":
                    reply(exchange, 200, entry(file, file.equals(root) ? "/" : file.getName()));
                    break;
                case "list":
                    StringBuilder listing = new StringBuilder();
                    File[] files = file.listFiles();
                    for (File child : files != null ? files : new File[0]) {
                        listing.append(entry(child, child.getName()));
                    }
                    reply(exchange, 200, listing.toString());
                    break;
                case "hash":
                    reply(exchange, 200, Base64.getEncoder().encodeToString(StreamHasher.hashStream(new FileInputStream(file))));
                    break;
                case "modified":
                    succeed(exchange, file.setLastModified(Long.parseLong(query.get("time"))));
                    break;
                case "rename":
                    succeed(exchange, file.renameTo(new File(root, query.get("to"))));
                    break;
                case "mkdir":
                    succeed(exchange, file.mkdirs());
                    break;
                case "delete":
                    succeed(exchange, delete(file, Boolean.parseBoolean(query.get("force"))));
                    break;
                case "unique":
                    String name = query.get("name");
                    File unique = new File(file, name);
                    for (int i = 1; !unique.createNewFile(); i++) {
                        unique = new File(file, name + "." + i);
                    }
                    reply(exchange, 200, unique.getName());
                    break;
                case "data":
                    transfer(exchange, file, Long.parseLong(query.get("offset")), Boolean.parseBoolean(query.get("compressed")));
                    break;
                default:
                    reply(exchange, 404, "OPERATION_FAILED unknown operation " + operation);
            }
        } catch (Exception e) {
            reply(exchange, 500, "OPERATION_FAILED " + e);
        } finally {
            exchange.close();
        }
    }

    private void transfer(HttpExchange exchange, File file, long offset, boolean compressed) throws IOException {
        byte[] buffer = new byte[8192];
        if (exchange.getRequestMethod().equals("PUT")) {
            InputStream in = compressed ? new InflaterInputStream(exchange.getRequestBody()) : exchange.getRequestBody();
            try (RandomAccessFile target = new RandomAccessFile(file, "rw")) {
                target.setLength(offset);
                target.seek(offset);
                for (int count = in.read(buffer); count != -1; count = in.read(buffer)) {
                    target.write(buffer, 0, count);
                }
            }
            reply(exchange, 200, "");
        } else {
            exchange.sendResponseHeaders(200, 0);
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = compressed ? new DeflaterOutputStream(exchange.getResponseBody()) : exchange.getResponseBody()) {
                in.skip(offset);
                for (int count = in.read(buffer); count != -1; count = in.read(buffer)) {
                    out.write(buffer, 0, count);
                }
            }
        }
    }

    private static boolean delete(File file, boolean force) {
        File[] children = file.listFiles();
        if (children != null && force) {
            for (File child : children) {
                delete(child, true);
            }
        }
        return file.delete();
    }

    private static String entry(File file, String name) {
        return (file.isDirectory() ? "d" : "f") + "\t" + (file.isDirectory() ? 0 : file.length()) + "\t" + file.lastModified()
                + "\t" + (file.canRead() ? 1 : 0) + "\t" + (file.canWrite() ? 1 : 0) + "\t" + name + "\n";
    }

    private static void succeed(HttpExchange exchange, boolean done) throws IOException {
        reply(exchange, done ? 200 : 409, done ? "" : "OPERATION_FAILED");
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> values = new HashMap<String, String>();
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        return values;
    }
}
