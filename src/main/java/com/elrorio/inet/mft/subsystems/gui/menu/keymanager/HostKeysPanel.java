/*
 * Supplies a Host Keys tab: a single-selection table of host certificates and public keys, with
 * Add, View and Remove buttons. Data arrives through clear, setCertificates and setPublicKeys.
 * Each of these replaces one or both maps and redraws the table through KeyTableModel.show. The
 * buttons do no work themselves: they resolve the selected alias and forward it to the Listener,
 * checking the certificate map before the public key map. setListener must run before any button
 * is pressed.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.keystore.CertificateMap;
import com.elrorio.util.keystore.CertificateRecord;
import com.elrorio.util.keystore.PublicKeyMap;
import com.elrorio.util.keystore.PublicKeyRecord;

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

/**
 * The hosts' certificates and public keys the server trusts.
 */
public class HostKeysPanel implements PanelFeature {

    private final JPanel panel = new JPanel(new BorderLayout());
    private final KeyTableModel model = new KeyTableModel();
    private final JTable table = new JTable(model);
    private CertificateMap certificates = new CertificateMap();
    private PublicKeyMap publicKeys = new PublicKeyMap();
    /**
     * Null until setListener; a click before then throws a NullPointerException.
     */
    private Listener listener;

    public HostKeysPanel(ClipboardContextMenu clipboard) {
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JButton add = new JButton("Add...");
        add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Add carries no alias; the listener decides how a new key is collected.
                listener.keyAdded(HostKeysPanel.this);
            }
        });
        JButton view = new JButton("View...");
        view.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // With no row selected the click does nothing.
                String alias = selectedAlias();
                if (alias != null && certificates.contains(alias)) {
                    // View reports through the keyAdded overloads, picked by record type; an alias
                    // missing from the certificate map is looked up in the public key map.
                    listener.keyAdded(HostKeysPanel.this, alias, certificates.get(alias));
                } else if (alias != null) {
                    listener.keyAdded(HostKeysPanel.this, alias, publicKeys.get(alias));
                }
            }
        });
        JButton remove = new JButton("Remove");
        remove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String alias = selectedAlias();
                if (alias != null && certificates.contains(alias)) {
                    // Remove reports through keyUpdated, with the same certificate-first lookup as
                    // View.
                    listener.keyUpdated(HostKeysPanel.this, alias, certificates.get(alias));
                } else if (alias != null) {
                    listener.keyUpdated(HostKeysPanel.this, alias, publicKeys.get(alias));
                }
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(add);
        buttons.add(view);
        buttons.add(remove);
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    public String getTitle() {
        return "Host Keys";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void clear() {
        // New empty maps are assigned rather than clearing the old ones, so maps handed in earlier
        // are left untouched.
        certificates = new CertificateMap();
        publicKeys = new PublicKeyMap();
        refresh();
    }

    public void setCertificates(CertificateMap certificates) {
        // Kept by reference, not copied.
        this.certificates = certificates;
        refresh();
    }

    public void setPublicKeys(PublicKeyMap publicKeys) {
        this.publicKeys = publicKeys;
        refresh();
    }

    private void refresh() {
        model.show(certificates, publicKeys);
    }

    private String selectedAlias() {
        int row = table.getSelectedRow();
        // Column 0 is read as the alias. The view row index is used directly as the model index,
        // which matches only while the table is neither sorted nor filtered.
        return row < 0 ? null : (String) model.getValueAt(row, 0);
    }

    /**
     * Callbacks for the three buttons; the overloads differ only by record type.
     */
    public interface Listener {

        void keyAdded(HostKeysPanel panel);

        void keyAdded(HostKeysPanel panel, String alias, CertificateRecord entry);

        void keyAdded(HostKeysPanel panel, String alias, PublicKeyRecord record);

        void keyUpdated(HostKeysPanel panel, String alias, CertificateRecord entry);

        void keyUpdated(HostKeysPanel panel, String alias, PublicKeyRecord record);
    }
}
