/*
 * Runs the Twitter actions against a stub server and the mail check against a GreenMail server,
 * all on this machine. For mail, checkOfAnnsMailbox starts the server and sets the smtp field, so
 * it must be called before sendOrders; stopMail stops whichever server was started. Saved
 * attachments are read back from the test's temporary folder.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.stubs.twitter.TwitterServer;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;

/**
 * The actions that post to Twitter and fetch e-mail, against servers on this machine.
 */
public class MessagingActionsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private GreenMail mail;
    private ServerSetup smtp;

    @Test
    public void postsAnUpdateAndADirectMessageToTwitter() throws Exception {
        TwitterServer twitter = new TwitterServer();
        // The twitter4j REST base URL property sends the actions' calls to the stub, whose updates
        // and directMessages lists record what arrived.
        System.setProperty("twitter4j.restBaseURL", twitter.getBaseUrl());
        try {
            TwitterUpdateAction update = new TwitterUpdateAction();
            update.setConsumerKey("key");
            update.setConsumerSecret("secret");
            update.setAccessToken("1-token");
            update.setAccessTokenSecret("token-secret");
            update.setMessage("orders.csv arrived");
            update.execute(null);
            assertEquals("orders.csv arrived", twitter.updates.get(0));

            TwitterDirectMessageAction message = new TwitterDirectMessageAction();
            message.setConsumerKey("key");
            message.setConsumerSecret("secret");
            message.setAccessToken("1-token");
            message.setAccessTokenSecret("token-secret");
            message.setRecipient("ann");
            message.setMessage("your files are ready");
            message.execute(null);
            assertEquals(1, twitter.directMessages.size());
            // Only the text after the first colon of the recorded entry is compared.
            assertEquals("your files are ready", twitter.directMessages.get(0).split(":", 2)[1]);
        } finally {
            twitter.stop();
        }
    }

    @Test
    public void savesTheFilesAttachedToTheMailboxsMessages() throws Exception {
        CheckEmailAction check = checkOfAnnsMailbox();
        sendOrders("1,2,3");
        // With POP3 and deleteMessages set, the check saves the attachment and then leaves the
        // mailbox empty.
        check.setProtocol("pop3");
        check.setDeleteMessages(true);
        check.execute(null);
        assertEquals("1,2,3", saved("orders.csv"));
        assertEquals(0, mail.getReceivedMessages().length);
    }

    @Test
    public void keepsEachAttachmentOfTheSameName() throws Exception {
        CheckEmailAction check = checkOfAnnsMailbox();
        sendOrders("1,2,3");
        sendOrders("4,5,6");
        // Both messages carry an attachment of the same name, so the second is saved with a (1)
        // suffix. The folder must end with exactly two files, so the second check saved no further
        // copies.
        check.execute(null);
        check.execute(null);
        assertEquals("1,2,3", saved("orders.csv"));
        assertEquals("4,5,6", saved("orders (1).csv"));
        assertEquals(2, folder.getRoot().list().length);
    }

    @After
    public void stopMail() {
        if (mail != null) {
            mail.stop();
        }
    }

    // starts a mail server on this machine with ann's mailbox; the check fetches it into the test's folder
    private CheckEmailAction checkOfAnnsMailbox() throws Exception {
        // Both ports come from freePort; SMTP delivers the messages and POP3 is what the check
        // reads.
        smtp = new ServerSetup(freePort(), "127.0.0.1", ServerSetup.PROTOCOL_SMTP);
        ServerSetup pop3 = new ServerSetup(freePort(), "127.0.0.1", ServerSetup.PROTOCOL_POP3);
        mail = new GreenMail(new ServerSetup[]{smtp, pop3});
        mail.setUser("ann@localhost", "ann", "pw");
        mail.start();
        CheckEmailAction check = new CheckEmailAction();
        check.setHost("127.0.0.1");
        check.setPort(pop3.getPort());
        check.setUsername("ann");
        check.setPassword("pw");
        check.setDirectory(folder.getRoot().getPath());
        return check;
    }

    private void sendOrders(String orders) {
        GreenMailUtil.sendAttachmentEmail("ann@localhost", "bob@localhost", "orders", "see attached",
            orders.getBytes(StandardCharsets.UTF_8), "text/csv", "orders.csv", "orders", smtp);
    }

    private String saved(String name) throws Exception {
        return new String(Files.readAllBytes(new File(folder.getRoot(), name).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Returns the port the OS gave a socket bound to port zero; that socket is closed before the
     * port is used.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
