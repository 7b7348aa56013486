/*
 * Exercises the users tab of a domain window against a live management server: listing accounts,
 * refusing to add one, removing one, and editing a template. Each test stores its domain, template
 * and accounts directly on the server, builds presenters on hidden frames, and drives them by
 * clicking buttons and filling fields found by text or component name. Many actions finish in
 * background work, so the test waits with await. Await repeatedly evaluates a condition on the
 * event dispatch thread until it returns a value that is neither null nor false, or until 200
 * tries have passed. Every test gets a new server home and connection, and both are closed
 * afterwards.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.AccountInfo;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.AccountTemplateServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DelimitedBuffer;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.operation.AccountInfoLoader;
import com.elrorio.inet.mft.subsystems.management.RemoteManagementService;
import com.elrorio.inet.mft.subsystems.gui.ServerRule;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.util.gui.clipboard.ClipboardAction;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.gui.clipboard.ClipboardMenu;
import com.elrorio.util.keystore.KeyStoreLoader;
import com.elrorio.util.net.socket.SslSocketConnectionProtector;
import com.elrorio.util.net.ssl.SSLContextTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The domain window's users tab lists the domain's accounts, adds one from a template and removes one.
 */
public class UsersDomainTest {

    /**
     * Fresh empty directory per test, used as the server home.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ManagementServer server;
    private RemoteManagementService service;

    @Before
    public void startServer() throws Exception {
        Properties settings = new Properties();
        settings.setProperty(ManagementServer.HOME, folder.getRoot().getPath());
        // Port 0 makes the operating system choose a free port; getPort later tells the client
        // which one.
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.WEB_PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        server = new ManagementServer(settings);
        server.start();
        // The client trusts the key store the server hands out and logs in with the admin
        // credentials set above.
        service = new RemoteManagementService(new SslSocketConnectionProtector(
            SSLContextTools.createContext("TLS", KeyStoreLoader.load(server.getClientKeyStore(), ""), "", null, false),
            null, null, true, true, true, true, null),
            new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"));
        service.open();
    }

    @After
    public void stopServer() throws Exception {
        // The client is closed before the server stops so the connection ends from the client
        // side.
        service.close();
        server.stop();
    }

    @Test
    public void listsRemovesAndRefusesToAddAccounts() throws Exception {
        service.storeDomain(new DomainDescriptor("sales", ""));
        // A template must exist for the new-account flow to offer one in its chooser.
        service.storeAccountTemplate("sales", new AccountTemplate("basic", new VirtualFileDescriptor[0]));
        // The account is placed on the server through a ServerRule helper, bypassing the add path
        // that this test expects to be refused.
        ServerRule.putAccount(server, "sales", new Account("Bob B", "bob", "pw".toCharArray(), new VirtualFileDescriptor[0], null));

        JFrame frame = new JFrame();
        ClipboardContextMenu menu = new ClipboardContextMenu(new Clipboard("test"), new NoMenu());
        // The store is where the list presenter's view is read from afterwards through getView.
        UsersStore store = new UsersStore();
        // The domain combines the account list presenter with the template editing presenter; both
        // share the hidden frame and the no-op context menu.
        UsersDomain domain = new UsersDomain(UsersListPresenter.create(frame, menu, store, AccountInfoLoader.create(frame)),
            UsersEditPresenter.create(frame, menu, new UsersPanel()));
        // Only the server parameters are filled in; every other part of the context is null.
        AccountContext context = new AccountContext(service.getServerParameters(), null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null);
        // Records each component that reports finished; loading counts as done once exactly one
        // has.
        List<DomainComponent> finished = new ArrayList<DomainComponent>();
        DomainDescriptor sales = service.getDomain("sales");
        // Initialise runs on the event dispatch thread, but loading the accounts continues after
        // it returns, hence the await below.
        SwingUtilities.invokeAndWait(() -> domain.initialize(new DomainComponentListener() {
            public void onComponentFinished(DomainComponent component) {
                finished.add(component);
            }

            public void onComponentFailed(DomainComponent component) {
            }

            public void onComponentBusy(DomainComponent component) {
            }
        }, service, null, context, sales, null, new SelectionLists(new DelimitedBuffer(10))));
        AccountListView view = store.getView();
        await(() -> finished.size() == 1);
        // The list must show only the account stored directly, with logins rendered as "[login,
        // ...]" by logins().
        assertEquals("[bob]", logins(view.getAccounts()).toString());

        onEdt(() -> view.addButton.doClick());
        // The add flow opens two dialogs that share the title "New account". The first carries a
        // Template label and the second a Login label, and window() tells them apart by that
        // label.
        Window chooser = await(() -> window("New account", "Template"));
        onEdt(() -> button(chooser, "OK").doClick());
        Window editor = await(() -> window("New account", "Login"));
        onEdt(() -> {
            // Fields are found by their component names, not by visible labels.
            field(editor, "login").setText("carol");
            field(editor, "username").setText("Carol C");
            field(editor, "password").setText("pw2");
            button(editor, "OK").doClick();
        });
        // The server refuses the new account; an "Error" dialog with a Close button appears, and
        // its first label must mention the missing licence.
        Window error = await(() -> window("Error", "Close"));
        assertTrue(ServerRule.find(error, javax.swing.JLabel.class, null, 0).getText().contains("No licence"));
        onEdt(() -> button(error, "Close").doClick());
        // The server still holds only the original account, so nothing was stored by the refused
        // add.
        assertEquals("[bob]", logins(service.getAccountInfos("sales")).toString());

        onEdt(() -> {
            // Selecting the only row makes Remove act on that account.
            view.table.setRowSelectionInterval(0, 0);
            view.removeButton.doClick();
        });
        // The view is emptied once the removal completes; the server must then report no accounts
        // either.
        await(() -> view.getAccounts().isEmpty());
        assertEquals("[]", logins(service.getAccountInfos("sales")).toString());
    }

    @Test
    public void editsATemplate() throws Exception {
        service.storeDomain(new DomainDescriptor("sales", ""));
        AccountTemplate basic = new AccountTemplate("basic", new VirtualFileDescriptor[0]);
        // Owner and secured flag are set so the test can check that an edit keeps the owner and
        // that a later new template does not inherit the flag.
        basic.setOwner("ann");
        basic.setSecured(true);
        service.storeAccountTemplate("sales", basic);

        UsersPanel panel = new UsersPanel();
        UsersEditPresenter presenter = UsersEditPresenter.create(new JFrame(), new ClipboardContextMenu(new Clipboard("test"), new NoMenu()), panel);
        AccountContext context = new AccountContext(service.getServerParameters(), null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null);
        onEdt(() -> {
            // The presenter is initialised with the template list passed in rather than loaded
            // from the server.
            presenter.initialize(service, context, "sales", new SelectionLists(new DelimitedBuffer(10)), Collections.singletonList(basic));
            panel.table.setRowSelectionInterval(0, 0);
            panel.editButton.doClick();
        });
        // The edit dialog reuses the "New template" title and is recognised by its Template label.
        Window editor = await(() -> window("New template", "Template"));
        onEdt(() -> {
            // The form must be filled from the selected template before it is changed.
            assertEquals("basic", field(editor, "templateName").getText());
            field(editor, "email").setText("sales@example.com");
            button(editor, "OK").doClick();
        });
        // Once the dialog has closed, the test reads the stored template directly from the server.
        await(() -> !editor.isShowing());
        AccountTemplate stored = ((AccountTemplateServiceDescriptor) service.getDomain("sales")
            .findServiceDescriptor(AccountTemplateServiceDescriptor.class)).getTemplates()[0];
        assertEquals("sales@example.com", stored.getEmailAddress());
        // The owner is not on the part of the form that was touched, so the edit must preserve it.
        assertEquals("ann", stored.getOwner());
        // Editing replaces the template in the panel's list instead of adding a second one.
        assertEquals(1, panel.templates.size());
        onEdt(() -> panel.addButton.doClick());
        Window added = await(() -> window("New template", "Template"));
        // A new template starts unsecured even though the last edited one was secured, so the form
        // keeps no state from the previous edit.
        onEdt(() -> assertFalse(((AbstractButton) find(added, "Secured")).isSelected()));
    }

    /**
     * Maps accounts to their login names in list order, so toString gives strings such as "[bob]"
     * or "[]" for the assertions.
     */
    private static List<String> logins(List<AccountInfo> accounts) {
        List<String> logins = new ArrayList<String>();
        for (AccountInfo account : accounts) {
            logins.add(account.getLogin());
        }
        return logins;
    }

    /**
     * Runs the action on the event dispatch thread and blocks until it has finished.
     */
    private static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    /**
     * Each try evaluates the condition on the event dispatch thread and wraps checked exceptions
     * in RuntimeException. Because a value is accepted unless it is null or Boolean.FALSE, a
     * boolean condition succeeds on true and a lookup such as window() succeeds on the object it
     * finds. There are up to 200 tries, 50 ms apart (about 10 seconds), before an AssertionError.
     */
    private static <T> T await(Callable<T> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            // A one-element array carries the result out of the lambda, which cannot assign to a
            // local variable.
            T[] result = (T[]) new Object[1];
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result[0] = condition.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            if (result[0] != null && !Boolean.FALSE.equals(result[0])) {
                return result[0];
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Returns the first showing dialog with this exact title that also contains a button or label
     * with the given text, or null so that await keeps polling.
     */
    private static Window window(String title, String label) {
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && window instanceof java.awt.Dialog && title.equals(((java.awt.Dialog) window).getTitle())
                && find(window, label) != null) {
                return window;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first text component whose component name equals name; returns
     * null when there is none.
     */
    private static JTextComponent field(Container root, String name) {
        for (Component c : root.getComponents()) {
            if (c instanceof JTextComponent && name.equals(c.getName())) {
                return (JTextComponent) c;
            }
            if (c instanceof Container) {
                JTextComponent found = field((Container) c, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static AbstractButton button(Container root, String text) {
        return (AbstractButton) find(root, text);
    }

    /**
     * Depth-first search for the first button or label whose text matches. && binds tighter than
     * ||, so either kind qualifies. Returns null when nothing matches.
     */
    private static Component find(Container root, String text) {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())
                || c instanceof javax.swing.JLabel && text.equals(((javax.swing.JLabel) c).getText())) {
                return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Popup with empty methods so no context menu ever appears during the tests.
     */
    private static class NoMenu implements ClipboardMenu {
        public void show(ClipboardAction action, Component component, int x, int y) {
        }

        public void hide() {
        }

        public void setCopyEnabled(boolean enabled) {
        }

        public void setCutEnabled(boolean enabled) {
        }

        public void setPasteEnabled(boolean enabled) {
        }
    }
}
