/*
 * Supplies a Client Keys tab: a single-selection table of client certificates and public keys with
 * six buttons, each bound to its own ActionListener object built with this panel. The package
 * methods forward to the single KeyListPanelListener. browse becomes onStart and export becomes
 * onStop. show and edit report the selected entry as added, and delete reports it as removed.
 * refresh redraws the table from the maps currently held. An alias present in the certificate map
 * is treated as a certificate.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.keystore.CertificateMap;
import com.elrorio.util.keystore.PublicKeyMap;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The clients' certificates and public keys the server trusts.
 */
public class KeyListPanel implements PanelFeature {

    private final JPanel panel = new JPanel(new BorderLayout());
    private final KeyTableModel model = new KeyTableModel();
    private final JTable table = new JTable(model);
    private CertificateMap certificates = new CertificateMap();
    private PublicKeyMap publicKeys = new PublicKeyMap();
    /**
     * addListener replaces this field, so only the latest listener is told; it is null until the
     * first call.
     */
    private KeyListPanelListener listener;

    public KeyListPanel(ClipboardContextMenu clipboard) {
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(button("Add...", new BrowseActionListener(this)));
        buttons.add(button("New Key Pair...", new ExportActionListener(this)));
        buttons.add(button("Edit...", new EditActionListener(this)));
        buttons.add(button("View...", new ShowActionListener(this)));
        buttons.add(button("Remove", new KeyListDeleteAction(this)));
        buttons.add(button("Refresh", new KeyListRefreshAction(this)));
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    public String getTitle() {
        return "Client Keys";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void addListener(KeyListPanelListener listener) {
        this.listener = listener;
    }

    public void clear() {
        certificates = new CertificateMap();
        publicKeys = new PublicKeyMap();
        refresh();
    }

    public void refreshCertificates(CertificateMap certificates) {
        this.certificates = certificates;
        refresh();
    }

    public void refreshPublicKeys(PublicKeyMap publicKeys) {
        this.publicKeys = publicKeys;
        refresh();
    }

    void browse() {
        listener.onStart(this);
    }

    void export() {
        listener.onStop(this);
    }

    void edit() {
        // Edit has no separate path; it reports exactly what show does.
        show();
    }

    void show() {
        String alias = selectedAlias();
        // No selection does nothing; a certificate match wins over a public key with the same
        // alias.
        if (alias != null && certificates.contains(alias)) {
            listener.onCertificateEntryAdded(this, alias, certificates.get(alias));
        } else if (alias != null) {
            listener.onPublicKeyEntryAdded(this, alias, publicKeys.get(alias));
        }
    }

    void delete() {
        String alias = selectedAlias();
        if (alias != null && certificates.contains(alias)) {
            // Same certificate-first lookup as show, but reported through the removal callbacks.
            listener.onCertificateEntryRemoved(this, alias, certificates.get(alias));
        } else if (alias != null) {
            listener.onPublicKeyEntryRemoved(this, alias, publicKeys.get(alias));
        }
    }

    /**
     * Redraws from the maps already held, without taking new ones.
     */
    void refresh() {
        model.show(certificates, publicKeys);
    }

    private String selectedAlias() {
        int row = table.getSelectedRow();
        // The view row is used as the model row and column 0 as the alias, which holds only while
        // the table is unsorted and unfiltered.
        return row < 0 ? null : (String) model.getValueAt(row, 0);
    }

    private static JButton button(String text, ActionListener action) {
        JButton button = new JButton(text);
        button.addActionListener(action);
        return button;
    }
}
