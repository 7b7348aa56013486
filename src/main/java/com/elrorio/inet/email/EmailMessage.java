package com.elrorio.inet.email;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An e-mail as its raw bytes: headers, a blank line, then the body.
 */
public class EmailMessage {

    private static final String FROM = "From";
    private static final String REPLY_TO = "Reply-To";
    private static final String[] RECIPIENTS = {"To", "Cc", "Bcc"};

    private byte[] message;

    public EmailMessage(byte[] message) {
        this.message = message;
    }

    public byte[] getMessage() {
        return message;
    }

    public String getFrom() {
        return getHeader(FROM);
    }

    public void setFrom(String from) {
        setHeader(FROM, from);
    }

    public String getReplyTo() {
        return getHeader(REPLY_TO);
    }

    public void setReplyTo(String replyTo) {
        setHeader(REPLY_TO, replyTo);
    }

    /**
     * @return the addresses of the To, Cc and Bcc headers, as written there
     */
    public List<String> getRecipients() {
        List<String> recipients = new ArrayList<String>();
        for (String name : RECIPIENTS) {
            String value = getHeader(name);
            if (value != null) {
                for (String recipient : value.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) {
                    if (recipient.trim().length() > 0) {
                        recipients.add(recipient.trim());
                    }
                }
            }
        }
        return recipients;
    }

    private String getHeader(String name) {
        Matcher matcher = headerPattern(name).matcher(headers());
        return matcher.find() ? matcher.group(1).replaceAll("\r?\n[ \t]+", " ").trim() : null;
    }

    private void setHeader(String name, String value) {
        String text = new String(message, StandardCharsets.ISO_8859_1);
        String headers = headers();
        String line = name + ": " + value + "\r\n";
        Matcher matcher = headerPattern(name).matcher(headers);
        String changed = matcher.find()
                ? headers.substring(0, matcher.start()) + line + headers.substring(matcher.end())
                : line + headers;
        message = (changed + text.substring(headers.length())).getBytes(StandardCharsets.ISO_8859_1);
    }

    // the header lines, each with its line end, without the blank line that ends them
    private String headers() {
        String text = new String(message, StandardCharsets.ISO_8859_1);
        Matcher end = Pattern.compile("(\r?\n)\r?\n").matcher(text);
        return end.find() ? text.substring(0, end.start()) + end.group(1) : "";
    }

    private static Pattern headerPattern(String name) {
        return Pattern.compile("(?im)^" + Pattern.quote(name) + ":[ \t]*(.*(?:\r?\n[ \t].*)*)\r?\n");
    }
}
