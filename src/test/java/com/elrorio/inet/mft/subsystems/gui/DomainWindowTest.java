/*
 * Drives the Manager's Swing screens end to end against the management server that ServerRule
 * starts for each test. Each test starts the Manager in a fresh home folder and reaches a screen
 * by clicking and typing into components found by type and position. It then checks what the
 * server or a settings file holds. Every Swing access goes through onEdt, which blocks until the
 * event thread has run the action. Meanwhile await and ServerRule.waitFor poll from the test
 * thread so that asynchronous operations can finish.
 */
package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.inet.mft.workflow.actions.PGPDecryptFileAction;
import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.TradingPartnerServiceDescriptor;
import com.elrorio.inet.mft.events.DirectoryMonitorFileAgedEvent;
import com.elrorio.inet.mft.management.descriptors.DatastoreServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.EventServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.domain.drectorymonitors.DirectoryMonitorListView;
import com.elrorio.inet.mft.subsystems.gui.domain.dropzones.DropZonesView;
import com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ResourceListPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.users.AccountListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The Manager's settings and the domain window's screens (on a new domain) as the Manager's start builds them.
 */
public class DomainWindowTest {

    /**
     * Starts a fresh management server and service before each test and stops them after; its
     * temporary folder also holds the Manager's home folder.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Runs both before and after each test because Window.getWindows keeps returning undisposed
     * windows, and waitFor and newWindow would otherwise match a dialog left from another test.
     */
    @Before
    @After
    public void closeWindows() throws Exception {
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    @Test
    public void settingsStoresTheStartChoices() throws Exception {
        // Manager.start builds Swing components, so it is called on the event thread.
        File home = rule.newFolder("manager");
        onEdt(() -> Manager.start(home, rule.service));
        // Looks up whichever frame is showing and clicks the Settings... item of its first menu,
        // instead of holding a reference to the frame.
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JFrame && window.isShowing()) {
                    JMenu server = ((JFrame) window).getJMenuBar().getMenu(0);
                    for (int i = 0; i < server.getItemCount(); i++) {
                        // JMenu.getItem returns null for entries that are not menu items, such as
                        // separators, so those are skipped.
                        if (server.getItem(i) != null && "Settings...".equals(server.getItem(i).getText())) {
                            server.getItem(i).doClick();
                        }
                    }
                }
            }
        });
        JDialog settings = ServerRule.waitFor("Settings");
        onEdt(() -> {
            // Clears the second check box in depth-first order and confirms; the stored state must
            // then have prompt false and autoConnect true.
            ServerRule.find(settings, JCheckBox.class, null, 1).setSelected(false);
            ServerRule.find(settings, AbstractButton.class, "OK", 0).doClick();
        });
        // The file is read as soon as the event-thread task returns, with no polling, so the OK
        // click must have written it by then.
        ConnectionState state = new ObjectFile<ConnectionState>(new File(home, "connection-state.dat")).read();
        assertFalse(state.prompt);
        assertTrue(state.autoConnect);
        assertFalse(settings.isVisible());
    }

    @Test
    public void reverseProxiesAddOpensTheChooser() throws Exception {
        JDialog domain = openDomain();
        ResourceListPanel panel = ServerRule.find(domain.getContentPane(), ResourceListPanel.class, null, 0);
        click(panel, "Add");
        // Passing the domain dialog as the one to skip and no title accepts any other showing
        // dialog as the chooser.
        assertNotNull(await(() -> newWindow(domain, null)));
    }

    @Test
    public void usersAddWithoutATemplateIsRefusedByTheLicence() throws Exception {
        JDialog domain = openDomain();
        click(ServerRule.find(domain.getContentPane(), AccountListView.class, null, 0), "Add");
        // The template chooser and the editor that follows share the title New account, so the
        // editor is found by newWindow with the chooser excluded.
        Window chooser = ServerRule.waitFor("New account");
        click(chooser, "OK");
        Window editor = await(() -> newWindow(chooser, "New account"));
        onEdt(() -> {
            // The name goes into text field 1 in depth-first order and the password into the first
            // password field.
            type(editor, 1, "carol");
            ((JPasswordField) ServerRule.find(editor, JPasswordField.class, null, 0)).setText("pw");
            ServerRule.find(editor, AbstractButton.class, "OK", 0).doClick();
        });
        // The refusal arrives as an Error dialog whose first label names the missing licence, and
        // the server must then hold no account in domain demo.
        Window error = await(() -> newWindow(editor, "Error"));
        assertTrue(ServerRule.find(error, JLabel.class, null, 0).getText().contains("No licence"));
        assertEquals(0, rule.service.getAccounts("demo").length);
    }

    @Test
    public void directoryMonitorsRefresh() throws Exception {
        JDialog domain = openDomain();
        // Only checks that the Refresh click runs on the event thread without throwing; an
        // exception would reach the test through invokeAndWait.
        click(ServerRule.find(domain.getContentPane(), DirectoryMonitorListView.class, null, 0), "Refresh");
    }

    @Test
    public void dropZonesNewOpensTheEditor() throws Exception {
        JDialog domain = openDomain();
        click(ServerRule.find(domain.getContentPane(), DropZonesView.class, null, 0), "New...");
        assertNotNull(await(() -> newWindow(domain, null)));
    }

    @Test
    public void tradingPartnersAddsAnAftpPartnerWithItsPort() throws Exception {
        JDialog domain = openDomain();
        click(tab(domain, "Trading partners"), "Add");
        Window form = ServerRule.waitFor("New trading partner");
        onEdt(() -> {
            // The combo box's own renderer draws each item into a throwaway JList so that the
            // shown text, not the item object, is compared. No shown text may contain @, and the
            // item shown as AFTP is selected.
            JComboBox<Object> protocols = ServerRule.find(form, JComboBox.class, null, 0);
            JList<Object> list = new JList<Object>();
            for (int i = 0; i < protocols.getItemCount(); i++) {
                Object shown = ((JLabel) protocols.getRenderer().getListCellRendererComponent(list, protocols.getItemAt(i), i, false, false)).getText();
                assertFalse(shown.toString(), shown.toString().contains("@"));
                if ("AFTP".equals(shown)) {
                    protocols.setSelectedIndex(i);
                }
            }
            // Text fields 0, 3 and 4 in depth-first order take the name, host and port; the fields
            // in between keep their values.
            type(form, 0, "acme");
            type(form, 3, "localhost");
            type(form, 4, "3000");
            ServerRule.find(form, AbstractButton.class, "OK", 0).doClick();
        });
        // Returning null keeps await polling until the partner descriptor exists and holds at
        // least one partner. The port typed as the text 3000 must come back as the int 3000, and
        // the protocol shown as AFTP as lowercase aftp.
        TradingPartner stored = await(() -> {
            TradingPartnerServiceDescriptor partners = (TradingPartnerServiceDescriptor) rule.service.getDomain("demo")
                .findServiceDescriptor(TradingPartnerServiceDescriptor.class);
            return partners == null || partners.getPartners().length == 0 ? null : partners.getPartners()[0];
        });
        assertEquals("aftp", stored.getProtocol());
        assertEquals(3000, stored.getPort());
    }

    @Test
    public void datastoreAppliesTheChosenDatastore() throws Exception {
        JDialog domain = openDomain();
        Container page = tab(domain, "Datastore");
        // Selecting by value requires the combo box to hold the string Database itself.
        onEdt(() -> ServerRule.find(page, JComboBox.class, null, 0).setSelectedItem("Database"));
        click(page, "Apply");
        DatastoreServiceDescriptor stored = await(() -> (DatastoreServiceDescriptor) rule.service.getDomain("demo")
            .findServiceDescriptor(DatastoreServiceDescriptor.class));
        assertEquals("Database", stored.getType());
    }

    @Test
    public void triggersPageOpensTheTriggerEditor() throws Exception {
        JDialog domain = openDomain();
        // The outer call finds the Triggers page of the domain window, and the inner call finds a
        // Triggers page of a tabbed pane inside it.
        Container page = tab(tab(domain, "Triggers"), "Triggers");
        // The page's first text field names the trigger, and the wizard that Add opens is titled
        // with that name.
        onEdt(() -> type(page, 0, "decrypt"));
        click(page, "Add");
        JDialog wizard = ServerRule.waitFor("decrypt");
        onEdt(() -> {
            JComboBox<Object> events = ServerRule.find(wizard, JComboBox.class, null, 0);
            // The event combo box holds classes, and its renderer must show just the simple class
            // name.
            events.setSelectedItem(DirectoryMonitorFileAgedEvent.class);
            assertEquals("DirectoryMonitorFileAgedEvent", ((JLabel) events.getRenderer().getListCellRendererComponent(
                new JList<Object>(), events.getSelectedItem(), 0, false, false)).getText());
        });
        // Two Next > clicks reach the page whose Add button opens the Action dialog.
        click(wizard, "Next >");
        click(wizard, "Next >");
        click(wizard, "Add");
        JDialog form = ServerRule.waitFor("Action");
        onEdt(() -> ServerRule.find(form, JComboBox.class, null, 0).setSelectedItem(PGPDecryptFileAction.class));
        // The key label is polled for anywhere in the form's component tree once the decrypt
        // action is chosen.
        assertTrue(await(() -> hasLabel(form, "Private decryption key:")));
        onEdt(() -> {
            type(form, 0, "in/report.pgp");
            ServerRule.find(form, AbstractButton.class, "OK", 0).doClick();
            // OK and Finish run in one event-thread task in that order, so the action is confirmed
            // before the wizard finishes.
            ServerRule.find(wizard, AbstractButton.class, "Finish", 0).doClick();
        });
        EventServiceDescriptor events = await(() -> (EventServiceDescriptor) rule.service.getDomain("demo")
            .findServiceDescriptor(EventServiceDescriptor.class));
        assertEquals("decrypt", events.getTriggers().get(0).getName());
    }

    /** The page of the domain window, or of one of its pages, under the title. */
    static Container tab(JDialog domain, String title) {
        // Searches from the content pane, where the dialog's own components live.
        return tab(domain.getContentPane(), title);
    }

    static Container tab(Container container, String title) {
        // Tries tabbed panes in depth-first order until one has a page with the title. When the
        // container itself is a JTabbedPane it is tried as i = 0, and the panes inside it are then
        // tried from i = 1 with index i - 1. With no matching page, find eventually returns null
        // and indexOfTab throws instead of returning.
        for (int i = 0; ; i++) {
            JTabbedPane tabs = container instanceof JTabbedPane && i == 0 ? (JTabbedPane) container
                : ServerRule.find(container, JTabbedPane.class, null, i - (container instanceof JTabbedPane ? 1 : 0));
            int index = tabs.indexOfTab(title);
            if (index >= 0) {
                // Returned as a Container so that find and a nested tab call can search the page.
                return (Container) tabs.getComponentAt(index);
            }
        }
    }

    /**
     * Takes the Manager from start to an open domain window named demo: the Connections dialog,
     * then New Domain, then the window titled demo.
     */
    private JDialog openDomain() throws Exception {
        File home = rule.newFolder("manager");
        onEdt(() -> Manager.start(home, rule.service));
        JDialog connections = ServerRule.waitFor("Connections");
        onEdt(() -> {
            type(connections, 0, "local");
            // ServerRule configures port 0, so the actual port is read back from the running
            // server; fields 0, 2, 4 and 5 take name, port, user and password.
            type(connections, 2, String.valueOf(rule.server.getPort()));
            type(connections, 4, "admin");
            type(connections, 5, "secret");
            ServerRule.find(connections, AbstractButton.class, "Add", 0).doClick();
        });
        JDialog newDomain = ServerRule.waitFor("New Domain");
        onEdt(() -> {
            type(newDomain, 0, "demo");
            ServerRule.find(newDomain, AbstractButton.class, "OK", 0).doClick();
        });
        JDialog domain = ServerRule.waitFor("demo");
        // The domain window counts as ready once the first label in its content pane reads ACTIVE;
        // callers act only after that.
        await(() -> "ACTIVE".equals(ServerRule.find(domain.getContentPane(), JLabel.class, null, 0).getText()));
        return domain;
    }

    static boolean hasLabel(Container container, String text) {
        // Every child is descended into, since a JLabel is itself a Container, and the first match
        // ends the search.
        for (Component child : container.getComponents()) {
            if (child instanceof JLabel && text.equals(((JLabel) child).getText())
                || child instanceof Container && hasLabel((Container) child, text)) {
                return true;
            }
        }
        return false;
    }

    /** A dialog shown besides the one given, under the title if one is given. */
    static Window newWindow(Window besides, String title) {
        // Returns the first match in Window.getWindows order, so with several other dialogs
        // showing, which one comes back depends on that order.
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && window instanceof JDialog && window != besides
                && (title == null || title.equals(((JDialog) window).getTitle()))) {
                return window;
            }
        }
        return null;
    }

    private static void type(Container container, int index, String text) {
        // Touches Swing state, so callers run it inside onEdt.
        ServerRule.find(container, JTextField.class, null, index).setText(text);
    }

    static void click(Container container, String text) throws Exception {
        onEdt(() -> ServerRule.find(container, AbstractButton.class, text, 0).doClick());
    }

    static void onEdt(Runnable action) throws Exception {
        // invokeAndWait cannot be called from the event thread itself, so onEdt is only for the
        // test thread. An exception inside the action reaches the caller wrapped in
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(action);
    }

    static <T> T await(Callable<T> condition) throws Exception {
        // Evaluates the condition on the event thread up to 200 times, 50 ms apart, about 10
        // seconds in all. A non-null result other than Boolean.FALSE is returned, so a boolean
        // condition yields TRUE and a lookup yields the object found. Null or false means try
        // again.
        for (int i = 0; i < 200; i++) {
            // A one-element array carries the result out of the lambda, which can only capture
            // effectively final locals.
            Object[] result = new Object[1];
            onEdt(() -> {
                try {
                    result[0] = condition.call();
                } catch (Exception e) {
                    // Runnable.run cannot throw checked exceptions, so they are wrapped unchecked
                    // and reach the test through invokeAndWait.
                    throw new IllegalStateException(e);
                }
            });
            if (result[0] != null && !Boolean.FALSE.equals(result[0])) {
                return (T) result[0];
            }
            Thread.sleep(50);
        }
        // Reached only after all 200 tries gave null or false.
        throw new AssertionError("timed out");
    }
}
