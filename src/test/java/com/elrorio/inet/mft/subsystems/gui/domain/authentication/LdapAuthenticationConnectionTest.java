/*
 * Runs an in-memory LDAP directory with one user and a management server holding a domain sales,
 * both on loopback. It drives the LDAP authentication panel: load the domain, fill host, port and
 * user DN pattern, save, then poll the server for the saved descriptor. It then uses the panel's
 * test dialog twice, once with the right password and once with a wrong one. Each answer is read
 * from the dialog that appears. The presenter is wired by hand from its view, dialogs, variable
 * picker, test dialog and test operation.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication;

import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.LDAPAccessAuthenticationServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DelimitedBuffer;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldap.LdapAuthenticationDialogs;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldap.LdapAuthenticationPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldap.LdapAuthenticationView;
import com.elrorio.inet.mft.subsystems.gui.operation.AuthenticationTestOperation;
import com.elrorio.inet.mft.subsystems.gui.variable.VariablePicker;
import com.elrorio.inet.mft.subsystems.management.RemoteManagementService;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.gui.clipboard.ClipboardMenu;
import com.elrorio.util.keystore.KeyStoreLoader;
import com.elrorio.util.net.socket.SslSocketConnectionProtector;
import com.elrorio.util.net.ssl.SSLContextTools;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.Component;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The LDAP authentication panel saves its settings to a domain of a management server and tests them against an LDAP server.
 */
public class LdapAuthenticationConnectionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private InMemoryDirectoryServer ldap;
    private ManagementServer server;
    private RemoteManagementService service;

    @Before
    public void startServers() throws Exception {
        // The base entry dc=sales is added before the user entry under it.
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=sales");
        // Listens on loopback at port 0, so the real port is read later with getListenPort.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
        ldap = new InMemoryDirectoryServer(config);
        ldap.add("dn: dc=sales", "objectClass: domain", "dc: sales");
        // jdoe with password pw is the directory's only user, reached through the pattern
        // uid={0},dc=sales set on the view.
        ldap.add("dn: uid=jdoe,dc=sales", "objectClass: inetOrgPerson", "uid: jdoe", "cn: John", "sn: Doe", "userPassword: pw");
        ldap.startListening();
        Properties settings = new Properties();
        settings.setProperty(ManagementServer.HOME, folder.getRoot().getPath());
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.WEB_PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        server = new ManagementServer(settings);
        server.start();
        // TLS to the management server uses the client key store the server provides, with the
        // admin login configured above.
        service = new RemoteManagementService(new SslSocketConnectionProtector(
            SSLContextTools.createContext("TLS", KeyStoreLoader.load(server.getClientKeyStore(), ""), "", null, false),
            null, null, true, true, true, true, null),
            new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"));
        // The service is opened and domain sales stored before the test, so getDomain("sales")
        // finds it.
        service.open();
        service.storeDomain(new DomainDescriptor("sales", ""));
    }

    @After
    public void stopServers() throws Exception {
        // Stops everything in reverse order of starting.
        service.close();
        server.stop();
        ldap.shutDown(true);
    }

    @Test
    public void savesTheSettingsAndTestsTheConnection() throws Exception {
        final JDialog parent = new JDialog();
        // A dynamic proxy that answers every call with null supplies the ClipboardMenu that the
        // context menu needs.
        ClipboardMenu menu = (ClipboardMenu) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ClipboardMenu.class}, (p, m, a) -> null);
        final AuthenticationDialog tester = new AuthenticationDialog(parent, new ClipboardContextMenu(new Clipboard("test"), menu));
        final LdapAuthenticationView view = new LdapAuthenticationView();
        // The presenter is built from the same view and parent dialog as the panel, so setting
        // fields on the view feeds what save sends.
        final LdapAuthenticationPresenter presenter = new LdapAuthenticationPresenter(view, new AuthTypePanel(view),
                new LdapAuthenticationDialogs(parent), VariablePicker.create(parent), tester, AuthenticationTestOperation.create(parent));
        final AuthenticationPanel panel = AuthenticationPanel.create(parent, presenter);
        final DomainDescriptor sales = service.getDomain("sales");
        // The save wait below ends only once the dialog's glass pane is this same component again,
        // as well as when a saved descriptor exists.
        final Component glassPane = parent.getGlassPane();
        SwingUtilities.invokeAndWait(() -> {
            parent.setVisible(true);
            // Every AccountContext argument is null here; load gets the live service and the sales
            // descriptor.
            panel.load(service, new AccountContext(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null),
                    sales, new SelectionLists(new DelimitedBuffer(10)));
            view.setHost("127.0.0.1");
            view.setPort(ldap.getListenPort());
            view.setUserDnPattern("uid={0},dc=sales");
            // Showing the dialog, loading, setting host, port and pattern, and saving all run in
            // one event-thread task, in that order.
            presenter.save();
        });
        LDAPAccessAuthenticationServiceDescriptor saved = null;
        // Polls the server every 100 ms for up to 300 rounds. If no descriptor appears, saved
        // stays null and the assertions below fail.
        for (int i = 0; i < 300 && (saved == null || parent.getGlassPane() != glassPane); i++) {
            Thread.sleep(100);
            saved = (LDAPAccessAuthenticationServiceDescriptor) service.getDomain("sales").findServiceDescriptor(LDAPAccessAuthenticationServiceDescriptor.class);
        }
        assertEquals(ldap.getListenPort(), saved.getPort());
        assertEquals("uid={0},dc=sales", saved.getUserDNPattern());

        // The answer is title and message joined by ": ", here the title LDAP authentication and
        // the message The user was authenticated.
        assertEquals("LDAP authentication: The user was authenticated.", test(presenter, tester, "pw"));
        assertTrue(test(presenter, tester, "wrong").startsWith("Error: "));
    }

    // signs in as jdoe through the test dialog and closes the dialog that answers, giving its title and message
    private static String test(LdapAuthenticationPresenter presenter, AuthenticationDialog tester, String password) throws Exception {
        // testConnection opens the test dialog, and the name and password are typed in the same
        // event-thread task.
        SwingUtilities.invokeAndWait(() -> {
            presenter.testConnection();
            tester.usernameField.setText("jdoe");
            tester.passwordField.setText(password);
        });
        // If the click shows a modal dialog, doClick does not return until that dialog closes, so
        // it is queued with invokeLater to leave the test thread free to find and dispose the
        // answer.
        SwingUtilities.invokeLater(tester.okButton::doClick);
        final String[] answer = new String[1];
        // Polls every 100 ms for up to 300 rounds. The answer is the first showing dialog that is
        // not the test dialog, has a title, and has a JOptionPane or JLabel as its first content
        // component.
        for (int i = 0; i < 300 && answer[0] == null; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                for (Window window : Window.getWindows()) {
                    if (answer[0] == null && window.isShowing() && window instanceof JDialog && window != tester.dialog
                            && !"".equals(((JDialog) window).getTitle()) && ((JDialog) window).getContentPane().getComponentCount() > 0
                            && (((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane
                                || ((JDialog) window).getContentPane().getComponent(0) instanceof JLabel)) {
                        Component content = ((JDialog) window).getContentPane().getComponent(0);
                        // The message comes from the JOptionPane or the label's text; a dialog
                        // titled Error with message X gives Error: X. Disposing it closes the
                        // answer so the next call starts clean.
                        answer[0] = ((JDialog) window).getTitle() + ": " + (content instanceof JOptionPane ? ((JOptionPane) content).getMessage()
                                : ((JLabel) content).getText());
                        window.dispose();
                    }
                }
            });
        }
        // Fails when no answering dialog showed within the 300 rounds.
        assertNotNull("no answer", answer[0]);
        return answer[0];
    }
}
