/*
 * Adds e-mail header accessors to a MimeMessage. Values are read unfolded and trimmed, and
 * recipients are gathered from the To, Cc and Bcc headers in that order.
 */
package com.elrorio.inet.email;

import com.elrorio.inet.mime.MimeHeader;
import com.elrorio.inet.mime.MimeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * An e-mail: headers, a blank line, then the body (or the MIME parts).
 */
public class EmailMessage extends MimeMessage {

    private static final String FROM = "From";
    private static final String REPLY_TO = "Reply-To";
    private static final String[] RECIPIENTS = {"To", "Cc", "Bcc"};

    public EmailMessage(byte[] message) {
        super(message);
    }

    public String getFrom() {
        return headerValue(FROM);
    }

    public void setFrom(String from) {
        setHeader(FROM, from);
    }

    public String getReplyTo() {
        return headerValue(REPLY_TO);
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
            String value = headerValue(name);
            if (value != null) {
                // Splits on commas outside double quotes: the lookahead demands an even count of
                // quotes after the comma, so a quoted name such as "B, A" stays in one entry.
                // Blank entries are dropped and duplicates kept.
                for (String recipient : value.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) {
                    if (recipient.trim().length() > 0) {
                        recipients.add(recipient.trim());
                    }
                }
            }
        }
        return recipients;
    }

    private String headerValue(String name) {
        MimeHeader header = getHeader(name);
        // A line break followed by spaces or tabs becomes one space; an absent header gives null.
        return header != null ? header.getValue().replaceAll("\r?\n[ \t]+", " ").trim() : null;
    }
}
