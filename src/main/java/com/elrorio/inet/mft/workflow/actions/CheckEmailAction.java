/*
 * Fetches every message in the INBOX of a POP3 or IMAP mailbox through JavaMail and writes each
 * attached file into the configured directory. execute connects and opens the folder for writing.
 * It then hands each message to save, which walks multipart content recursively and copies every
 * part that has a file name. unique picks each output name from a set shared by the whole run, so
 * two attachments with the same name are written to different files. When deleteMessages is set,
 * each message is flagged deleted after its files are saved, and the flagged messages are removed
 * when the folder closes.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.StringField;
import com.elrorio.util.reflection.types.BooleanField;
import com.elrorio.util.reflection.types.ChoiceField;
import com.elrorio.util.reflection.types.DirectoryField;
import com.elrorio.util.reflection.types.IntegerField;
import com.elrorio.util.reflection.types.PasswordField;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;

public class CheckEmailAction extends AbstractAction {

    protected String protocol;
    protected String host;
    protected int port;
    protected String username;
    protected String password;
    protected String directory;
    protected boolean deleteMessages;

    public CheckEmailAction() {
        super("Check Email", "Fetches the e-mail of a POP3 or IMAP mailbox and saves the files attached to it in a directory.",
                new PropertyDescriptor("protocol", new ChoiceField(PROTOCOLS, false), true, false),
                new PropertyDescriptor("host", new StringField(""), true, false),
                new PropertyDescriptor("port", new IntegerField(), false, false),
                new PropertyDescriptor("username", new StringField(""), true, false),
                new PropertyDescriptor("password", new PasswordField(""), true, false),
                new PropertyDescriptor("directory", new DirectoryField(""), true, false),
                new PropertyDescriptor("deleteMessages", new BooleanField(false), false, false));
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setDeleteMessages(boolean deleteMessages) {
        this.deleteMessages = deleteMessages;
    }

    @Override
    protected void execute() throws Exception {
        File target = existing(directory);
        // An empty or missing protocol falls back to pop3. The chosen name also forms the property
        // key below, so imaps gives mail.imaps.ssl.checkserveridentity.
        String name = protocol == null || protocol.isEmpty() ? "pop3" : protocol;
        Properties properties = new Properties();
        // Asks JavaMail to check the server's host name against its certificate on SSL connections
        // of the chosen protocol.
        properties.setProperty("mail." + name + ".ssl.checkserveridentity", "true");
        Store store = Session.getInstance(properties).getStore(name);
        // A port of zero or less becomes -1, which JavaMail reads as the protocol's default port.
        // connect runs before the try, so the finally only closes a store that connected.
        store.connect(host, port > 0 ? port : -1, username, password);
        int files = 0;
        try {
            Folder inbox = store.getFolder("INBOX");
            // Read-write mode is needed for the DELETED flags set below to take effect.
            inbox.open(Folder.READ_WRITE);
            Message[] messages = inbox.getMessages();
            // One set serves the whole run, so a name saved from an earlier message still gets a
            // number in a later one.
            Set<String> saved = new HashSet<String>();
            for (Message message : messages) {
                files += save(message, target, saved);
                if (deleteMessages) {
                    message.setFlag(Flags.Flag.DELETED, true);
                }
            }
            // Passing true expunges the messages flagged above; with false nothing is removed.
            inbox.close(deleteMessages);
            resultMessage = String.format("Saved %d files of %d messages to %s", files, messages.length, target);
        } finally {
            store.close();
        }
    }

    /**
     * Store protocol names offered by the protocol choice; the two ending in s use SSL from the
     * start of the connection.
     */
    protected static final String[] PROTOCOLS = {"pop3", "pop3s", "imap", "imaps"};

    // Saves the parts of a message that carry a file name; returns how many.
    private static int save(Part part, File directory, Set<String> saved) throws Exception {
        int count = 0;
        // Nested multiparts are walked too. A plain part without a file name, such as the message
        // text, is skipped and counts zero.
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                count += save(multipart.getBodyPart(i), directory, saved);
            }
        } else if (part.getFileName() != null) {
            try (InputStream in = part.getInputStream()) {
                // Only the last path element of the supplied name is kept, so a/b/report.pdf is
                // written as report.pdf directly in the directory. A file of that name left from
                // an earlier run is replaced.
                Files.copy(in, unique(directory, new File(part.getFileName()).getName(), saved).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            }
            count++;
        }
        return count;
    }

    // Returns a file in the directory with the given name, numbered if this check saved that name already.
    private static File unique(File directory, String name, Set<String> saved) {
        File file = new File(directory, name);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        // saved.add fails on a name already taken in this run, so numbering goes on until a free
        // name turns up: a third report.pdf becomes report (2).pdf. Because dot > 0 is required,
        // .profile has no extension and becomes .profile (1).
        for (int i = 1; !saved.add(file.getName()); i++) {
            file = new File(directory, base + " (" + i + ")" + extension);
        }
        return file;
    }
}
