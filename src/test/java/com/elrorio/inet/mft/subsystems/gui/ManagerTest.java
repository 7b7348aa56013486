/*
 * Runs the Manager from its start through the Connections and New Domain dialogs to an open domain
 * window. It checks the window's status label, its last tab title, and that the server holds the
 * new domain. Each Swing access is wrapped in SwingUtilities.invokeAndWait with an anonymous
 * Runnable. The test thread polls while the domain window loads.
 */
package com.elrorio.inet.mft.subsystems.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Container;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;

/**
 * The Manager as its main starts it: the connect dialog connects to the server, a new domain opens in its window.
 */
public class ManagerTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void opensADomainOfTheServerFromTheMainWindow() throws Exception {
        // Final so that the anonymous Runnable can capture it.
        final File home = rule.newFolder("manager");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Manager.start(home, rule.service);
            }
        });
        JDialog connections = ServerRule.waitFor("Connections");
        type(connections, 0, "local");
        // ServerRule configures port 0, so the actual port is read from the running server; fields
        // 0, 2, 4 and 5 take name, port, user and password.
        type(connections, 2, String.valueOf(rule.server.getPort()));
        type(connections, 4, "admin");
        type(connections, 5, "secret");
        click(connections, "Add");

        JDialog newDomain = ServerRule.waitFor("New Domain");
        type(newDomain, 0, "demo");
        click(newDomain, "OK");

        final JDialog domain = ServerRule.waitFor("demo");
        // Slot 0 holds the status label's text and slot 1 the last tab's title, written on the
        // event thread and read here.
        final String[] shown = new String[2];
        // Polls every 100 ms for up to 100 rounds, about 10 seconds, stopping once the status
        // reads ACTIVE; both slots are filled in the same round.
        for (int i = 0; i < 100 && !"ACTIVE".equals(shown[0]); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    shown[0] = ServerRule.find(domain.getContentPane(), JLabel.class, null, 0).getText();
                    JTabbedPane tabs = ServerRule.find(domain.getContentPane(), JTabbedPane.class, null, 0);
                    // getTabCount() - 1 picks the last tab; with no tabs the index is -1 and
                    // getTitleAt throws.
                    shown[1] = tabs.getTitleAt(tabs.getTabCount() - 1);
                }
            });
        }
        assertEquals("ACTIVE", shown[0]);
        assertEquals("Contacts", shown[1]);
        assertNotNull(rule.service.getDomain("demo"));
    }

    private static void type(final Container container, final int index, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ServerRule.find(container, JTextField.class, null, index).setText(text);
            }
        });
    }

    private static void click(final Container container, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ServerRule.find(container, AbstractButton.class, text, 0).doClick();
            }
        });
    }
}
