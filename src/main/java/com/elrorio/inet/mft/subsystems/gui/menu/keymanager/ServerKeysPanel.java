/*
 * A table of alias and kind rows with a single New Key Pair button that forwards to the Listener.
 * The controller fills the table through clear and addKey. setListener must be called before the
 * button is pressed, because the handler calls listener directly. No row selection is read here.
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
import javax.swing.table.DefaultTableModel;

/**
 * The server's own key pairs.
 */
public class ServerKeysPanel implements PanelFeature {

    private final JPanel panel = new JPanel(new BorderLayout());
    private final DefaultTableModel model = new KeyTableModel();
    private Listener listener;

    public ServerKeysPanel(ClipboardContextMenu clipboard) {
        JButton newButton = new JButton("New Key Pair...");
        newButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onNewKeyPair(ServerKeysPanel.this);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(newButton);
        // The table is created inline; only the model is kept, since clear and addKey work through
        // it.
        panel.add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    public String getTitle() {
        return "Server Keys";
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
        model.addRow(new Object[]{alias, kind});
    }

    public interface Listener {

        void onNewKeyPair(ServerKeysPanel panel);
    }
}
