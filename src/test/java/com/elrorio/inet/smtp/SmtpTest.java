/*
 * Runs the SMTP client against an in-process GreenMail SMTP server that each test starts on a
 * fresh loopback port and stops afterwards. The server holds one account, which the client logs
 * into before sending. The first test sends a message with two To addresses and one Cc address,
 * then checks the server's stored copies and the commands the client reported to its listener. The
 * second test checks that a wrong password and a message with no recipients both raise
 * SmtpException and that nothing is delivered.
 */
package com.elrorio.inet.smtp;

import com.elrorio.inet.email.EmailMessage;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class SmtpTest {

    private GreenMail greenMail;
    private int port;

    @Before
    public void startServer() throws Exception {
        // Binding port 0 lets the system pick a free port; the socket is closed at once so
        // GreenMail can bind that port itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        // The only account on the server; login("mailer", "secret") succeeds and any other
        // password is refused.
        greenMail.setUser("mailer@localhost", "mailer", "secret");
        greenMail.start();
    }

    @After
    public void stopServer() {
        greenMail.stop();
    }

    @Test
    public void sendsMessageToEveryRecipient() throws Exception {
        // The quoted display name holds a comma, so the To header must not be split there; the
        // header yields exactly two To recipients.
        EmailMessage message = new EmailMessage(("To: \"Doe, Jane\" <jane@example.com>, bob@example.com\r\n"
                + "Cc: carol@example.com\r\nSubject: Report\r\n\r\nThe report is ready.\r\n").getBytes(StandardCharsets.US_ASCII));
        // The envelope sender is the bare address inside the angle brackets, as the MAIL FROM
        // check below expects.
        message.setFrom("MFT Server <mft@example.com>");
        final List<String> commands = new ArrayList<String>();
        Smtp client = new Smtp("127.0.0.1", port, false, false);
        client.addSmtpListener(new SmtpListenerAdapter() {
            public void onCommand(SmtpCommandEvent e) {
                commands.add(e.getValue());
            }
        });
        client.connect();
        client.login("mailer", "secret");
        client.send(message);
        client.disconnect();

        MimeMessage[] received = greenMail.getReceivedMessages();
        // GreenMail keeps one copy per recipient, so 2 To plus 1 Cc gives 3 stored messages.
        assertEquals(3, received.length);
        assertEquals("Report", received[0].getSubject());
        assertEquals("mft@example.com", ((javax.mail.internet.InternetAddress) received[0].getFrom()[0]).getAddress());
        assertEquals(2, received[0].getRecipients(Message.RecipientType.TO).length);
        assertTrue(((String) received[0].getContent()).startsWith("The report is ready."));
        // The listener has recorded every command the client sent, so this checks the exact MAIL
        // FROM line.
        assertTrue(commands.contains("MAIL FROM:<mft@example.com>"));
    }

    @Test
    public void refusesWrongPasswordAndMessageWithoutRecipient() throws Exception {
        Smtp client = new Smtp("127.0.0.1", port, false, false);
        client.connect();
        try {
            client.login("mailer", "wrong");
            fail();
        } catch (SmtpException expected) {
        }
        try {
            // The message has a From header but no To or Cc, so it has no recipients and sending
            // must fail.
            client.send(new EmailMessage("From: mft@example.com\r\n\r\nBody\r\n".getBytes(StandardCharsets.US_ASCII)));
            fail();
        } catch (SmtpException expected) {
        }
        client.disconnect();
        // Neither failed attempt may have delivered anything.
        assertEquals(0, greenMail.getReceivedMessages().length);
    }
}
