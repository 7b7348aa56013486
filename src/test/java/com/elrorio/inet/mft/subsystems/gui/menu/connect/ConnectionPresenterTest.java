/*
 * Checks the connect dialog end to end. A saved connection named "local" points at the rule's
 * server with empty credentials, and the user types a username and password into the dialog. The
 * presenter is built from file-backed stores in the rule's root for saved connections, connection
 * state and manager properties. Its listener pushes connection, account context and statistics
 * into a queue in that order, or a marker on cancel, and the test takes them out with timeouts.
 * Finally it checks that the service is open and that the typed username was written to the
 * properties file.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.connect;

import com.elrorio.inet.mft.ServerStatistics;
import com.elrorio.inet.mft.management.common.ManagerConfigurationFile;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.ClipboardPopup;
import com.elrorio.inet.mft.subsystems.gui.ConnectionState;
import com.elrorio.inet.mft.subsystems.gui.DataFileConnectionStore;
import com.elrorio.inet.mft.subsystems.gui.ObjectFile;
import com.elrorio.inet.mft.subsystems.gui.ServerRule;
import com.elrorio.inet.mft.subsystems.management.ManagerConnection;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.io.FileSource;

import org.junit.Rule;
import org.junit.Test;

import java.awt.Toolkit;
import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ConnectionPresenterTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void connectsWithTheCredentialsTypedInTheConnectDialog() throws Exception {
        Set<ManagerConnection> saved = new LinkedHashSet<ManagerConnection>();
        // Empty username and password, so only the values typed into the dialog can log in.
        saved.add(new ManagerConnection("local", "127.0.0.1", rule.server.getPort(), 10000L, "", ""));
        File connections = new File(rule.getRoot(), "connections.dat");
        // Writes the saved connection set to the file that the connection store below reads.
        new ObjectFile<Set<ManagerConnection>>(connections).write(saved);
        File configFile = new File(rule.getRoot(), "manager.properties");
        // Room for the three success values, or for the single cancel marker.
        final BlockingQueue<Object> outcome = new ArrayBlockingQueue<Object>(4);
        final ConnectionPresenter presenter = DirectConnectPresenter.create(rule.mainPanel.getFrame(),
                new ClipboardContextMenu(Toolkit.getDefaultToolkit().getSystemClipboard(), new ClipboardPopup()),
                new ObjectFile<ConnectionState>(new File(rule.getRoot(), "state.dat")), new ConnectionState("local", true, false),
                new DataFileConnectionStore(new ObjectFile<Set<ManagerConnection>>(connections)),
                new ManagerConfigurationFile(new FileSource(configFile)));
        // Initialise is queued rather than waited on; the test instead waits for the dialog titled
        // "Connect" to appear.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                presenter.initialize(new ConnectListener() {
                    public void onConnected(ConnectionPresenter connect, ManagerConnection connection, AccountContext context, ServerStatistics statistics) {
                        outcome.add(connection);
                        outcome.add(context);
                        outcome.add(statistics);
                    }

                    public void onCancelled(ConnectionPresenter connect) {
                        outcome.add("cancelled");
                    }
                }, rule.service);
            }
        });
        final JDialog dialog = ServerRule.waitFor("Connect");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The first text field in find order takes the username and the second takes the
                // password.
                ServerRule.find(dialog, JTextField.class, null, 0).setText("admin");
                ServerRule.find(dialog, JTextField.class, null, 1).setText("secret");
                ServerRule.find(dialog, JButton.class, "Connect", 0).doClick();
            }
        });
        // Each poll waits up to 30 seconds and returns null on timeout, which then fails the cast
        // or the call on it.
        assertEquals("local", ((ManagerConnection) outcome.poll(30, TimeUnit.SECONDS)).getName());
        assertNotNull(((AccountContext) outcome.poll(30, TimeUnit.SECONDS)).getServerInfo().getOsName());
        assertTrue(outcome.poll(30, TimeUnit.SECONDS) instanceof ServerStatistics);
        assertTrue(rule.service.isOpen());
        // A new reader on the same file confirms that the typed username was saved.
        assertEquals("admin", new ManagerConfigurationFile(new FileSource(configFile)).read().getUsername());
    }
}
