/*
 * Drives the Manager's Swing screens against a live management server held by ServerRule, the way
 * a user would. openDomain starts the Manager, fills the connection dialog, and opens either a new
 * domain or one stored beforehand through rule.service. Tests find tabs, tables, lists and buttons
 * by type and label, change them on the event dispatch thread through invokeAndWait, click and
 * type, and poll with waitFor until the screen or the server's stored state shows the result. Some
 * state is read or written through the server's core via reflection.
 */
package com.elrorio.inet.mft.subsystems.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JEditorPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import com.elrorio.inet.mft.LogRecord;
import com.elrorio.inet.mft.LogSearch;
import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.management.descriptors.DBLogServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.FileLogServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.LogConfiguration;
import com.elrorio.inet.mft.management.descriptors.LogServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.inet.mft.audit.reporting.metricses.DailyStatistics;
import com.elrorio.inet.mft.audit.reporting.metricses.GeneralStatistics;
import com.elrorio.inet.mft.standin.ServerCore;
import com.elrorio.inet.mft.subsystems.management.server.ManagementServer;
import com.elrorio.inet.mft.management.descriptors.HttpConfiguration;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.Form;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.FormElement;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.TextElement;
import com.elrorio.inet.vfs.Group;
import com.elrorio.util.TaggedProperties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * The domain window's screens as the Manager's start opens them for a new domain.
 */
public class DomainScreensTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Runs before and after each test, on the event dispatch thread, so windows left by a failed
     * test cannot be found by the next test's lookups.
     */
    @Before
    @After
    public void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Window window : Window.getWindows()) {
                    window.dispose();
                }
            }
        });
    }

    @Test
    public void namesEveryTabAndHeading() throws Exception {
        final JDialog domain = openDomain("demo", false);
        final List<String> titles = new ArrayList<String>();
        final String[] headings = new String[3];
        // Reads the tab titles, column headings and frame title on the event dispatch thread,
        // where Swing components must be touched.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JTabbedPane tabs = ServerRule.find(domain.getContentPane(), JTabbedPane.class, null, 0);
                for (int i = 0; i < tabs.getTabCount(); i++) {
                    titles.add(tabs.getTitleAt(i));
                }
                headings[0] = table(tabs, "Trading partners").getColumnName(0);
                headings[1] = table(tabs, "Reports").getColumnName(1);
                // Keeps the title of a showing frame; if several were showing, the last one in
                // getFrames order wins.
                for (Frame frame : Frame.getFrames()) {
                    if (frame.isShowing()) {
                        headings[2] = frame.getTitle();
                    }
                }
            }
        });
        // A title of "" would mean a tab shown without a name.
        assertTrue(titles.toString(), titles.contains("Datastore") && titles.contains("Password compliance")
                && titles.contains("Connection limits") && titles.contains("Directory monitors") && !titles.contains(""));
        assertEquals("Name", headings[0]);
        assertEquals("Date", headings[1]);
        assertTrue(headings[2], headings[2].contains("server 1.0 on"));
    }

    @Test
    public void runsAReportIntoFigures() throws Exception {
        final JDialog domain = openDomain("demo", false);
        // The stored report carries a general and a daily statistics section; it appears in the
        // Reports table only after the Refresh click below.
        rule.service.storeReport("demo", new Report("daily", new Date(), "", "", false,
                new Metrics[]{new GeneralStatistics(), new DailyStatistics()}, 100, null));
        final JTabbedPane tabs = ServerRule.find(domain.getContentPane(), JTabbedPane.class, null, 0);
        final Container reports = (Container) tabs.getComponentAt(tabs.indexOfTab("Reports"));
        click(reports, "Refresh");
        // Waits until the table lists the one stored report.
        waitFor(new Callable<Object>() {
            public Object call() {
                return ServerRule.find(reports, JTable.class, null, 0).getRowCount() == 1 ? reports : null;
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ServerRule.find(reports, JTable.class, null, 0).setRowSelectionInterval(0, 0);
            }
        });
        click(reports, "Run");
        // Running the report opens a window titled with the report name, "daily", and its editor
        // pane holds the figures.
        String shown = ServerRule.find(ServerRule.waitFor("daily").getContentPane(), JEditorPane.class, null, 0).getText();
        assertTrue(shown, shown.contains("Downloads") && shown.contains("31") && !shown.contains("@"));
    }

    @Test
    public void runsANewReportAtOnce() throws Exception {
        // Sign-ins for ann and bob are written to the domain log before the Manager opens, so the
        // report has two sessions to count.
        storeDomainWithSignIns("ann", "bob");
        final JDialog domain = openDomain("demo", true);
        final JTabbedPane tabs = ServerRule.find(domain.getContentPane(), JTabbedPane.class, null, 0);
        final Container reports = (Container) tabs.getComponentAt(tabs.indexOfTab("Reports"));
        click(reports, "New");
        final JDialog editor = ServerRule.waitFor("Report");
        // Names the report "logins" and picks the first entry of the editor's list before pressing
        // OK.
        type(editor, 0, "logins");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ServerRule.find(editor.getContentPane(), JList.class, null, 0).setSelectedIndex(0);
            }
        });
        click(editor.getContentPane(), "OK");
        final JTable table = ServerRule.find(reports, JTable.class, null, 0);
        waitFor(new Callable<Object>() {
            public Object call() {
                return table.getRowCount() == 1 ? table : null;
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                table.setRowSelectionInterval(0, 0);
            }
        });
        click(reports, "Run");
        String shown = ServerRule.find(ServerRule.waitFor("logins").getContentPane(), JEditorPane.class, null, 0).getText();
        // Matches a cell reading Sessions followed by a cell holding 2, one per sign-in, across
        // the line breaks of the HTML.
        assertTrue(shown, shown.matches("(?s).*Sessions\\s*</td>\\s*<td>\\s*2\\s*<.*"));
    }

    @Test
    public void showsAndPagesTheDomainLog() throws Exception {
        storeDomainWithSignIns("ann", "bob");
        final JDialog domain = openDomain("demo", true);
        final Container log = loggingTab(domain, "Log");
        final JTextArea text = ServerRule.find(log, JTextArea.class, null, 0);
        // Log lines are tab-separated, so each login appears between two tabs.
        assertTrue(text.getText(), text.getText().contains("\tann\t") && text.getText().contains("\tbob\t"));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Setting the page spinner to 1 leaves ann on the page and takes bob off.
                ServerRule.find(log, JSpinner.class, null, 0).setValue(1);
            }
        });
        assertTrue(text.getText(), text.getText().contains("\tann\t") && !text.getText().contains("\tbob\t"));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Closes the window and then changes the page within the same event task.
                // invokeAndWait rethrows a failure of the task, so the test passes only if paging
                // after close does not throw.
                domain.dispatchEvent(new WindowEvent(domain, WindowEvent.WINDOW_CLOSING));
                ServerRule.find(log, JSpinner.class, null, 0).setValue(0);
            }
        });
    }

    @Test
    public void storesAndReloadsTheLogService() throws Exception {
        rule.service.open();
        rule.service.storeDomain(new DomainDescriptor("demo", ""));
        // The domain starts with a database log service at level WARNING, stored before the
        // Manager connects, so the screen must load both values from the server.
        rule.service.addService("demo", new DBLogServiceDescriptor());
        rule.service.setServiceConfiguration("demo", new LogConfiguration("WARNING"));
        rule.service.close();
        final JDialog domain = openDomain("demo", true);
        final JComboBox<?> sinks = ServerRule.find(loggingTab(domain, "Log service"), JComboBox.class, null, 0);
        final JComboBox<?> levels = ServerRule.find(loggingTab(domain, "Log level"), JComboBox.class, null, 0);
        assertEquals("Database", sinks.getSelectedItem());
        assertEquals("WARNING", levels.getSelectedItem());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                sinks.setSelectedItem("File");
                levels.setSelectedItem("FINE");
            }
        });
        // Each of the two tabs has its own Apply button; the service change is confirmed on the
        // server before the level is applied.
        click(loggingTab(domain, "Log service"), "Apply");
        waitFor(new Callable<Object>() {
            public Object call() throws Exception {
                return rule.service.getDomain("demo").findServiceDescriptor(LogServiceDescriptor.class)
                        instanceof FileLogServiceDescriptor ? sinks : null;
            }
        });
        click(loggingTab(domain, "Log level"), "Apply");
        DomainDescriptor stored = waitFor(new Callable<DomainDescriptor>() {
            public DomainDescriptor call() throws Exception {
                DomainDescriptor stored = rule.service.getDomain("demo");
                return stored.findConfiguration(LogConfiguration.class) instanceof LogConfiguration
                        && "FINE".equals(((LogConfiguration) stored.findConfiguration(LogConfiguration.class)).getLevel()) ? stored : null;
            }
        });
        // Exactly one log service remains, so applying a new sink replaced the old one instead of
        // adding a second.
        assertEquals(1, stored.findServiceDescriptors(LogServiceDescriptor.class).size());
    }

    @Test
    public void applyKeepsTheStoredSinksSettings() throws Exception {
        rule.service.open();
        rule.service.storeDomain(new DomainDescriptor("demo", ""));
        rule.service.addService("demo", new FileLogServiceDescriptor("audit"));
        rule.service.close();
        final ServerCore core = core();
        // Keeps the core's current log service descriptor object so the wait below can tell when
        // it has been replaced.
        final ServiceDescriptor stored = logService(core);
        final JDialog domain = openDomain("demo", true);
        click(loggingTab(domain, "Log service"), "Apply");
        // Waits until the core holds a different descriptor object, which shows that Apply sent a
        // new one even with no edits.
        ServiceDescriptor applied = waitFor(new Callable<ServiceDescriptor>() {
            public ServiceDescriptor call() throws Exception {
                return logService(core) != stored ? logService(core) : null;
            }
        });
        // The untouched screen must send back the stored directory, "audit".
        assertEquals("audit", ((FileLogServiceDescriptor) applied).getDirectory());
    }

    /**
     * Returns the first log service descriptor of the "demo" domain in the core, or null when it
     * has none.
     */
    private static ServiceDescriptor logService(ServerCore core) throws Exception {
        for (ServiceDescriptor service : core.getServiceDescriptors("demo")) {
            if (service instanceof LogServiceDescriptor) {
                return service;
            }
        }
        return null;
    }

    @Test
    public void listsTheTransportServicesByName() throws Exception {
        rule.service.open();
        rule.service.storeDomain(new DomainDescriptor("demo", ""));
        rule.service.storeReport("demo", new Report("daily", new Date(), "", "", false, new Metrics[0], 100, null));
        rule.service.close();
        final JDialog domain = openDomain("demo", true);
        final JTabbedPane tabs = ServerRule.find(domain.getContentPane(), JTabbedPane.class, null, 0);
        final Container services = (Container) tabs.getComponentAt(tabs.indexOfTab("Services"));
        click(services, "Add...");
        // The wizard is found by its "Add service" title once it shows, and FTP is chosen in its
        // combo box.
        final JDialog wizard = ServerRule.waitFor("Add service");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ServerRule.find(wizard.getContentPane(), JComboBox.class, null, 0).setSelectedItem("FTP");
            }
        });
        click(wizard.getContentPane(), "Add");
        @SuppressWarnings("unchecked") final JList<Object> list = ServerRule.find(services, JList.class, null, 0);
        Object shown = waitFor(new Callable<Object>() {
            public Object call() {
                // Reads the text the list's renderer shows for the first entry, which is what a
                // user sees, rather than the raw model element.
                return list.getModel().getSize() == 0 ? null : ((JLabel) list.getCellRenderer()
                        .getListCellRendererComponent(list, list.getModel().getElementAt(0), 0, false, false)).getText();
            }
        });
        assertEquals("FTP", shown);
        assertEquals(1, list.getModel().getSize());
    }

    @Test
    public void addsAndDeletesAGroup() throws Exception {
        final JDialog domain = openDomain("demo", false);
        final JTabbedPane tabs = ServerRule.find(domain.getContentPane(), JTabbedPane.class, null, 0);
        final Container groups = (Container) tabs.getComponentAt(tabs.indexOfTab("Groups"));
        // Types "staff" into the first text field of the Groups tab.
        type(groups, 0, "staff");
        click(groups, "Add");
        final JList<?> list = ServerRule.find(groups, JList.class, null, 0);
        waitFor(new Callable<Object>() {
            public Object call() {
                return list.getModel().getSize() == 1 ? list : null;
            }
        });
        // Checks that the group reached the server, not just the list.
        assertEquals("staff", rule.service.getGroups("demo")[0].getName());
        final CountDownLatch shown = new CountDownLatch(1);
        // Listens for the list being filled again by the second Add of the same name.
        list.getModel().addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
                shown.countDown();
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            public void contentsChanged(ListDataEvent e) {
            }
        });
        click(groups, "Add");
        assertTrue(shown.await(10, TimeUnit.SECONDS));
        // The empty task runs after any list updates already queued on the event dispatch thread,
        // so the size is checked only once they are done.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        // Adding "staff" a second time must not give a second group.
        assertEquals(1, list.getModel().getSize());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                list.setSelectedIndex(0);
            }
        });
        click(groups, "Delete");
        waitFor(new Callable<Object>() {
            public Object call() {
                return list.getModel().getSize() == 0 ? list : null;
            }
        });
        assertEquals(0, rule.service.getGroups("demo").length);
    }

    @Test
    public void listsAndDeletesLogSearches() throws Exception {
        rule.service.open();
        rule.service.storeDomain(new DomainDescriptor("demo", ""));
        // "uploads" is stored before connecting and "errors" is added through the screen, giving
        // two entries.
        rule.service.newLogSearch("demo", new LogSearch("uploads"));
        rule.service.close();
        final JDialog domain = openDomain("demo", true);
        type(loggingTab(domain, "New log search"), 0, "errors");
        click(loggingTab(domain, "New log search"), "Add");
        final Container searches = loggingTab(domain, "Log searches");
        final JList<?> list = ServerRule.find(searches, JList.class, null, 0);
        waitFor(new Callable<Object>() {
            public Object call() {
                return list.getModel().getSize() == 2 ? list : null;
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Selects the first entry; the final check expects "errors" to remain, so that
                // entry is "uploads".
                list.setSelectedIndex(0);
            }
        });
        // Posted with invokeLater rather than invokeAndWait, so the test thread can go on to
        // answer the confirmation that the Delete click opens.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ServerRule.find(searches, AbstractButton.class, "Delete", 0).doClick();
            }
        });
        // Answers Yes in the confirmation dialog titled "Log searches".
        click(ServerRule.waitFor("Log searches"), "Yes");
        waitFor(new Callable<Object>() {
            public Object call() {
                return list.getModel().getSize() == 1 ? list : null;
            }
        });
        assertEquals("errors", rule.service.getLogSearches("demo").get(0).getName());
    }

    /**
     * The Logging tab holds its own tabbed pane; this returns the page with the given title from
     * it.
     */
    static Container loggingTab(JDialog domain, String title) {
        JTabbedPane tabs = ServerRule.find(domain.getContentPane(), JTabbedPane.class, null, 0);
        JTabbedPane logging = (JTabbedPane) tabs.getComponentAt(tabs.indexOfTab("Logging"));
        return (Container) logging.getComponentAt(logging.indexOfTab(title));
    }

    /** Stores the domain and writes a sign-in of each login to its log, as the server's core does. */
    void storeDomainWithSignIns(String... logins) throws Exception {
        rule.service.open();
        rule.service.storeDomain(new DomainDescriptor("demo", ""));
        rule.service.close();
        for (String login : logins) {
            core().record("demo", new LogRecord(System.currentTimeMillis(), "127.0.0.1", login, "login", "230", 0L, ""));
        }
    }

    /**
     * Reads ManagementServer's private core field by reflection from the server ServerRule runs,
     * so tests reach the same core the running server uses.
     */
    ServerCore core() throws Exception {
        Field field = ManagementServer.class.getDeclaredField("core");
        field.setAccessible(true);
        return (ServerCore) field.get(rule.server);
    }

    @Test
    public void offersTheDomainsGroupsInAnUploadForm() throws Exception {
        // httpPage stores a domain with the group "staff" and an upload form "order", then returns
        // the domain's HTTP page.
        final Container http = httpPage();
        click(http, "Upload forms...");
        final JDialog forms = ServerRule.waitFor("Upload forms");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ServerRule.find(forms.getContentPane(), JList.class, null, 0).setSelectedIndex(0);
            }
        });
        click(forms.getContentPane(), "Edit...");
        JComboBox<?> group = ServerRule.find(ServerRule.waitFor("Upload form").getContentPane(), JComboBox.class, null, 0);
        // The form editor offers the domain's groups as choices, and there is just the one.
        assertEquals(1, group.getItemCount());
        assertEquals("staff", group.getItemAt(0));
    }

    @Test
    public void addsALanguageWithTheFormFieldsToTranslate() throws Exception {
        final Container http = httpPage();
        click(http, "Languages...");
        final JDialog languages = ServerRule.waitFor("Languages");
        final JTable strings = ServerRule.find(languages.getContentPane(), JTable.class, null, 0);
        click(languages.getContentPane(), "Add...");
        final JDialog locales = ServerRule.waitFor("Add Language");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ServerRule.find(locales.getContentPane(), JList.class, null, 0).setSelectedValue(Locale.FRENCH, true);
            }
        });
        click(locales.getContentPane(), "OK");
        assertEquals(1, strings.getRowCount());
        // The single row pairs the key "order.comment", made of the form and element names, with
        // the element name "comment".
        assertEquals("order.comment", strings.getValueAt(0, 0));
        assertEquals("comment", strings.getValueAt(0, 1));
        // The new language becomes the selected item of the language combo box.
        assertEquals(Locale.FRENCH.getDisplayName(), ((TaggedProperties) ServerRule.find(languages.getContentPane(),
                JComboBox.class, null, 0).getSelectedItem()).getDisplayName());
        click(languages.getContentPane(), "Add...");
        @SuppressWarnings("unchecked") final JList<Object> offered = ServerRule.find(ServerRule.waitFor("Add Language")
                .getContentPane(), JList.class, null, 0);
        final List<String> names = new ArrayList<String>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int i = 0; i < offered.getModel().getSize(); i++) {
                    names.add(((JLabel) offered.getCellRenderer().getListCellRendererComponent(offered,
                            offered.getModel().getElementAt(i), i, false, false)).getText());
                }
            }
        });
        // A second Add offers other languages but no longer French, and lists each name only once.
        assertTrue(names.toString(), names.contains(Locale.GERMAN.getDisplayName()) && !names.contains(Locale.FRENCH.getDisplayName()));
        assertEquals(names.size(), new HashSet<String>(names).size());
    }

    @Test
    public void editsADlpRuleInPlace() throws Exception {
        final JTabbedPane tabs = ServerRule.find(openDomain("demo", false).getContentPane(), JTabbedPane.class, null, 0);
        final Container dlp = (Container) tabs.getComponentAt(tabs.indexOfTab("Data loss prevention"));
        final JTable table = ServerRule.find(dlp, JTable.class, null, 0);
        // Relies on the new domain already having at least one DLP rule row to select.
        final int rows = table.getRowCount();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                table.setRowSelectionInterval(0, 0);
            }
        });
        click(dlp, "Edit...");
        JDialog editor = ServerRule.waitFor("DLP rule");
        // Types into the second text field of the rule editor, whose value column 1 of the table
        // shows.
        type(editor, 1, "changed");
        click(editor, "OK");
        waitFor(new Callable<Object>() {
            public Object call() {
                return "changed".equals(table.getValueAt(0, 1)) ? table : null;
            }
        });
        // The row count is unchanged, so the edit replaced the row instead of adding one.
        assertEquals(rows, table.getRowCount());
    }

    /** The HTTP settings page of a domain with a group and an upload form. */
    private Container httpPage() throws Exception {
        rule.service.open();
        rule.service.storeDomain(new DomainDescriptor("demo", ""));
        rule.service.storeGroup("demo", new Group("staff"));
        // Sets an HTTP configuration with one upload form, "order", holding one text element,
        // "comment"; the other arguments are empty, zero, false or null.
        rule.service.setServiceConfiguration("demo", new HttpConfiguration(new TaggedProperties[0], "", "", 0, 0, false, false,
                false, false, false, false, false, new Form[]{new Form("order", new FormElement[]{new TextElement("comment", "")})},
                null, ""));
        rule.service.close();
        final JTabbedPane tabs = ServerRule.find(openDomain("demo", true).getContentPane(), JTabbedPane.class, null, 0);
        // The Services tab is itself a tabbed pane with an HTTP page.
        final JTabbedPane services = (JTabbedPane) tabs.getComponentAt(tabs.indexOfTab("Services"));
        return (Container) services.getComponentAt(services.indexOfTab("HTTP"));
    }

    /**
     * Returns the first table on the tab with the given title.
     */
    static JTable table(JTabbedPane tabs, String title) {
        return ServerRule.find((Container) tabs.getComponentAt(tabs.indexOfTab(title)), JTable.class, null, 0);
    }

    /** Connects through the connect dialog, adds the domain and waits for its window. */
    JDialog openDomain(String name, boolean stored) throws Exception {
        // Each call gives the Manager a new "manager" folder as its home.
        final java.io.File home = rule.newFolder("manager");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Manager.start builds windows, so it runs on the event dispatch thread.
                Manager.start(home, rule.service);
            }
        });
        JDialog connections = ServerRule.waitFor("Connections");
        // Text fields 0, 2, 4 and 5 of the Connections dialog take the connection name, port, user
        // name and password.
        type(connections, 0, "local");
        type(connections, 2, String.valueOf(rule.server.getPort()));
        type(connections, 4, "admin");
        type(connections, 5, "secret");
        click(connections, "Add");
        if (stored) {
            // A stored domain shows as the only row of a table in a showing frame. That table is
            // polled until the row appears, then the row is selected and opened with the Open
            // button of its window.
            final JTable domains = waitFor(new Callable<JTable>() {
                public JTable call() {
                    for (Frame frame : Frame.getFrames()) {
                        JTable table = frame.isShowing() ? ServerRule.find(frame, JTable.class, null, 0) : null;
                        if (table != null && table.getRowCount() == 1) {
                            return table;
                        }
                    }
                    return null;
                }
            });
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    domains.setRowSelectionInterval(0, 0);
                    ServerRule.find(SwingUtilities.getWindowAncestor(domains), AbstractButton.class, "Open", 0).doClick();
                }
            });
        } else {
            // A new domain is named in the New Domain dialog instead.
            JDialog newDomain = ServerRule.waitFor("New Domain");
            type(newDomain, 0, name);
            click(newDomain, "OK");
        }
        JDialog domain = ServerRule.waitFor(name);
        // Some tests read screens such as the log text without polling, so they rely on this
        // one-second pause after the domain window appears.
        Thread.sleep(1000);
        return domain;
    }

    /**
     * Calls condition on the calling thread up to 100 times, 100 ms apart, for about 10 s in all.
     * Returns its first non-null result; null means not yet.
     */
    static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            T result = condition.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Sets the text of the text field at the given index in the container, counting from 0, on the
     * event dispatch thread.
     */
    static void type(final Container container, final int index, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ServerRule.find(container, JTextField.class, null, index).setText(text);
            }
        });
    }

    /**
     * Clicks the first button with the given label and returns once the click's listeners have run
     * on the event dispatch thread.
     */
    static void click(final Container container, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ServerRule.find(container, AbstractButton.class, text, 0).doClick();
            }
        });
    }
}
