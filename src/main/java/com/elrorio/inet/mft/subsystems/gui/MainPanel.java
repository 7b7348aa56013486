/*
 * Swing main window implementing MainView: a toolbar, a menu bar, a read-only table of domains and
 * their states, and a status bar. A presenter pushes connection, server and statistics data in
 * through the MainView methods. User actions go back out through two listeners installed by one
 * setListener call: the MainViewListener for server-level requests and the DomainActionListener
 * for the selected domain. The table is keyed by domain name. setListener has to come before any
 * button, menu item or window close is used, because each of those calls a listener directly.
 */
package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.ServerParameters;
import com.elrorio.inet.mft.ServerStatistics;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainActionListener;
import com.elrorio.inet.mft.subsystems.management.ManagerConnection;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * The Manager's main window: the server's domains, their state, and the menus.
 */
public class MainPanel implements MainView {

    private final JFrame frame;
    /**
     * Column 0 holds the domain name and column 1 the state text from stateOf. rowOf and selected
     * read column 0 as the key.
     */
    private final DefaultTableModel domains;
    private final JTable domainTable;
    private final JLabel connectionLabel;
    private final JLabel statusLabel;
    private MainViewListener listener;
    /**
     * Always the same object as listener, since setListener sets both fields.
     */
    private DomainActionListener domainListener;

    public MainPanel(String title) {
        frame = new JFrame(title);
        // No cell is editable, so a user can never rename a domain in the table and break lookups
        // by name.
        domains = new DefaultTableModel(new Object[]{"Domain", "State"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        domainTable = new JTable(domains);
        // Single selection, so selected returns at most one domain.
        domainTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        connectionLabel = new JLabel("Not connected");
        // A single space keeps the label from collapsing to zero height while it has no text.
        statusLabel = new JLabel(" ");

        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.add(button("New", new MainPanelAddRelay(this)));
        toolBar.add(button("Open", new MainPanelRefreshRelay(this)));
        toolBar.add(button("Start", new MainPanelStartRelay(this)));
        toolBar.add(button("Stop", new MainPanelStopRelay(this)));
        toolBar.add(button("Pause", new MainPanelPauseRelay(this)));
        toolBar.add(button("Resume", new MainPanelResumeRelay(this)));
        toolBar.add(button("Log", new MainPanelCopyRelay(this)));
        toolBar.add(button("Delete", new MainPanelRemoveRelay(this)));
        toolBar.add(button("Reconnect", new MainPanelResetRelay(this)));
        toolBar.add(button("Memory", new MainPanelTestRelay(this)));
        toolBar.add(button("Clear", new MainPanelClearRelay(this)));

        JMenuBar menuBar = new JMenuBar();
        JMenu server = new JMenu("Server");
        server.add(item("Connect...", new Request() { void run() { listener.onConnectRequested(MainPanel.this); } }));
        server.add(item("Reconnect", new Request() { void run() { listener.onStatisticsRequested(MainPanel.this); } }));
        server.add(item("Disconnect", new Request() { void run() { listener.onDisconnectRequested(MainPanel.this); } }));
        server.addSeparator();
        server.add(item("Server Settings...", new Request() { void run() { listener.onServerSettingsRequested(MainPanel.this); } }));
        server.add(item("Key Manager...", new Request() { void run() { listener.onKeyManagerRequested(MainPanel.this); } }));
        server.add(item("Settings...", new Request() { void run() { listener.onHelpRequested(MainPanel.this); } }));
        server.addSeparator();
        server.add(item("Exit", new Request() { void run() { listener.onViewClosing(MainPanel.this); } }));
        JMenu domainMenu = new JMenu("Domains");
        domainMenu.add(item("New Domain...", new Request() { void run() { domainListener.refreshDomains(); } }));
        domainMenu.add(item("Start All", new Request() { void run() { listener.onNewDomainRequested(MainPanel.this); } }));
        domainMenu.add(item("Stop All", new Request() { void run() { listener.onImportRequested(MainPanel.this); } }));
        domainMenu.add(item("Pause All", new Request() { void run() { listener.onExportRequested(MainPanel.this); } }));
        domainMenu.add(item("Resume All", new Request() { void run() { listener.onSettingsRequested(MainPanel.this); } }));
        JMenu help = new JMenu("Help");
        help.add(item("Help", new Request() { void run() { listener.onHelpMenuRequested(MainPanel.this); } }));
        help.add(item("Memory", new Request() { void run() { listener.onMemoryRequested(MainPanel.this); } }));
        help.add(item("About", new Request() { void run() { listener.onAboutRequested(MainPanel.this); } }));
        menuBar.add(server);
        menuBar.add(domainMenu);
        menuBar.add(help);

        JToolBar statusBar = new JToolBar();
        statusBar.setFloatable(false);
        statusBar.add(connectionLabel);
        statusBar.addSeparator();
        statusBar.add(statusLabel);

        frame.setJMenuBar(menuBar);
        frame.getContentPane().add(toolBar, BorderLayout.NORTH);
        frame.getContentPane().add(new JScrollPane(domainTable), BorderLayout.CENTER);
        frame.getContentPane().add(statusBar, BorderLayout.SOUTH);
        // The frame does not close by itself. The window listener below passes the close to
        // onViewClosing, which decides what happens.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                listener.onViewClosing(MainPanel.this);
            }
        });
        frame.setSize(800, 500);
        // Null centres the window on the screen.
        frame.setLocationRelativeTo(null);
    }

    public JFrame getFrame() {
        return frame;
    }

    public void show() {
        frame.setVisible(true);
    }

    /**
     * The bound makes the caller pass one object that is both kinds of listener; it is stored in
     * both fields.
     */
    public <L extends MainViewListener & DomainActionListener> void setListener(L listener) {
        this.listener = listener;
        this.domainListener = listener;
    }

    public void showConnection(ManagerConnection connection) {
        // A null connection still reads as connected, without details. Otherwise the text reads
        // like "Connected to name (host:port)".
        connectionLabel.setText(connection == null ? "Connected" : "Connected to " + connection.getName()
                + " (" + connection.getHost() + ":" + connection.getPort() + ")");
    }

    public void clearConnection() {
        connectionLabel.setText("Not connected");
        statusLabel.setText(" ");
    }

    public void showServerInfo(ServerParameters serverInfo) {
        // Cuts the title from its first " - " onward before appending the new suffix, so repeated
        // calls replace the suffix instead of stacking it. Example: "MFT Manager - server V on X"
        // first becomes "MFT Manager".
        frame.setTitle(frame.getTitle().replaceFirst(" - .*", "") + " - server " + serverInfo.getVersion()
                + " on " + serverInfo.getOsName());
    }

    public void showStatistics(ServerStatistics statistics) {
        // Uptime is divided by 1000 and labelled in seconds, so it is read as milliseconds.
        statusLabel.setText("Up " + statistics.getUptime() / 1000 + " s, " + statistics.getThreadCount() + " threads, "
                + statistics.getDomainStatistics().size() + " domains");
        // Adds domains not yet in the table and updates the rest. Rows for domains missing from
        // these statistics stay in the table.
        for (DomainStatistics domain : statistics.getDomainStatistics()) {
            if (rowOf(domain.getDomainName()) < 0) {
                addDomain(domain);
            } else {
                updateDomain(domain);
            }
        }
    }

    public void showMemoryUsage(long used, long total) {
        // Values are shown as given and labelled MB, so callers pass megabytes.
        statusLabel.setText("Memory: " + used + " MB of " + total + " MB");
    }

    public void addDomain(DomainStatistics statistics) {
        // Adds a row without checking for an existing one, so calling it twice with one name gives
        // two rows. showStatistics avoids that by checking rowOf first.
        domains.addRow(new Object[]{statistics.getDomainName(), stateOf(statistics)});
    }

    public void updateDomain(DomainStatistics statistics) {
        // Names not in the table are ignored.
        int row = rowOf(statistics.getDomainName());
        if (row >= 0) {
            domains.setValueAt(stateOf(statistics), row, 1);
        }
    }

    public void removeDomain(String domain) {
        int row = rowOf(domain);
        if (row >= 0) {
            domains.removeRow(row);
        }
    }

    public void clearDomains() {
        // Drops every row and keeps the columns.
        domains.setRowCount(0);
    }

    void onAdd() {
        domainListener.refreshDomains();
    }

    void onRefresh() {
        if (selected() != null) domainListener.disableDomain(selected());
    }

    /**
     * Does nothing when no row is selected; otherwise passes the selected domain's name on.
     */
    void onStart() {
        if (selected() != null) domainListener.startDomain(selected());
    }

    void onStop() {
        if (selected() != null) domainListener.stopDomain(selected());
    }

    void onPause() {
        if (selected() != null) domainListener.deleteDomain(selected());
    }

    void onResume() {
        if (selected() != null) domainListener.editDomain(selected());
    }

    void onCopy() {
        if (selected() != null) domainListener.viewDomainLog(selected());
    }

    void onRemove() {
        if (selected() != null) domainListener.openDomain(selected());
    }

    void onReset() {
        listener.onStatisticsRequested(this);
    }

    void onTest() {
        listener.onMemoryRequested(this);
    }

    /**
     * Blanks only the status text; the connection label stays.
     */
    void onClear() {
        statusLabel.setText(" ");
    }

    /**
     * Reads the name from the model at the view's selected row. That matches because no sorter or
     * filter is set on the table.
     */
    private String selected() {
        int row = domainTable.getSelectedRow();
        return row < 0 ? null : (String) domains.getValueAt(row, 0);
    }

    /**
     * Linear scan by exact name that returns -1 when the name is absent. Callers use the result to
     * choose between add and update, or to skip unknown names.
     */
    private int rowOf(String domain) {
        for (int row = 0; row < domains.getRowCount(); row++) {
            if (domains.getValueAt(row, 0).equals(domain)) {
                return row;
            }
        }
        return -1;
    }

    /**
     * Not running takes precedence over paused: a domain that is not running reads Stopped
     * whatever its paused flag says.
     */
    private static String stateOf(DomainStatistics statistics) {
        return !statistics.isRunning() ? "Stopped" : statistics.isPaused() ? "Paused" : "Running";
    }

    private static JButton button(String text, ActionListener action) {
        JButton button = new JButton(text);
        button.addActionListener(action);
        return button;
    }

    /**
     * Wraps the request in an AbstractAction, so the item's text comes from the action and a click
     * runs the request.
     */
    private static JMenuItem item(String text, final Request request) {
        return new JMenuItem(new AbstractAction(text) {
            public void actionPerformed(ActionEvent e) {
                request.run();
            }
        });
    }

    /**
     * Lets each menu item's handler be a short anonymous class. run is called on the Swing event
     * thread when the item fires.
     */
    private abstract static class Request {
        abstract void run();
    }
}
