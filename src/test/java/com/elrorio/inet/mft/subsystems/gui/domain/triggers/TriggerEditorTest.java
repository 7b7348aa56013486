/*
 * Starts a management server in a temporary folder, connects to it and stores a domain "sales". It
 * then puts a trigger panel in a shown dialog and starts it with an empty trigger list. Entering a
 * name and clicking Add opens a wizard titled with that name. In it the test sets a description,
 * event, expression and a PGP decrypt action, whose form first rejects an empty file. After Finish
 * it reads the server's private core by reflection and polls until "sales" has a trigger, then
 * checks the trigger's fields and the panel's list. A second wizard is cancelled and must leave
 * the list at one trigger.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import com.elrorio.inet.mft.events.DirectoryMonitorFileAgedEvent;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.standin.ServerCore;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DelimitedBuffer;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.management.RemoteManagementService;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.inet.mft.workflow.ActionContext;
import com.elrorio.inet.mft.workflow.Trigger;
import com.elrorio.inet.mft.workflow.actions.PGPDecryptFileAction;
import com.elrorio.util.Browser;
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
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;

/**
 * The trigger editor adding a trigger to a domain of a management server started in the test.
 */
public class TriggerEditorTest {

    /**
     * Server home directory for this test only.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ManagementServer server;
    private RemoteManagementService service;

    /**
     * Ports "0" make the server choose free ports, and the client connection reads the chosen port
     * after start.
     */
    @Before
    public void startServer() throws Exception {
        Properties settings = new Properties();
        settings.setProperty(ManagementServer.HOME, folder.getRoot().getPath());
        settings.setProperty(ManagementServer.PORT, "0");
        settings.setProperty(ManagementServer.WEB_PORT, "0");
        settings.setProperty(ManagementServer.ADMIN_USERNAME, "admin");
        settings.setProperty(ManagementServer.ADMIN_PASSWORD, "secret");
        server = new ManagementServer(settings);
        server.start();
        service = new RemoteManagementService(new SslSocketConnectionProtector(
            SSLContextTools.createContext("TLS", KeyStoreLoader.load(server.getClientKeyStore(), ""), "", null, false),
            null, null, true, true, true, true, null),
            new ManagerConfiguration("127.0.0.1", server.getPort(), 10000L, "admin", "secret"));
        service.open();
        service.storeDomain(new DomainDescriptor("sales", ""));
    }

    @After
    public void stopServer() throws Exception {
        service.close();
        server.stop();
    }

    @Test
    public void addsATriggerWithAnEventAnExpressionAndAnAction() throws Exception {
        final JDialog parent = new JDialog();
        // A one-element array so the lambda on the event thread can hand the panel it builds back
        // to the test thread.
        final TriggerPanel[] panel = new TriggerPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new TriggerPanel(parent, new ClipboardContextMenu(new Clipboard("test"), (ClipboardMenu) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ClipboardMenu.class}, (proxy, method, args) -> null)));
            // The dialog is packed and shown before the panel starts because find only matches
            // components that are showing.
            parent.getContentPane().add(panel[0].getComponent());
            parent.pack();
            parent.setVisible(true);
            // All seventeen context arguments are null, so starting the panel and adding a trigger
            // must not need any of them.
            panel[0].start(service, "sales", new DomainHost(new Browser()), new AccountContext(null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null),
                new SelectionLists(new DelimitedBuffer(10)), new ArrayList<Trigger>());
            panel[0].nameField.setText("decrypt");
            panel[0].addButton.doClick();
        });
        final Window wizard = waitFor(() -> findWindow("decrypt"));
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) find(wizard, JTextField.class, null, 0)).setText("Decrypts aged files");
            // The asserted count pins the size of the event list as loaded; adding or removing an
            // event breaks this line, as do the table and action counts below.
            assertEquals(65, ((JComboBox) find(wizard, JComboBox.class, null, 0)).getItemCount());
            ((JComboBox) find(wizard, JComboBox.class, null, 0)).setSelectedItem(DirectoryMonitorFileAgedEvent.class);
            // After Next, find counts only showing components, so index 0 resolves to a component
            // on the page now in view even if earlier pages still hold components of the same
            // type.
            button(wizard, "Next >").doClick();
            ((JTextArea) find(wizard, JTextArea.class, null, 0)).setText("age > 10");
            assertEquals(29, ((JTable) find(wizard, JTable.class, null, 0)).getRowCount());
            button(wizard, "Next >").doClick();
            button(wizard, "Add").doClick();
        });
        final Window form = waitFor(() -> findWindow("Action"));
        SwingUtilities.invokeAndWait(() -> {
            JComboBox actions = (JComboBox) find(form, JComboBox.class, null, 0);
            assertEquals(98, actions.getItemCount());
            actions.setSelectedItem(PGPDecryptFileAction.class);
        });
        // OK is clicked with the file still empty. The label is read from the test thread after
        // this block returns.
        SwingUtilities.invokeAndWait(() -> button(form, "OK").doClick());
        // find returns null if no showing label has this text, and getText on that null throws, so
        // the line fails unless the form shows the message. The same form is then reused to enter
        // the file.
        assertEquals("Enter the file.", ((JLabel) find(form, JLabel.class, "Enter the file.", 0)).getText());
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) find(form, JTextField.class, null, 0)).setText("in/report.pgp");
            button(form, "OK").doClick();
            button(wizard, "Finish").doClick();
        });

        // ManagementServer keeps its core in a private field, so reflection is used to read the
        // triggers stored for the domain directly.
        Field field = ManagementServer.class.getDeclaredField("core");
        field.setAccessible(true);
        final ServerCore core = (ServerCore) field.get(server);
        // Polls until the domain has at least one trigger, because Finish stores it after the
        // click returns.
        List<Trigger> stored = waitFor(() -> core.triggers("sales").isEmpty() ? null : core.triggers("sales"));
        Trigger trigger = stored.get(0);
        assertEquals("decrypt", trigger.getName());
        assertEquals("Decrypts aged files", trigger.getDescription());
        assertEquals(DirectoryMonitorFileAgedEvent.class, trigger.getEventClass());
        assertEquals("age > 10", trigger.getExpression());
        ActionContext action = trigger.getActions().get(0);
        assertEquals(PGPDecryptFileAction.class, action.getActionClass());
        assertEquals("in/report.pgp", action.getParameter("file"));
        // The panel's own list must also hold exactly the one new trigger.
        assertEquals(1, panel[0].getTriggers().size());

        SwingUtilities.invokeAndWait(() -> {
            panel[0].nameField.setText("other");
            panel[0].addButton.doClick();
        });
        final Window cancelled = waitFor(() -> findWindow("other"));
        // Cancelling the second wizard must leave the panel's list unchanged.
        SwingUtilities.invokeAndWait(() -> button(cancelled, "Cancel").doClick());
        assertEquals(1, panel[0].getTriggers().size());
    }

    /**
     * Up to 300 tries 100 ms apart; a null result means keep waiting, and running out ends in
     * AssertionError.
     */
    private static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            T result = condition.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Returns the first showing JDialog with exactly this title, or null.
     */
    private static Window findWindow(String title) {
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && window instanceof JDialog && title.equals(((JDialog) window).getTitle())) {
                return window;
            }
        }
        return null;
    }

    private static AbstractButton button(Container container, String text) {
        return (AbstractButton) find(container, AbstractButton.class, text, 0);
    }

    /**
     * Wraps the index in a one-element array so that recursive calls share one countdown.
     */
    private static Component find(Container container, Class<?> type, String text, int index) {
        return find(container, type, text, new int[]{index});
    }

    /**
     * Depth-first search for the index-th showing component of the type. The counter drops only on
     * a full match, so index 0 returns the first match. When text is given, labels are compared by
     * their own text and any other type is cast to AbstractButton, so text works only for labels
     * and buttons.
     */
    private static Component find(Container container, Class<?> type, String text, int[] count) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && child.isShowing() && (text == null || text.equals(child instanceof JLabel
                ? ((JLabel) child).getText() : ((AbstractButton) child).getText())) && count[0]-- == 0) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, type, text, count);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
