/*
 * Tests a domain's triggers end to end on a server provided by ServerRule: each test stores
 * triggers built from action contexts, then fires them through the service's events or through
 * runTrigger. Actions run asynchronously, so results are checked by polling with waitFor. Errors
 * are observed through a trigger on TriggerErrorEvent that writes into an in-memory H2 database,
 * the same database the SQL actions use; openDomain recreates its tables before each test. A few
 * actions are also executed directly, outside any trigger.
 */
package com.elrorio.inet.mft.workflow;

import com.elrorio.inet.mft.management.common.EmailServiceConfiguration;
import com.elrorio.inet.mft.EmailServiceDescriptor;
import com.elrorio.inet.mft.Administrator;
import com.elrorio.inet.mft.Keys;
import com.elrorio.inet.mft.common.DomainStartedEvent;
import com.elrorio.inet.mft.datastore.AccountDeletedEvent;
import com.elrorio.inet.mft.datastore.GroupDeletedEvent;
import com.elrorio.inet.mft.datastore.GroupUpdatedEvent;
import com.elrorio.inet.mft.events.AdministratorAddedEvent;
import com.elrorio.inet.mft.management.common.LinkExpiresRange;
import com.elrorio.inet.mft.TriggerServiceConfiguration;
import com.elrorio.inet.mft.TriggerState;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.monitor.DirectoryMonitor;
import com.elrorio.inet.mft.monitor.DirectoryMonitorFileAddedEvent;
import com.elrorio.inet.mft.monitor.DirectoryMonitorUpdatedEvent;
import com.elrorio.inet.mft.subsystems.gui.ServerRule;
import com.elrorio.inet.mft.transport.events.UserLoginEvent;
import com.elrorio.inet.mft.workflow.actions.CopyFileAction;
import com.elrorio.inet.mft.workflow.actions.CreateDirectoryAction;
import com.elrorio.inet.mft.workflow.actions.DeleteAccountsAction;
import com.elrorio.inet.mft.workflow.actions.DisableAccountAction;
import com.elrorio.inet.mft.workflow.actions.PGPDecryptFileAction;
import com.elrorio.inet.mft.workflow.actions.PGPEncryptFileAction;
import com.elrorio.inet.mft.workflow.actions.SendEmailAction;
import com.elrorio.inet.mft.workflow.actions.RunProcessAction;
import com.elrorio.inet.mft.workflow.actions.SqlQueryAction;
import com.elrorio.inet.mft.workflow.actions.SqlQueryDumpAction;
import com.elrorio.inet.mft.workflow.actions.ZipFileAction;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.Group;
import com.elrorio.pgp.PgpKeystore;
import com.elrorio.util.keystore.CertificateMap;
import com.elrorio.util.keystore.KeyPairMap;
import com.elrorio.util.keystore.PublicKeyMap;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.zip.ZipFile;
import javax.mail.Multipart;

import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openpgp.PGPKeyPair;
import org.bouncycastle.openpgp.PGPKeyRingGenerator;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyPair;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Triggers of a domain of a management server started in the test, run by its events and by runTrigger.
 */
public class TriggerRunnerTest {

    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive after its last connection closes, so
     * tables created here still exist when an action opens its own connection; they also outlive
     * each test, hence the drops in openDomain.
     */
    private static final String DB = "jdbc:h2:mem:shop;DB_CLOSE_DELAY=-1";

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void openDomain() throws Exception {
        // Every test uses the same domain, and the tables are dropped and created anew so row
        // counts start at zero.
        rule.service.open();
        rule.service.storeDomain(new DomainDescriptor("sales", ""));
        sql("DROP TABLE IF EXISTS orders; DROP TABLE IF EXISTS errors; CREATE TABLE orders (id INT);"
                + " CREATE TABLE errors (trigger_name VARCHAR(100), message VARCHAR(1000))");
    }

    @Test
    public void aMonitorsPickupIsCopiedZippedAndEncrypted() throws Exception {
        // An RSA key pair becomes a PGP key ring under one alias, and both its public and secret
        // rings go into the keystore, so that alias serves to encrypt in the trigger and to
        // decrypt afterwards. The other key maps given to Keys are empty.
        Security.addProvider(new BouncyCastleProvider());
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        PGPKeyPair pair = new JcaPGPKeyPair(PGPPublicKey.RSA_GENERAL, generator.generateKeyPair(), new Date());
        PGPKeyRingGenerator rings = new PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, pair, "bob",
                new JcaPGPDigestCalculatorProviderBuilder().build().get(HashAlgorithmTags.SHA1), null, null,
                new JcaPGPContentSignerBuilder(PGPPublicKey.RSA_GENERAL, HashAlgorithmTags.SHA256), null);
        final PgpKeystore keystore = new PgpKeystore(Collections.singletonMap("bob", rings.generatePublicKeyRing()),
                Collections.singletonMap("bob", rings.generateSecretKeyRing()));
        rule.service.setKeys(new Keys(new CertificateMap(), new PublicKeyMap(), new CertificateMap(), new PublicKeyMap(),
                new KeyPairMap(), keystore));
        File in = rule.newFolder("in");
        File out = rule.newFolder("out");
        // A file added to the monitored folder fires the trigger, whose three actions copy, zip
        // and encrypt the file into the out folder; the encryption also deletes the source.
        rule.service.storeMonitor("sales", new DirectoryMonitor("inbox", in.getPath(), "admin", 3600));
        rule.service.setTriggers("sales", list(new Trigger("archive", "", DirectoryMonitorFileAddedEvent.class,
                "", 0, list(
                        action(CopyFileAction.class, "file", "%File%", "destination", out.getPath()),
                        action(ZipFileAction.class, "file", "%File%", "destination", out.getPath()),
                        action(PGPEncryptFileAction.class, "file", "%File%", "destination", out.getPath(),
                                "publicEncryptionKey", "bob", "deleteSource", "true")), true, null, null)));
        byte[] content = "order 1, order 2".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(in, "orders.csv").toPath(), content);
        rule.service.runMonitor("sales", "inbox");

        // The source vanishes only when the encrypt action, the last of the three, runs with
        // deleteSource, so its absence means all outputs are written. The condition returns null
        // while the file exists, because waitFor keeps polling on null.
        waitFor(() -> new File(in, "orders.csv").exists() ? null : true);
        assertArrayEquals(content, Files.readAllBytes(new File(out, "orders.csv").toPath()));
        try (ZipFile zip = new ZipFile(new File(out, "orders.csv.zip"))) {
            assertNotNull(zip.getEntry("orders.csv"));
        }
        // The plain copy is removed so the later comparison can only pass on the file written by
        // decryption.
        new File(out, "orders.csv").delete();
        PGPDecryptFileAction decrypt = new PGPDecryptFileAction();
        decrypt.setFile(new File(out, "orders.csv.pgp").getPath());
        decrypt.setPrivateDecryptionKey("bob");
        // The decrypt action runs directly with an anonymous TriggerRunner whose execute casts
        // each request to PgpKeystoreRequest, hands it the test's keystore and returns it; this is
        // how the action obtains keys without a server.
        decrypt.execute(new TriggerRunner(null) {
            public <T> T execute(T request) {
                ((com.elrorio.inet.mft.PgpKeystoreRequest) request).keystore(keystore);
                return request;
            }
        });
        assertArrayEquals(content, Files.readAllBytes(new File(out, "orders.csv").toPath()));
    }

    @Test
    public void runTriggerSendsAnEmailAndRunsAQueryAndAFailureIsPublished() throws Exception {
        // Opening and closing a socket on port zero yields a port the OS reports as free, which
        // GreenMail then binds for SMTP.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        GreenMail mail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mail.setUser("mailer@localhost", "mailer", "pw");
        mail.start();
        try {
            // The password here matches the GreenMail user, so the first run can send; the second
            // run below changes only this password.
            rule.service.setEmailServiceConfiguration(new EmailServiceDescriptor(email(port, "pw"), new Properties()));
            LinkedHashMap<String, String> globals = new LinkedHashMap<String, String>();
            globals.put("Customer", "ann@example.com");
            // The global Customer fills %Customer% in the action's to field, so the message goes
            // to that address.
            rule.service.setServiceConfiguration("sales", new TriggerServiceConfiguration("", 0, globals));
            File orders = rule.newFile("orders.csv");
            Files.write(orders.toPath(), "1\n2\n".getBytes(StandardCharsets.UTF_8));
            // Trigger notify has no event class and is fired only by runTrigger; it sends the mail
            // with the file attached, then inserts one order row. The error recorder is stored
            // next to it.
            rule.service.setTriggers("sales", list(
                    new Trigger("notify", "", null, "", 0, list(
                            action(SendEmailAction.class, "to", "%Customer%", "subject", "Orders", "body", "2 orders",
                                    "attachment", orders.getPath()),
                            action(SqlQueryAction.class, "url", DB, "query", "INSERT INTO orders VALUES (1)")),
                            true, null, null),
                    errorRecorder()));
            rule.service.runTrigger("sales", "notify");
            assertTrue(mail.waitForIncomingEmail(20000, 1));
            assertEquals("Orders", mail.getReceivedMessages()[0].getSubject());
            assertEquals("ann@example.com", mail.getReceivedMessages()[0].getAllRecipients()[0].toString());
            // The attachment is read as the second body part of the multipart message, and its
            // bytes must match the file.
            assertArrayEquals("1\n2\n".getBytes(StandardCharsets.UTF_8), ((Multipart) mail.getReceivedMessages()[0]
                    .getContent()).getBodyPart(1).getInputStream().readAllBytes());
            waitFor(() -> count("orders") == 1 ? true : null);

            // With a wrong password the send fails and the failure is recorded in errors; the
            // orders count staying at one shows that the insert after the mail action did not run.
            rule.service.setEmailServiceConfiguration(new EmailServiceDescriptor(email(port, "wrong"), new Properties()));
            rule.service.runTrigger("sales", "notify");
            waitFor(() -> count("errors") == 1 ? true : null);
            assertEquals(1, count("orders"));
        } finally {
            mail.stop();
        }
    }

    @Test
    public void aMissingFileIsRefusedAndARunningTriggerIsKilled() throws Exception {
        // Trigger copy fails on a file that does not exist; trigger slow runs a 60-second sleep
        // process before an insert, so it stays running long enough to be paused and killed.
        rule.service.setTriggers("sales", list(
                new Trigger("copy", "", null, "", 0, list(
                        action(CopyFileAction.class, "file", rule.getRoot() + "/missing.csv", "destination", "x")),
                        true, null, null),
                new Trigger("slow", "", null, "", 0, list(action(RunProcessAction.class, "command", "sleep", "arguments", "60"),
                        action(SqlQueryAction.class, "url", DB, "query", "INSERT INTO orders VALUES (1)")),
                        true, null, null),
                errorRecorder()));
        rule.service.runTrigger("sales", "copy");
        // The error recorder stores the message, and first returns null until that row exists, so
        // the wait ends with the message text.
        String message = waitFor(() -> first("SELECT message FROM errors WHERE trigger_name = 'copy'"));
        assertEquals("File not found: " + rule.getRoot() + "/missing.csv", message);

        // The states are read right after runTrigger and must hold exactly the slow run, so a run
        // is listed as soon as runTrigger returns, while the finished copy run is not.
        rule.service.runTrigger("sales", "slow");
        TriggerState[] states = rule.service.getTriggerStates("sales");
        assertEquals(1, states.length);
        assertEquals("slow", states[0].getTriggerName());
        rule.service.pauseTrigger("sales", states[0].getId());
        assertTrue(rule.service.getTriggerStates("sales")[0].isPaused());
        // After the kill, both the trigger's state and the sleep child process must go away, and
        // the orders table staying empty shows that the insert after the process never ran.
        rule.service.killTrigger("sales", states[0].getId());
        waitFor(() -> rule.service.getTriggerStates("sales").length == 0 ? true : null);
        waitFor(() -> ProcessHandle.current().children().noneMatch(
                process -> process.info().command().orElse("").endsWith("sleep")) ? true : null);
        assertEquals(0, count("orders"));
    }

    @Test
    public void anAddedAdministratorAndAStoredGroupRunTheirTriggers() throws Exception {
        // Adding an administrator through setAdministrators fires one trigger and storing a group
        // fires the other; %GroupName% becomes the group's name, giving the folder group-clerks.
        rule.service.setTriggers("sales", list(
                new Trigger("admins", "", AdministratorAddedEvent.class, "", 0, list(action(CreateDirectoryAction.class,
                        "directory", rule.getRoot() + "/admin-added")), true, null, null),
                new Trigger("groups", "", GroupUpdatedEvent.class, "", 0, list(action(CreateDirectoryAction.class,
                        "directory", rule.getRoot() + "/group-%GroupName%")), true, null, null)));
        // The existing administrators are copied and extended, so setAdministrators receives the
        // full set plus one entry.
        Set<Administrator> administrators = new LinkedHashSet<Administrator>(rule.service.getAdministrators());
        administrators.add(new Administrator("Carol", "carol", "pw", true));
        rule.service.setAdministrators(administrators);
        rule.service.storeGroup("sales", new Group("clerks"));
        waitFor(() -> new File(rule.getRoot(), "admin-added").isDirectory() ? true : null);
        waitFor(() -> new File(rule.getRoot(), "group-clerks").isDirectory() ? true : null);
    }

    @Test
    public void deletionsAStoredMonitorAStartAndAWebSignInRunTheirTriggers() throws Exception {
        // Five triggers, one per event, each make their own folder; the loop at the end waits for
        // every folder.
        rule.service.setTriggers("sales", list(makes("group-%GroupName%", GroupDeletedEvent.class),
                makes("account-%Login%", AccountDeletedEvent.class), makes("monitor", DirectoryMonitorUpdatedEvent.class),
                makes("started", DomainStartedEvent.class), makes("signed-in", UserLoginEvent.class)));
        // Storing the group first gives the delete something to remove; no trigger in this test
        // reacts to the store itself.
        rule.service.storeGroup("sales", new Group("clerks"));
        rule.service.deleteGroup("sales", "clerks");
        Account bob = new Account("Bob", "bob", "pw".toCharArray(), null, null);
        bob.setEnabled(true);
        ServerRule.putAccount(rule.server, "sales", bob);
        // Setting doOutput makes HttpURLConnection send a POST with the form as its body; this web
        // sign-in fires the login event.
        HttpURLConnection login = (HttpURLConnection) new URL("http://127.0.0.1:" + rule.server.getWebPort()
                + "/web/login").openConnection();
        login.setDoOutput(true);
        login.getOutputStream().write("domain=sales&login=bob&password=pw".getBytes(StandardCharsets.UTF_8));
        assertEquals(204, login.getResponseCode());
        rule.service.deleteAccount("sales", "bob");
        rule.service.storeMonitor("sales", new DirectoryMonitor("inbox", rule.newFolder("in").getPath(), "admin", 3600));
        rule.service.startDomain("sales");
        // All events are fired before this loop, so the order of the waits does not matter; each
        // wait polls for up to about 20 seconds.
        for (String made : new String[]{"group-clerks", "account-bob", "monitor", "started", "signed-in"}) {
            waitFor(() -> new File(rule.getRoot(), made).isDirectory() ? true : null);
        }
    }

    @Test
    public void accountActionsDisableAndDeleteTheDomainsAccounts() throws Exception {
        // Three accounts are stored, of which only tmp2 is disabled.
        for (String login : new String[]{"bob", "tmp1", "tmp2"}) {
            Account account = new Account(login, login, "pw".toCharArray(), null, null);
            account.setEnabled(!login.equals("tmp2"));
            ServerRule.putAccount(rule.server, "sales", account);
        }
        // The trigger disables one account and deletes the accounts whose login matches tmp.* only
        // if they are disabled, so of tmp1 and tmp2 only tmp2 goes: three accounts become two.
        rule.service.setTriggers("sales", list(new Trigger("tidy", "", null, "", 0, list(
                action(DisableAccountAction.class, "account", "bob"),
                action(DeleteAccountsAction.class, "loginRegex", "tmp.*", "disabledOnly", "true")), true, null, null)));
        rule.service.runTrigger("sales", "tidy");
        waitFor(() -> rule.service.getAccounts("sales").length == 2 ? true : null);
        assertEquals(false, rule.service.getAccount("sales", "bob").isEnabled());
        assertTrue(rule.service.getAccount("sales", "tmp1").isEnabled());
    }

    @Test
    public void aDumpQuotesAValueWithALineBreak() throws Exception {
        // The dump runs directly with no runner. The value holds a CR LF pair, so the file must
        // quote it, and every line, including the header NOTE, ends in CR LF.
        File csv = rule.newFile("dump.csv");
        SqlQueryDumpAction dump = new SqlQueryDumpAction();
        dump.setUrl(DB);
        dump.setQuery("SELECT 'line 1' || CHAR(13) || CHAR(10) || 'line 2' AS NOTE");
        dump.setFile(csv.getPath());
        dump.execute(null);
        assertEquals("NOTE\r\n\"line 1\r\nline 2\"\r\n", new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8));
    }

    // a trigger on the event that makes the directory under the test's folder
    private Trigger makes(String directory, Class event) {
        // The trigger takes the event class's simple name as its own name, so each of the five
        // triggers is named differently.
        return new Trigger(event.getSimpleName(), "", event, "", 0, list(action(CreateDirectoryAction.class,
                "directory", rule.getRoot() + "/" + directory)), true, null, null);
    }

    // a trigger that keeps each published trigger error in the database
    private static Trigger errorRecorder() {
        // %TriggerName% and %ErrorMessage% are filled from the published error, giving one row per
        // failed run.
        return new Trigger("errors", "", TriggerErrorEvent.class, "", 0, list(action(SqlQueryAction.class,
                "url", DB, "query", "INSERT INTO errors VALUES ('%TriggerName%', '%ErrorMessage%')")), true, null, null);
    }

    /**
     * Returns a modifiable ArrayList copy rather than the fixed-size view that Arrays.asList
     * gives.
     */
    @SafeVarargs
    private static <T> List<T> list(T... items) {
        return new ArrayList<T>(Arrays.asList(items));
    }

    /**
     * Takes parameters as name, value pairs: action(X, "file", "%File%", "destination", path) sets
     * two parameters. An odd count would index past the end of the array on the last name.
     */
    private static ActionContext action(Class type, String... parameters) {
        ActionContext context = new ActionContext(type);
        for (int i = 0; i < parameters.length; i += 2) {
            context.setParameter(parameters[i], parameters[i + 1]);
        }
        return context;
    }

    /**
     * Builds a mail configuration for the local SMTP server on the given port with the given
     * password; every other argument is fixed and shared by both runs in the email test.
     */
    private static EmailServiceConfiguration email(int port, String password) {
        return new EmailServiceConfiguration("127.0.0.1", port, "None", "mailer", "MFT <mft@example.com>", null, null,
                password, null, null, false, false, 1, new LinkExpiresRange(5, 90, 5), 5, false, false,
                new ArrayList<String>(), true);
    }

    /**
     * Opens a fresh connection on each call; openDomain passes four statements separated by
     * semicolons in one string.
     */
    private static void sql(String statement) throws Exception {
        try (Connection connection = DriverManager.getConnection(DB)) {
            connection.createStatement().execute(statement);
        }
    }

    /**
     * Returns the first column of the first row, or null when there are no rows, which fits
     * waitFor's rule that null means not yet.
     */
    private static String first(String query) throws Exception {
        try (Connection connection = DriverManager.getConnection(DB)) {
            ResultSet result = connection.createStatement().executeQuery(query);
            return result.next() ? result.getString(1) : null;
        }
    }

    /**
     * For example, on an empty orders table COUNT(*) gives the text 0, which is parsed to 0.
     */
    private static int count(String table) throws Exception {
        return Integer.parseInt(first("SELECT COUNT(*) FROM " + table));
    }

    /**
     * Polls the condition up to 200 times with 100 ms sleeps, about 20 seconds, and returns its
     * first non-null value. Conditions return null rather than false to mean keep waiting, since
     * Boolean.FALSE would end the wait. If no value comes, the test fails with an AssertionError.
     */
    private static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            T value = condition.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("condition not met");
    }
}
