package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The server's PGP public and secret key rings.
 */
public class PgpKeysPanel implements PanelFeature {

    private final JPanel panel = new JPanel(new BorderLayout());
    private final DefaultTableModel model = new KeyTableModel();

    public PgpKeysPanel(ClipboardContextMenu clipboard) {
        panel.add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
    }

    public String getTitle() {
        return "PGP Keys";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void clear() {
        model.setRowCount(0);
    }

    public void addKey(String alias, String kind) {
        model.addRow(new Object[]{alias, kind});
    }
}
