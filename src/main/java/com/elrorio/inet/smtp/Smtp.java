/*
 * Sends mail over SMTP with Apache Commons Net. connect reads the greeting, sends EHLO and can
 * upgrade the connection with STARTTLS; login authenticates with PLAIN; send issues the envelope
 * and the message data; disconnect quits. Every command and reply the client logs is forwarded to
 * the registered listeners as events, along with the status and data events this class fires
 * itself. A failing reply becomes an SmtpException carrying the server's reply text.
 */
package com.elrorio.inet.smtp;

import com.elrorio.inet.email.EmailAddress;
import com.elrorio.inet.email.EmailMessage;

import java.io.IOException;
import java.io.Writer;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.net.ProtocolCommandEvent;
import org.apache.commons.net.ProtocolCommandListener;
import org.apache.commons.net.smtp.AuthenticatingSMTPClient;
import org.apache.commons.net.smtp.SMTPReply;

/**
 * SMTP client: connects to a mail server, logs in and sends messages.
 */
public class Smtp {

    private final String hostname;
    private final int port;
    private final boolean startTls;
    private final AuthenticatingSMTPClient client;
    /**
     * Copy-on-write, so each event loop iterates a snapshot and a listener added meanwhile does
     * not disturb it.
     */
    private final List<SmtpListener> listeners = new CopyOnWriteArrayList<SmtpListener>();

    /**
     * @param implicitSsl whether the connection is SSL from its start (SMTPS)
     * @param startTls    whether the connection is turned to TLS with STARTTLS after the greeting
     */
    public Smtp(String hostname, int port, boolean implicitSsl, boolean startTls) {
        this.hostname = hostname;
        this.port = port;
        this.startTls = startTls;
        // ISO-8859-1 is the client's character encoding, and send relies on it to pass the message
        // bytes through unchanged.
        this.client = new AuthenticatingSMTPClient("TLS", implicitSsl, StandardCharsets.ISO_8859_1.name());
        // Makes the TLS handshake check that the server's certificate matches the host name.
        client.setEndpointCheckingEnabled(true);
        client.addProtocolCommandListener(new ProtocolCommandListener() {
            public void protocolCommandSent(ProtocolCommandEvent event) {
                // Trimmed because the logged command includes its line ending.
                SmtpCommandEvent e = new SmtpCommandEvent(Smtp.this, event.getMessage().trim());
                for (SmtpListener listener : listeners) {
                    listener.onCommand(e);
                }
            }

            public void protocolReplyReceived(ProtocolCommandEvent event) {
                SmtpReplyEvent e = new SmtpReplyEvent(Smtp.this, event.getMessage().trim());
                for (SmtpListener listener : listeners) {
                    listener.onReply(e);
                }
            }
        });
    }

    public void addSmtpListener(SmtpListener listener) {
        listeners.add(listener);
    }

    public void connect() throws SmtpException {
        try {
            client.connect(hostname, port);
            // The greeting must be a 2xx reply before EHLO is sent.
            check(client.getReplyCode());
            String localName = InetAddress.getLocalHost().getHostName();
            check(client.ehlo(localName));
            if (startTls) {
                if (!client.execTLS()) {
                    throw new SmtpException(client.getReplyString().trim());
                }
                // EHLO is sent again because the capabilities announced before STARTTLS no longer
                // apply on the TLS connection.
                check(client.ehlo(localName));
            }
            fireStatus("Connected to " + hostname + ":" + port);
        } catch (IOException e) {
            throw new SmtpException(e.getMessage(), e);
        }
    }

    public void login(String username, String password) throws SmtpException {
        try {
            if (!client.auth(AuthenticatingSMTPClient.AUTH_METHOD.PLAIN, username, password)) {
                throw new SmtpException(client.getReplyString().trim());
            }
        } catch (SmtpException e) {
            throw e;
        } catch (Exception e) {
            throw new SmtpException(e.getMessage(), e);
        }
    }

    public void send(EmailMessage message) throws SmtpException {
        // Sender and recipients are checked before any command, so an incomplete message sends
        // nothing to the server.
        if (message.getFrom() == null) {
            throw new SmtpException("The message has no sender");
        }
        List<String> recipients = message.getRecipients();
        if (recipients.isEmpty()) {
            throw new SmtpException("The message has no recipient");
        }
        try {
            // The getEmail value of each EmailAddress goes into MAIL FROM and RCPT TO. A single
            // refused recipient aborts the whole send.
            require(client.setSender(new EmailAddress(message.getFrom()).getEmail()));
            for (String recipient : recipients) {
                require(client.addRecipient(new EmailAddress(recipient).getEmail()));
            }
            Writer writer = client.sendMessageData();
            // A null writer means the server did not accept DATA.
            if (writer == null) {
                throw new SmtpException(client.getReplyString().trim());
            }
            // Decoding as ISO-8859-1 maps each byte to one char, and the client's writer encodes
            // it back to the same byte.
            String data = new String(message.getMessage(), StandardCharsets.ISO_8859_1);
            fireData(data);
            writer.write(data);
            // Closing the writer ends the data with the dot line; completePendingCommand then
            // reads the server's final reply.
            writer.close();
            require(client.completePendingCommand());
        } catch (IOException e) {
            throw new SmtpException(e.getMessage(), e);
        }
    }

    public void disconnect() throws SmtpException {
        try {
            // Does nothing when not connected, so it can follow a failed connect. QUIT is sent
            // before the socket is closed.
            if (client.isConnected()) {
                client.logout();
                client.disconnect();
                fireStatus("Disconnected from " + hostname + ":" + port);
            }
        } catch (IOException e) {
            throw new SmtpException(e.getMessage(), e);
        }
    }

    private void check(int reply) throws SmtpException {
        // Positive completion means a 2xx reply code: 250 passes and 550 fails.
        require(SMTPReply.isPositiveCompletion(reply));
    }

    private void require(boolean success) throws SmtpException {
        if (!success) {
            throw new SmtpException(client.getReplyString().trim());
        }
    }

    private void fireData(String data) {
        SmtpDataEvent e = new SmtpDataEvent(this, data);
        for (SmtpListener listener : listeners) {
            listener.onData(e);
        }
    }

    private void fireStatus(String status) {
        SmtpStatusEvent e = new SmtpStatusEvent(this, status);
        for (SmtpListener listener : listeners) {
            listener.onStatus(e);
        }
    }
}
