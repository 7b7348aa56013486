/*
 * Table model with Alias and Kind columns. Its rows are rebuilt in full from a certificate map and
 * a public key map, and no cell can be edited.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.keystore.CertificateMap;
import com.elrorio.util.keystore.PublicKeyMap;

import javax.swing.table.DefaultTableModel;

/**
 * Aliases and kinds of keys, read-only.
 */
class KeyTableModel extends DefaultTableModel {

    KeyTableModel() {
        super(new Object[]{"Alias", "Kind"}, 0);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    // the certificates' aliases, then the public keys'
    void show(CertificateMap certificates, PublicKeyMap publicKeys) {
        // Clearing first makes each call replace the rows rather than append to them. An alias
        // present in both maps appears as two rows.
        setRowCount(0);
        for (String alias : certificates.getAliases()) {
            addRow(new Object[]{alias, "Certificate"});
        }
        for (String alias : publicKeys.getAliases()) {
            addRow(new Object[]{alias, "Public key"});
        }
    }
}
