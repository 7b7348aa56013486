/*
 * A table of alias and kind rows with New, Import and Export buttons. Each button forwards to the
 * Listener. The controller fills the table through clear and addKey. setListener must be called
 * before a button is pressed, because each handler calls listener directly.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * The server's PGP public and secret key rings.
 */
public class PgpKeysPanel implements PanelFeature {

    private final JPanel panel = new JPanel(new BorderLayout());
    private final DefaultTableModel model = new KeyTableModel();
    private final JTable table = new JTable(model);
    private Listener listener;

    public PgpKeysPanel(ClipboardContextMenu clipboard) {
        // Single selection, so Export always acts on exactly one row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JButton newButton = new JButton("New Key...");
        newButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onNewKey(PgpKeysPanel.this);
            }
        });
        JButton importButton = new JButton("Import...");
        importButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onImport(PgpKeysPanel.this);
            }
        });
        JButton exportButton = new JButton("Export...");
        exportButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // getSelectedRow returns -1 when no row is selected, and the click is then
                // ignored.
                int row = table.getSelectedRow();
                if (row >= 0) {
                    // Column 0 holds the alias, since addKey puts it first in the row.
                    listener.onExport(PgpKeysPanel.this, (String) model.getValueAt(row, 0));
                }
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(newButton);
        buttons.add(importButton);
        buttons.add(exportButton);
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    public String getTitle() {
        return "PGP Keys";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void clear() {
        // A row count of 0 drops every row.
        model.setRowCount(0);
    }

    public void addKey(String alias, String kind) {
        // Rows appear in the order addKey is called.
        model.addRow(new Object[]{alias, kind});
    }

    /**
     * The tab's user actions, each naming the panel as source.
     */
    public interface Listener {

        void onNewKey(PgpKeysPanel panel);

        void onImport(PgpKeysPanel panel);

        /**
         * The alias comes from column 0 of the selected row and may belong to either kind of ring.
         */
        void onExport(PgpKeysPanel panel, String alias);
    }
}
