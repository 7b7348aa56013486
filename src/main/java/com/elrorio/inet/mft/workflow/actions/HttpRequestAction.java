/*
 * Sends one HTTP request through HttpURLConnection, built from the action's settings, and can save
 * the response body to a local file. execute picks the method, adds Basic authentication when a
 * username is set, and writes the body if there is one. It then reads the status: 400 or more
 * throws, and otherwise the body is copied to output when that is given. The result message holds
 * the URL and the status.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.StringField;
import com.elrorio.util.reflection.types.ChoiceField;
import com.elrorio.util.reflection.types.MemoField;
import com.elrorio.util.reflection.types.PasswordField;
import com.elrorio.util.reflection.types.PathField;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Base64;

public class HttpRequestAction extends AbstractAction {

    protected String url;
    /**
     * Null or empty means GET; the choice field offers the names in METHODS.
     */
    protected String method;
    protected String body;
    protected String contentType;
    protected String username;
    protected String password;
    /**
     * Local path for the response body; when empty, the response stream is opened and closed
     * unread.
     */
    protected String output;

    public HttpRequestAction() {
        super("HTTP Request", "Sends an HTTP request and saves the response; a status of 400 or more fails the action.",
                new PropertyDescriptor("url", new StringField(""), true, false),
                new PropertyDescriptor("method", new ChoiceField(METHODS, false), false, false),
                new PropertyDescriptor("body", new MemoField(), false, false),
                new PropertyDescriptor("contentType", new StringField(""), false, false),
                new PropertyDescriptor("username", new StringField(""), false, false),
                new PropertyDescriptor("password", new PasswordField(""), false, false),
                new PropertyDescriptor("output", new PathField(), false, false));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    @Override
    protected void execute() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method == null || method.isEmpty() ? "GET" : method);
        if (username != null && !username.isEmpty()) {
            // The credentials are joined as username:password, encoded in UTF-8 and
            // Base64-encoded; username a with password b gives YTpi.
            connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                    (username + ":" + password).getBytes(StandardCharsets.UTF_8)));
        }
        // A body is sent only when non-empty. setDoOutput must come before getOutputStream, and
        // Content-Type is set only when given, so otherwise the connection's default applies.
        if (body != null && !body.isEmpty()) {
            connection.setDoOutput(true);
            if (contentType != null && !contentType.isEmpty()) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            // Closing the stream completes the body before getResponseCode reads the reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getResponseCode returns error statuses without throwing, so the check below turns them
        // into an IOException carrying the code and the reason.
        int status = connection.getResponseCode();
        if (status >= 400) {
            throw new IOException(url + ": HTTP " + status + " " + connection.getResponseMessage());
        }
        // Reached only for statuses below 400, so getInputStream has a body to return; an existing
        // output file is replaced.
        try (InputStream in = connection.getInputStream()) {
            if (output != null && !output.isEmpty()) {
                Files.copy(in, new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        resultMessage = String.format("%s: HTTP %d", url, status);
    }

    /**
     * Method names offered by the method field's choice list.
     */
    protected static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD"};
}
