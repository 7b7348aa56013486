/*
 * Drives a remote file server over HTTP or HTTPS, one request per operation. open() must succeed
 * first, because connect() refuses every request while the open flag is false. Short operations go
 * through call(), which connects, turns an error status into an OperationException via check(),
 * and reads the whole reply before disconnecting. File data streams through the connection held in
 * transfer, so cancelTransferOperation() on another thread can set the cancelled flag that copy()
 * tests and also disconnect the live connection. Listing replies are turned into PathInfo entries
 * by parse().
 */
package com.elrorio.inet.mft.subsystems.web.rest;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Client of the server's REST file service. Each operation is one request to
 * <code>/files/OPERATION?domain=D&amp;path=P...</code> with basic authentication; entries come back
 * one a line (<code>d|f TAB size TAB modified TAB readable TAB writable TAB name</code>), errors as
 * an HTTP error status with the {@link ErrorCode} name first in the body. File data may be deflated.
 */
public class RestFileService {

    public enum Protocol {
        HTTP, HTTPS
    }

    /**
     * Carries the ErrorCode taken from the start of the server's error body, or OPERATION_FAILED
     * when no code name begins it.
     */
    public static class OperationException extends IOException {
        public final ErrorCode code;

        public OperationException(ErrorCode code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface TransferListener {

        void onTransferFileProgress(long totalBytesSent);
    }

    public static class NullTransferListener implements TransferListener {

        public void onTransferFileProgress(long totalBytesSent) {
        }
    }

    private static final int BUFFER_SIZE = 8192;

    private final Protocol protocol;
    private final String hostname;
    private final int port;
    private final String domain;
    private final String username;
    private final String password;
    private final SSLSocketFactory sslSocketFactory;
    private final HostnameVerifier hostnameVerifier;
    /**
     * These are volatile because cancelTransferOperation() may run on another thread than the
     * transfer it stops: open gates connect(), copy() reads cancelled on each block, and transfer
     * holds the one streaming connection.
     */
    private volatile boolean open;
    private volatile boolean cancelled;
    private volatile HttpURLConnection transfer;

    public RestFileService(Protocol protocol, String hostname, int port, String domain, String username, String password, SSLSocketFactory sslSocketFactory, HostnameVerifier hostnameVerifier) {
        this.protocol = protocol;
        this.hostname = hostname;
        this.port = port;
        this.domain = domain;
        this.username = username;
        this.password = password;
        this.sslSocketFactory = sslSocketFactory;
        this.hostnameVerifier = hostnameVerifier;
    }

    public void open() throws IOException {
        // Set before the probe because connect() rejects requests while open is false, and reset
        // on failure so a failed probe leaves the client closed.
        open = true;
        try {
            infoAbout("/");
        } catch (IOException e) {
            open = false;
            throw e;
        }
    }

    public void close() {
        open = false;
    }

    public boolean isOpen() {
        return open;
    }

    public PathInfo infoAbout(String path) throws IOException {
        // Only the first parsed line is used, so the reply must hold at least one non-empty line
        // or get(0) fails.
        return parse(call("info", path, "")).get(0);
    }

    public List<PathInfo> listDirectory(String path) throws IOException {
        return parse(call("list", path, ""));
    }

    public void setLastModificationDate(String path, long time) throws IOException {
        call("modified", path, "&time=" + time);
    }

    public byte[] hashOf(String path) throws IOException {
        // Trimmed so a trailing newline does not break Base64 decoding, which throws
        // IllegalArgumentException on other invalid text.
        return Base64.getDecoder().decode(call("hash", path, "").trim());
    }

    public void rename(String path, String newPath) throws IOException {
        // The new path is encoded here because connect() appends the arguments string unchanged;
        // numbers and booleans in other calls need no encoding.
        call("rename", path, "&to=" + encode(newPath));
    }

    public void createDirectory(String path) throws IOException {
        call("mkdir", path, "");
    }

    public void remove(String path, boolean force) throws IOException {
        call("delete", path, "&force=" + force);
    }

    public String createUniqueFile(String dir, String name) throws IOException {
        return call("unique", dir, "&name=" + encode(name)).trim();
    }

    public void readFile(String path, long offset, OutputStream out, boolean compressed, TransferListener listener) throws IOException {
        // Cleared at the start so a cancellation left over from an earlier transfer does not stop
        // this one.
        cancelled = false;
        InputStream in = openFileInputStream(path, offset, compressed);
        try {
            copy(in, out, listener);
        } finally {
            in.close();
            // Cleared here because this input stream, unlike the stream from
            // openFileOutputStream(), does not reset transfer when it closes.
            transfer = null;
        }
    }

    public void writeFile(InputStream in, String path, long offset, boolean compressed, String description, Map<String, String> attributes, TransferListener listener) throws IOException {
        cancelled = false;
        OutputStream out = openFileOutputStream(path, offset, compressed, description, attributes);
        try {
            copy(in, out, listener);
        } finally {
            // Closing also reads the server's status, so an error reply surfaces here as an
            // OperationException after the whole body has been sent.
            out.close();
        }
    }

    public InputStream openFileInputStream(String path, long offset, boolean compressed) throws IOException {
        HttpURLConnection connection = connect("GET", "data", path, "&offset=" + offset + "&compressed=" + compressed);
        // Published before check() so that a cancel can disconnect the connection while it still
        // waits for the response.
        transfer = connection;
        check(connection);
        InputStream in = connection.getInputStream();
        return compressed ? new InflaterInputStream(in) : in;
    }

    public OutputStream openFileOutputStream(String path, long offset, boolean compressed, String description, Map<String, String> attributes) throws IOException {
        final HttpURLConnection connection = connect("PUT", "data", path, "&offset=" + offset + "&compressed=" + compressed);
        connection.setDoOutput(true);
        // Chunked streaming sends the body in blocks of BUFFER_SIZE as it is written, instead of
        // buffering the whole file in memory to learn its length.
        connection.setChunkedStreamingMode(BUFFER_SIZE);
        transfer = connection;
        OutputStream body = connection.getOutputStream();
        return new FilterOutputStream(compressed ? new DeflaterOutputStream(body) : body) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // Passes whole blocks through, because FilterOutputStream's own array write sends
                // one byte at a time.
                out.write(b, off, len);
            }

            @Override
            public void close() throws IOException {
                try {
                    // super.close() first finishes the deflater, if there is one, and closes the
                    // request body; only after that can check() read the response status.
                    super.close();
                    check(connection);
                } finally {
                    transfer = null;
                }
            }
        };
    }

    public void cancelTransferOperation() {
        cancelled = true;
        HttpURLConnection connection = transfer;
        // With no live connection only the flag is set, and the next readFile or writeFile clears
        // it.
        if (connection != null) {
            connection.disconnect();
        }
    }

    private void copy(InputStream in, OutputStream out, TransferListener listener) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long total = 0L;
        // The flag is checked after each read, so a block read just before the cancel is dropped
        // and not written. The listener gets the running total: reads of 8192 and then 100 bytes
        // report 8192 and then 8292.
        for (int count = in.read(buffer); count != -1; count = in.read(buffer)) {
            if (cancelled) {
                throw new InterruptedIOException("Transfer cancelled");
            }
            out.write(buffer, 0, count);
            total += count;
            listener.onTransferFileProgress(total);
        }
        out.flush();
    }

    private String call(String operation, String path, String arguments) throws IOException {
        HttpURLConnection connection = connect("GET", operation, path, arguments);
        try {
            check(connection);
            return new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8);
        } finally {
            // Each short call disconnects here, even when check() throws.
            connection.disconnect();
        }
    }

    private HttpURLConnection connect(String method, String operation, String path, String arguments) throws IOException {
        if (!open) {
            throw new IOException("Not connected");
        }
        // The lowercased protocol name gives the scheme. Domain and path are encoded here, while
        // arguments must arrive already encoded and beginning with an ampersand, as every caller's
        // do.
        URL url = new URL(protocol.name().toLowerCase(), hostname, port,
                "/files/" + operation + "?domain=" + encode(domain) + "&path=" + encode(path) + arguments);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The SSL settings apply only when the connection really is HTTPS.
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
        }
        connection.setRequestMethod(method);
        // Basic authentication joins user name and password with a colon, encodes them as UTF-8
        // and then as Base64.
        connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                .encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8)));
        return connection;
    }

    private static void check(HttpURLConnection connection) throws IOException {
        // Any status below 400 counts as success, redirects included.
        if (connection.getResponseCode() < 400) {
            return;
        }
        InputStream error = connection.getErrorStream();
        // Without an error body, the HTTP reason phrase becomes the message.
        String message = error == null ? connection.getResponseMessage() : new String(readAll(error), StandardCharsets.UTF_8).trim();
        ErrorCode code = ErrorCode.OPERATION_FAILED;
        // Every code is tried, and the last one in declaration order whose name begins the message
        // wins.
        for (ErrorCode candidate : ErrorCode.values()) {
            if (message.startsWith(candidate.name())) {
                code = candidate;
            }
        }
        throw new OperationException(code, message);
    }

    private static List<PathInfo> parse(String listing) {
        List<PathInfo> entries = new ArrayList<PathInfo>();
        for (String line : listing.split("\n")) {
            if (line.length() > 0) {
                // A limit of six keeps any tabs inside the name in the last field. For example, d
                // TAB 0 TAB 1000 TAB 1 TAB 0 TAB docs gives directory docs, size 0, modified 1000,
                // readable and not writable.
                String[] fields = line.split("\t", 6);
                entries.add(new PathInfo(fields[5], "d".equals(fields[0]), Long.parseLong(fields[1]), Long.parseLong(fields[2]),
                        "1".equals(fields[3]), "1".equals(fields[4])));
            }
        }
        return entries;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            for (int count = in.read(buffer); count != -1; count = in.read(buffer)) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static String encode(String value) throws IOException {
        // Form encoding turns a space into + and a slash into %2F.
        return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
    }
}
