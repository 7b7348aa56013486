/*
 * A management server is started in a temporary home with admin credentials, and the test connects
 * to it over TLS using the server's own client key store. A "sales" domain is created before each
 * test, and the service is closed and the server stopped after it. Each operation is given the
 * same unshown internal frame. Its callbacks push results, or the string "cancelled", into one
 * shared queue. next() takes these in order with a timeout, so every assertion waits for exactly
 * one callback.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.AccountInfo;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.management.RemoteManagementService;
import com.elrorio.inet.mft.subsystems.gui.ServerRule;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.inet.vfs.Account;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;
import com.elrorio.util.keystore.KeyStoreLoader;
import com.elrorio.util.net.socket.SslSocketConnectionProtector;
import com.elrorio.util.net.ssl.SSLContextTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JInternalFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The Manager's account operations against a management server started in the test.
 */
public class AccountOperationsTest {

    /**
     * Serves as the management server's home directory for a single test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ManagementServer server;
    private RemoteManagementService service;
    /**
     * Never shown; it only acts as the parent that each operation is created with.
     */
    private final JInternalFrame frame = new JInternalFrame();
    /**
     * Unbounded because one test can queue an error marker and a cancel marker in a row; next()
     * drains it in arrival order.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        Properties settings = new Properties();
        settings.setProperty(ManagementServer.HOME, folder.getRoot().getPath());
        // Both ports are set to "0" and the one in use is read back with server.getPort() when
        // connecting.
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.WEB_PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        server = new ManagementServer(settings);
        server.start();
        // The TLS context trusts the key store the server hands out, loaded with an empty
        // password, so the client can connect to the server just started.
        service = new RemoteManagementService(new SslSocketConnectionProtector(
            SSLContextTools.createContext("TLS", KeyStoreLoader.load(server.getClientKeyStore(), ""), "", null, false),
            null, null, true, true, true, true, null),
            new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"));
        service.open();
        // Every test works in this domain, so it is created once the connection is open.
        service.storeDomain(new DomainDescriptor("sales", ""));
    }

    @After
    public void stopServer() throws Exception {
        // The client connection is closed before the server stops.
        service.close();
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void storesListsAndDeletesAnAccount() throws Exception {
        Account bob = new Account("Bob", "bob", "pw".toCharArray(), null, null);
        // The server already holds an account with login "bob" and name "Robert". Storing Bob with
        // the same login must replace it, as the listed username "Bob" later shows.
        ServerRule.putAccount(server, "sales", new Account("Robert", "bob", "pw".toCharArray(), null, null));
        StoreAccountOperation.create(frame).prepare(new AccountCallback() {
            public void onResult(StoreAccountOperation task, Account account) {
                results.add(account);
            }

            public void onDone(StoreAccountOperation task) {
                results.add("cancelled");
            }
        }, service, "sales", bob);
        // The store callback must return the very Account instance it was given.
        assertSame(bob, next());

        assertEquals("Bob", list()[0].getUsername());
        AccountInfoLoader.create(frame).request(new AccountInfoListener() {
            public void onComplete(AccountInfoLoader loader, List<AccountInfo> accountInfos) {
                results.add(accountInfos);
            }

            public void onCancel(AccountInfoLoader loader) {
                results.add("cancelled");
            }
        }, service, "sales");
        // The listener delivers a List<AccountInfo> as a plain Object from the queue; this cast is
        // the reason for the unchecked warning suppression.
        assertEquals("bob", ((List<AccountInfo>) next()).get(0).getLogin());

        DeleteAccountOperation.create(frame).prepare(deleteCallback(), service, "sales", new AccountInfo(bob));
        // The delete callback returns the deleted account's info, and a fresh listing then shows
        // the domain empty.
        assertEquals("bob", ((AccountInfo) next()).getLogin());
        assertEquals(0, list().length);
    }

    @Test
    public void reportsAFailedDeleteAndCancelsWhenTheErrorIsClosed() throws Exception {
        // Stands in for the user: it records that the error was shown and at once reports the
        // dialog as closed, which should make the operation finish through onDone.
        ErrorDialog errors = new ErrorDialog(frame) {
            @Override
            public void show(ErrorDialogListener listener) {
                results.add("error shown");
                listener.onDialogEvent(this);
            }
        };
        // Built through the constructor instead of create(frame) so the recording error dialog is
        // used; deleting a login the server does not have must fail.
        new DeleteAccountOperation(new GlassPaneView(frame), errors).prepare(deleteCallback(), service, "sales",
            new AccountInfo(new Account("Nobody", "nobody", "pw".toCharArray(), null, null)));
        assertEquals("error shown", next());
        assertEquals("cancelled", next());
    }

    /**
     * Shared by both delete tests: a result puts the AccountInfo in the queue, completion without
     * one puts "cancelled".
     */
    private AccountInfoDialogCallback deleteCallback() {
        return new AccountInfoDialogCallback() {
            public void onResult(DeleteAccountOperation task, AccountInfo account) {
                results.add(account);
            }

            public void onDone(DeleteAccountOperation task) {
                results.add("cancelled");
            }
        };
    }

    /**
     * Loads the domain's accounts through GetAccountsTask and waits for them; after a failure the
     * queued "cancelled" string makes the array cast throw.
     */
    private Account[] list() throws InterruptedException {
        GetAccountsTask.create(frame).load(new AccountsListener() {
            public void onSuccess(GetAccountsTask task, Account[] accounts) {
                results.add(accounts);
            }

            public void onFailure(GetAccountsTask task) {
                results.add("cancelled");
            }
        }, service, "sales");
        return (Account[]) next();
    }

    /**
     * Waits up to 20 seconds for the next callback value; a timeout gives null, which is turned
     * into an AssertionError so the test fails clearly.
     */
    private Object next() throws InterruptedException {
        Object result = results.poll(20, TimeUnit.SECONDS);
        if (result == null) {
            throw new AssertionError("no answer");
        }
        return result;
    }
}
