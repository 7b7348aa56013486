/*
 * Opens the server settings dialog against a server started by ServerRule, changes fields on
 * several tabs, clicks OK and checks what the server stored. Each test seeds or connects through
 * the rule, shows the dialog on the event thread, and then finds it by title. Controls are reached
 * by type and index inside a tab found with tab(). After OK, the test polls until the dialog hides
 * before it reads the server's configuration and the AccountContext, because the assertions only
 * hold once the save has finished. One test also handles the modal error shown when an e-mail
 * server has no password.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings;

import com.elrorio.inet.mft.ManagementAccessServiceConfiguration;
import com.elrorio.inet.mft.IPRuleSubstitutor;
import com.elrorio.inet.mft.management.common.EmailServiceConfiguration;
import com.elrorio.inet.mft.management.common.FailoverServiceConfiguration;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.security.IPAccessRule;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.ClipboardPopup;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.ServerRule;
import com.elrorio.inet.mft.subsystems.searching.SearchingServiceConfiguration;
import com.elrorio.util.Browser;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import org.junit.Rule;
import org.junit.Test;

import java.awt.Container;
import java.awt.Toolkit;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ServerSettingsDialogTest {

    /**
     * The rule supplies the service, the main panel whose frame parents the dialog, connect() for
     * the AccountContext, and waitFor/find for locating windows and controls.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void savesAChangedSearchingSettingOnTheServer() throws Exception {
        // The configurations are stored before connect and show, so the dialog loads these values;
        // the IP access rule is checked at the end to prove OK leaves settings it did not touch.
        rule.service.open();
        rule.service.setSearchingServiceConfiguration(new SearchingServiceConfiguration(60L, false, false, false, false));
        rule.service.setManagementAccessServiceConfiguration(new ManagementAccessServiceConfiguration(
                new IPAccessRule[]{new IPAccessRule("10.1.*", "office", true)}, 10000L, 3, 60000L, null));
        // The same context is handed to show and is checked afterwards, because saving must update
        // the client-side copy as well as the server.
        final AccountContext context = rule.connect();
        final ServerSettingsDialog settings = new ServerSettingsDialog(rule.mainPanel.getFrame(),
                new ClipboardContextMenu(Toolkit.getDefaultToolkit().getSystemClipboard(), new ClipboardPopup()));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                settings.show(rule.service, new DomainHost(new Browser()), context);
            }
        });
        final JDialog dialog = ServerRule.waitFor("Server Settings");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // As the asserts show, text field 0 is the indexing period and check box 1
                // controls updating the file index on rename.
                ServerRule.find(dialog, JTextField.class, null, 0).setText("45");
                ServerRule.find(dialog, JCheckBox.class, null, 1).setSelected(true);
                ServerRule.find(dialog, JButton.class, "OK", 0).doClick();
            }
        });
        // Polls for up to 300 × 100 ms, that is 30 seconds, until the dialog hides, then asserts
        // it did.
        for (int i = 0; i < 300 && dialog.isShowing(); i++) {
            Thread.sleep(100);
        }
        assertFalse(dialog.isShowing());
        assertEquals(Long.valueOf(45), rule.service.getSearchingServiceConfiguration().getIndexingPeriod());
        assertTrue(rule.service.getSearchingServiceConfiguration().isUpdateFileIndexUponRename());
        // The context's searching configuration must match the server's new period too.
        assertEquals(Long.valueOf(45), context.getSearchingServiceConfiguration().getIndexingPeriod());
        // The address mask seeded above must survive the save unchanged.
        assertEquals("10.1.*", rule.service.getManagementAccessServiceConfiguration().getRules()[0].getAddressMask());
    }

    @Test
    public void savesTheEmailServerOnTheServerOnceItHasAPassword() throws Exception {
        final AccountContext context = rule.connect();
        final JDialog dialog = open(context);
        // tab() returns the SMTP tab's content panel, so the indexes below count only controls
        // inside that tab.
        final Container smtp = tab(dialog, "SMTP Server");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Check box 0 enables the mail server, text field 0 is the host and text field 2
                // the user name; the password is deliberately left empty for the first OK.
                ServerRule.find(smtp, JCheckBox.class, null, 0).setSelected(true);
                ServerRule.find(smtp, JTextField.class, null, 0).setText("smtp.example.com");
                ServerRule.find(smtp, JTextField.class, null, 2).setText("mailer");
            }
        });
        // invokeLater is used here because OK without a password opens a modal error dialog. A
        // modal dialog's show blocks inside the event-thread call, so invokeAndWait would not
        // return until the error closed, and the test thread could never reach waitFor.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ServerRule.find(dialog, JButton.class, "OK", 0).doClick();
            }
        });
        // The error dialog is titled "E-mail"; finding it confirms the save was refused without a
        // password.
        final JDialog error = ServerRule.waitFor("E-mail");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Disposing the error lets the blocked OK click return while the settings dialog
                // stays open for a second try.
                error.dispose();
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // With a password filled in, the same OK now saves and closes the dialog.
                ServerRule.find(smtp, JPasswordField.class, null, 0).setText("pw");
                ServerRule.find(dialog, JButton.class, "OK", 0).doClick();
            }
        });
        waitClosed(dialog);
        EmailServiceConfiguration saved = rule.service.getEmailServiceConfiguration().getConfiguration();
        assertTrue(saved.isEnabled());
        assertEquals("smtp.example.com", saved.getHost());
        assertEquals("mailer", saved.getUsername());
        assertEquals("pw", saved.getPassword());
        // The connection type was never touched, so the stored value is "NONE".
        assertEquals("NONE", saved.getConnectionType());
        assertEquals("smtp.example.com", context.getEmailServiceDescriptor().getConfiguration().getHost());
    }

    @Test
    public void savesTheWebSettingsOnTheServer() throws Exception {
        final AccountContext context = rule.connect();
        final JDialog dialog = open(context);
        final Container general = tab(dialog, "General");
        final Container userInterface = tab(dialog, "User Interface");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // General check box 2 turns on HTTP for the management web server and text field 5
                // is its port. On the User Interface tab, text field 0 is the web server name and
                // check box 6 shows the registration link, as the asserts show.
                ServerRule.find(general, JCheckBox.class, null, 2).setSelected(true);
                ServerRule.find(general, JTextField.class, null, 5).setText("12880");
                ServerRule.find(userInterface, JTextField.class, null, 0).setText("files.example.com");
                ServerRule.find(userInterface, JCheckBox.class, null, 6).setSelected(true);
                ServerRule.find(dialog, JButton.class, "OK", 0).doClick();
            }
        });
        waitClosed(dialog);
        assertEquals("files.example.com", rule.service.getWebServiceConfiguration().getConfiguration().getServerName());
        assertTrue(rule.service.getManagementWebServerConfiguration().isHttpEnabled());
        assertEquals(12880, rule.service.getManagementWebServerConfiguration().getHttpPort());
        assertTrue(rule.service.getRegistrationServiceConfiguration().getShowRegistrationLink());
        // The context's web service descriptor must carry the new server name too.
        assertEquals("files.example.com", context.getWebServiceDescriptor().getConfiguration().getServerName());
    }

    @Test
    public void savesTheFailoverServerOnTheServerKeepingItsSubstitutions() throws Exception {
        rule.service.open();
        rule.service.setFailoverServiceConfiguration(new FailoverServiceConfiguration(new ManagerConfiguration("", 11000, 30000L, "", ""),
                new IPRuleSubstitutor(Arrays.<IPRuleSubstitutor.SubstitutionRule>asList(
                        new IPRuleSubstitutor.ExactSubstitutionRule("10.0.0.1", "10.0.0.2"))), false, false));
        final AccountContext context = rule.connect();
        final JDialog dialog = open(context);
        final Container failover = tab(dialog, "Failover");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Check box 0 enables failover, text field 0 is the standby host, text field 3 the
                // user name and password field 0 the password.
                ServerRule.find(failover, JCheckBox.class, null, 0).setSelected(true);
                ServerRule.find(failover, JTextField.class, null, 0).setText("standby.example.com");
                ServerRule.find(failover, JTextField.class, null, 3).setText("admin");
                ServerRule.find(failover, JPasswordField.class, null, 0).setText("pw");
                ServerRule.find(dialog, JButton.class, "OK", 0).doClick();
            }
        });
        waitClosed(dialog);
        FailoverServiceConfiguration saved = rule.service.getFailoverServiceConfiguration();
        assertTrue(saved.isEnabled());
        assertEquals("standby.example.com", saved.getManagerConfiguration().getHost());
        assertEquals("admin", saved.getManagerConfiguration().getUsername());
        assertEquals("10.0.0.2", saved.getIpSubstitutor().substitute("10.0.0.1"));
        assertEquals("10.0.0.3", saved.getIpSubstitutor().substitute("10.0.0.3"));
    }

    /**
     * Tries the dialog's tabbed panes in order 0, 1, 2 and so on, and returns the content
     * component of the first pane with a tab of this title; the loop has no other exit than this
     * return.
     */
    private static Container tab(JDialog dialog, String title) {
        for (int i = 0; ; i++) {
            JTabbedPane tabs = ServerRule.find(dialog, JTabbedPane.class, null, i);
            int index = tabs.indexOfTab(title);
            if (index >= 0) {
                return (Container) tabs.getComponentAt(index);
            }
        }
    }

    /**
     * Builds a settings dialog parented to the main frame, shows it on the event thread for the
     * given context, and returns it once it is visible.
     */
    private JDialog open(final AccountContext context) throws Exception {
        final ServerSettingsDialog settings = new ServerSettingsDialog(rule.mainPanel.getFrame(),
                new ClipboardContextMenu(Toolkit.getDefaultToolkit().getSystemClipboard(), new ClipboardPopup()));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                settings.show(rule.service, new DomainHost(new Browser()), context);
            }
        });
        return ServerRule.waitFor("Server Settings");
    }

    /**
     * Waits up to 300 polls of 100 ms, 30 seconds in all, for the dialog to hide, then fails if it
     * is still showing.
     */
    private static void waitClosed(JDialog dialog) throws InterruptedException {
        for (int i = 0; i < 300 && dialog.isShowing(); i++) {
            Thread.sleep(100);
        }
        assertFalse(dialog.isShowing());
    }
}
