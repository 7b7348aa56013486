/*
 * Runs ManagerCommandLine end to end against a ManagementServer started in a temporary folder on
 * system-chosen ports. Each test feeds the console's answers through System.in, appends the
 * connection options, and reads what the commands print from a captured System.out. A separate
 * ManagerSubsystem connected in setup creates the sales domain and checks results directly. Both
 * streams are restored, and the manager and server shut down, after each test.
 */
package com.elrorio.inet.mft.application.commands;

import com.elrorio.inet.mft.management.client.api.ManagerException;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.client.api.ManagerSubsystem;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.subsystems.gui.ServerRule;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.VirtualLocalFileDescriptor;
import com.elrorio.util.cli.Console;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Properties;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ManagerCommandLineTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The original streams are kept so stopServer can undo the redirection; printed collects
     * everything the commands write.
     */
    private final InputStream in = System.in;
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private ManagementServer server;
    private ManagerSubsystem manager;

    @Before
    public void startServer() throws Exception {
        Properties settings = new Properties();
        settings.setProperty(ManagementServer.HOME, folder.getRoot().getPath());
        // Port 0 lets the system pick free ports, so the real port is read back through getPort
        // wherever it is needed.
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.WEB_PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        server = new ManagementServer(settings);
        server.start();
        manager = new ManagerSubsystem(new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"),
            server.getClientKeyStore(), new File(folder.getRoot(), "ssl.properties"));
        manager.connect();
        manager.addDomain(new DomainDescriptor("sales", ""));
        // Output is redirected only after setup, so the buffer holds just what the commands print.
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void stopServer() throws Exception {
        // The streams are restored before disconnecting, so a failing shutdown cannot leave them
        // redirected.
        System.setOut(out);
        System.setIn(in);
        manager.disconnect();
        server.stop();
    }

    /**
     * The connection options carry the admin login and the folder holding the client key store,
     * but not the admin password, so each successful input script ends with "secret".
     */
    private int run(String input, String... args) throws Exception {
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        String[] connection = {"-server", "127.0.0.1", "-port", String.valueOf(server.getPort()), "-admin", "admin",
            "-keystore", server.getClientKeyStore().getParent()};
        // Command arguments go first and the eight connection items follow; for example, three
        // command arguments give an eleven-element array.
        String[] all = new String[args.length + connection.length];
        System.arraycopy(args, 0, all, 0, args.length);
        System.arraycopy(connection, 0, all, args.length, connection.length);
        // Returns the command's exit code; the tests expect 0 on success.
        return new ManagerCommandLine(new Console()).run(all);
    }

    @Test
    public void addsListsAccountsAndDeletesTheDomain() throws Exception {
        // Before any account exists in the domain, add-account is expected to be refused with a
        // "No licence" message.
        try {
            run("pw\npw\n/home/bob\nsecret\n", "add-account", "-domain", "sales", "-login", "bob", "-name", "Bob",
                "-email", "bob@sales");
            fail("added an account past the licence's count");
        } catch (ManagerException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("No licence"));
        }
        // Seeds an account with the same login but another name straight into the server,
        // bypassing the management API. The forced add below then takes its place, as the username
        // check for Bob rather than Robert shows.
        ServerRule.putAccount(server, "sales", new Account("Robert", "bob", "pw".toCharArray(), null, null));
        assertEquals(0, run("pw\npw\n/home/bob\nsecret\n", "add-account", "-domain", "sales", "-login", "bob",
            "-name", "Bob", "-email", "bob@sales", "-force"));
        Account bob = manager.findAccount("sales", "bob");
        assertEquals("Bob", bob.getUsername());
        assertEquals("bob@sales", bob.getEmailAddress());
        // The scripted home directory becomes the account's first resource, a local descriptor
        // whose real path is checked.
        assertEquals("/home/bob", ((VirtualLocalFileDescriptor) bob.getResources()[0]).getRealPath());

        // Cleared so the listing check sees only what list-accounts prints.
        printed.reset();
        assertEquals(0, run("secret\n", "list-accounts", "-domain", "sales", "-enabled", "true", "-verbose", "true"));
        // The verbose listing is expected as tab-separated login, name, email and state.
        assertTrue(printed.toString(), printed.toString().contains("bob\tBob\tbob@sales\tenabled"));

        // Even with the scripted "no", the domain list is expected to be empty afterwards.
        assertEquals(0, run("no\nsecret\n", "delete-domain", "-domain", "sales", "-confirm", "true"));
        assertArrayEquals(new String[0], manager.getDomainNames());
    }

    @Test(expected = ManagerException.class)
    public void refusesAWrongAdministratorPassword() throws Exception {
        // A wrong password given as an option must surface as a ManagerException rather than as an
        // exit code.
        run("", "test-connection", "-adminpassword", "wrong");
    }
}
