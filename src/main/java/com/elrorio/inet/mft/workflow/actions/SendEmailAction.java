/*
 * Sends an e-mail by building a complete MIME message from the action's properties and handing its
 * bytes to the domain as a SendEmailRequest. execute gathers the optional attachment into a list
 * and passes every property to the static message method, which does the building. No mail
 * transport is opened here. The message is plain text when there is no file, and multipart
 * otherwise.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.email.EmailMessage;
import com.elrorio.inet.mft.SendEmailRequest;
import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.ByteDecoder;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.StringField;
import com.elrorio.util.reflection.types.FileField;
import com.elrorio.util.reflection.types.MemoField;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class SendEmailAction extends AbstractAction {

    protected String to;
    protected String cc;
    protected String bcc;
    protected String from;
    protected String subject;
    protected String body;
    protected String attachment;

    public SendEmailAction() {
        super("Send Email", "Sends an e-mail through the server's e-mail settings, with a file attached if one is given.",
                new PropertyDescriptor("to", new StringField(""), true, false),
                new PropertyDescriptor("cc", new StringField(""), false, false),
                new PropertyDescriptor("bcc", new StringField(""), false, false),
                new PropertyDescriptor("from", new StringField(""), false, false),
                new PropertyDescriptor("subject", new StringField(""), true, false),
                new PropertyDescriptor("body", new MemoField(), false, false),
                new PropertyDescriptor("attachment", new FileField(), false, false));
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setBcc(String bcc) {
        this.bcc = bcc;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    @Override
    protected void execute() throws Exception {
        // The list holds zero or one file; message takes a list so that it can attach any number
        // of files.
        List<File> files = new ArrayList<File>();
        if (ByteDecoder.hasText(attachment)) {
            files.add(existing(attachment));
        }
        domain.execute(new SendEmailRequest(message(from, to, cc, bcc, subject, body, files)));
        resultMessage = String.format("Sent e-mail to %s", to);
    }

    // An e-mail with the files attached, as the domain's e-mail service sends it.
    static EmailMessage message(String from, String to, String cc, String bcc, String subject, String body, List<File> files)
            throws Exception {
        // A session with empty properties is enough, because this code only builds and serializes
        // the message and never sends it.
        MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
        // Without text, the From header is left out rather than set to an empty address.
        if (ByteDecoder.hasText(from)) {
            message.setFrom(from);
        }
        // The string is parsed as a comma-separated address list, so two addresses separated by a
        // comma give two recipients, and a malformed address throws.
        message.setRecipients(Message.RecipientType.TO, to);
        if (ByteDecoder.hasText(cc)) {
            message.setRecipients(Message.RecipientType.CC, cc);
        }
        if (ByteDecoder.hasText(bcc)) {
            message.setRecipients(Message.RecipientType.BCC, bcc);
        }
        message.setSubject(subject, "UTF-8");
        // With no files, the body is the whole message as UTF-8 text, and a null body becomes
        // empty text. Otherwise the text becomes the first part and each file follows as its own
        // part.
        if (files.isEmpty()) {
            message.setText(body != null ? body : "", "UTF-8");
        } else {
            MimeMultipart parts = new MimeMultipart();
            MimeBodyPart text = new MimeBodyPart();
            text.setText(body != null ? body : "", "UTF-8");
            parts.addBodyPart(text);
            for (File file : files) {
                MimeBodyPart part = new MimeBodyPart();
                // A null content type leaves the type to JavaMail, and base64 is forced as the
                // transfer encoding whatever the file holds.
                part.attachFile(file, null, "base64");
                parts.addBodyPart(part);
            }
            message.setContent(parts);
        }
        // saveChanges fills in the MIME headers, among them a Message-ID, before the message is
        // written out.
        message.saveChanges();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The ignore list keeps the Message-ID header out of the bytes handed to the domain.
        message.writeTo(bytes, new String[]{"Message-ID"});
        return new EmailMessage(bytes.toByteArray());
    }

    public static class InvalidConnectionParametersException extends Exception {

        public InvalidConnectionParametersException() {
        }

        public InvalidConnectionParametersException(String message) {
            super(message);
        }
    }

    public static class InvalidCredentialsException extends Exception {

        public InvalidCredentialsException() {
        }

        public InvalidCredentialsException(String message) {
            super(message);
        }
    }
}
