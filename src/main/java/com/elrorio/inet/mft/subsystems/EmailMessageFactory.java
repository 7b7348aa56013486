/*
 * Builds plain-text UTF-8 e-mail messages of five kinds: notification, alert, schedule, advice and
 * test. Each kind reads its subject and body templates from the properties "kind.subject" and
 * "kind.body", and falls back to a built-in default when a property is absent. fill swaps each
 * supplied value into its ${key} placeholder. create then puts the Subject and MIME headers in
 * front of the body, and adds a To header when recipients are given.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.email.EmailMessage;
import com.elrorio.inet.mft.AdHocTransferAdvice;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;

/**
 * Builds the e-mails of the e-mail service from the subject and body templates of its properties
 * (<code>KIND.subject</code>, <code>KIND.body</code>), with <code>${name}</code> replaced by the values given.
 */
class EmailMessageFactory {

    private final KeyValueStore store;

    EmailMessageFactory(KeyValueStore store) {
        this.store = store;
    }

    EmailMessage createNotification(String recipients, Map values, Properties properties) {
        return create("notification", recipients, values, properties, "Files are waiting for you", "${content}\r\n${uri}\r\n");
    }

    EmailMessage createAlert(String recipients, Map values, Properties properties) {
        return create("alert", recipients, values, properties, "Transfer alert", "${content}\r\n${uri}\r\n");
    }

    EmailMessage createScheduleNotification(String recipients, Map values, Properties properties) {
        return create("schedule", recipients, values, properties, "Transfer scheduled", "${content}\r\n${scheduledTime}\r\n");
    }

    EmailMessage createAdvice(AdHocTransferAdvice advice, Map values, Properties properties) {
        // Recipients come from the "to" entry of values; if there is none, the message gets no To
        // header.
        return create("advice", (String) values.get("to"), values, properties, "Files sent to you", "${uri}\r\n");
    }

    /**
     * Values are null, so the templates go out with any placeholders left as they are.
     */
    EmailMessage createMessage(String recipients, Properties properties) {
        return create("test", recipients, null, properties, "MFT Server test message",
            "This message was sent to test the e-mail settings of the MFT Server.\r\n");
    }

    private static EmailMessage create(String kind, String recipients, Map values, Properties properties, String subject, String body) {
        // The headers end with CRLF, and the empty line after them separates the header block from
        // the body, as the message format requires.
        String text = "Subject: " + fill(properties.getProperty(kind + ".subject", subject), values) + "\r\n"
            + "MIME-Version: 1.0\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
            + fill(properties.getProperty(kind + ".body", body), values);
        EmailMessage message = new EmailMessage(text.getBytes(StandardCharsets.UTF_8));
        if (recipients != null) {
            message.setHeader("To", recipients);
        }
        return message;
    }

    private static String fill(String template, Map values) {
        if (values != null) {
            // With {content=Hello}, "${content}\r\n${uri}\r\n" becomes "Hello\r\n${uri}\r\n",
            // because a placeholder without a value stays literal. A null value is written as
            // "null". Keys are replaced in keySet order, so a value that holds another placeholder
            // is filled only if that key comes later.
            for (Object key : values.keySet()) {
                template = template.replace("${" + key + "}", String.valueOf(values.get(key)));
            }
        }
        return template;
    }
}
