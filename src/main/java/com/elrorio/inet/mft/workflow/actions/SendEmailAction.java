package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.email.EmailMessage;
import com.elrorio.inet.mft.SendEmailRequest;
import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.ByteDecoder;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.StringField;
import com.elrorio.util.reflection.types.FileField;
import com.elrorio.util.reflection.types.MemoField;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import java.io.ByteArrayOutputStream;
import java.util.Properties;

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
        MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
        if (ByteDecoder.hasText(from)) {
            message.setFrom(from);
        }
        message.setRecipients(Message.RecipientType.TO, to);
        if (ByteDecoder.hasText(cc)) {
            message.setRecipients(Message.RecipientType.CC, cc);
        }
        if (ByteDecoder.hasText(bcc)) {
            message.setRecipients(Message.RecipientType.BCC, bcc);
        }
        message.setSubject(subject, "UTF-8");
        if (ByteDecoder.hasText(attachment)) {
            MimeBodyPart text = new MimeBodyPart();
            text.setText(body != null ? body : "", "UTF-8");
            MimeBodyPart file = new MimeBodyPart();
            file.attachFile(existing(attachment));
            message.setContent(new MimeMultipart(text, file));
        } else {
            message.setText(body != null ? body : "", "UTF-8");
        }
        message.saveChanges();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        message.writeTo(bytes, new String[]{"Message-ID"});
        domain.execute(new SendEmailRequest(new EmailMessage(bytes.toByteArray())));
        resultMessage = String.format("Sent e-mail to %s", to);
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
