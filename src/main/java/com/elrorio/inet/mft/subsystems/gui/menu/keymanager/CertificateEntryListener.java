/*
 * Told when a client certificate row is chosen for viewing (added) or for removal, with its alias
 * and record.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.keystore.CertificateRecord;

public interface CertificateEntryListener {

    void onCertificateEntryAdded(KeyListPanel source, String alias, CertificateRecord record);

    void onCertificateEntryRemoved(KeyListPanel source, String alias, CertificateRecord record);
}
