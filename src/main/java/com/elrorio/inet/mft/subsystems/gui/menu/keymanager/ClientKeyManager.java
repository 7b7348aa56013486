/*
 * Connects the client key list panel to the dialogs and handlers that add, remove, import and
 * export its entries. loadKeys must run first: it registers this object with the panel and builds
 * the certificate and public-key maps that the later callbacks read and change. Each panel event
 * goes to one collaborator, which is given this object as its listener. The add and remove methods
 * here change a map and then push the whole map back to the panel so it redraws. The selected
 * certificate record is state shared between a certificate entry event and the later export
 * callback.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.inet.mft.Keys;
import com.elrorio.util.Checks;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.keystore.CertificateMap;
import com.elrorio.util.keystore.CertificateRecord;
import com.elrorio.util.keystore.KeyPairRecord;
import com.elrorio.util.keystore.PublicKeyMap;
import com.elrorio.util.keystore.PublicKeyRecord;

import java.awt.Component;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Collection;
import java.util.HashSet;

public class ClientKeyManager implements KeyListPanelListener, CertificateEntryListener, PublicKeyEntryListener,
        PublicKeyDialogListener, KeyPairDialogListener, ImportDialogListener, ExportListener, FinishListener {
    private final KeyListPanel keyListPanel;
    private final PublicKeyDialog publicKeyHandler;
    private final KeyPairDialog keyPairHandler;
    private final ImportDialog keyPairListener;
    private final ExportDialog exportHandler;
    private final ImportHandler importHandler;
    private final LocalePresenterContract keyRecordHandler;
    private final AliasHandler aliasHandler;
    private CertificateMap certificateMap;
    private PublicKeyMap publicKeyMap;
    /**
     * Set by onCertificateEntryAdded and read by onExportRequested; it stays null until a
     * certificate entry event has arrived.
     */
    private CertificateRecord selectedCertificateRecord;

    public static ClientKeyManager create(Component component, ClipboardContextMenu clipboard, KeyListPanel keyListPanel) {
        return new ClientKeyManager(
                keyListPanel,
                PublicKeyDialog.create(component, clipboard),
                KeyPairDialog.create(component, clipboard),
                ImportDialog.create(component, clipboard),
                new ExportDialog(component),
                ImportHandler.create(component, clipboard),
                LocalePresenterContract.create(component, clipboard),
                new AliasHandler(component)
        );
    }

    /**
     * Parameter names differ from the fields they fill: certificateHandler goes to
     * publicKeyHandler, publicKeyHandler to keyPairHandler, importHandler to keyPairListener, and
     * importKeyHandler to importHandler. Each one is checked for null before it is stored.
     */
    public ClientKeyManager(KeyListPanel keyListPanel, PublicKeyDialog certificateHandler, KeyPairDialog publicKeyHandler, ImportDialog importHandler, ExportDialog exportHandler, ImportHandler importKeyHandler, LocalePresenterContract keyRecordHandler, AliasHandler aliasHandler) {
        Checks.requireNonNull(keyListPanel);
        this.keyListPanel = keyListPanel;
        Checks.requireNonNull(certificateHandler);
        this.publicKeyHandler = certificateHandler;
        Checks.requireNonNull(publicKeyHandler);
        this.keyPairHandler = publicKeyHandler;
        Checks.requireNonNull(importHandler);
        this.keyPairListener = importHandler;
        Checks.requireNonNull(exportHandler);
        this.exportHandler = exportHandler;
        Checks.requireNonNull(importKeyHandler);
        this.importHandler = importKeyHandler;
        Checks.requireNonNull(keyRecordHandler);
        this.keyRecordHandler = keyRecordHandler;
        Checks.requireNonNull(aliasHandler);
        this.aliasHandler = aliasHandler;
    }

    /**
     * The two maps stay null until this runs, so it has to come before any callback that touches
     * them. The panel is cleared before it is refilled, so entries from an earlier load are not
     * kept.
     */
    public void loadKeys(Keys keys) {
        keyListPanel.addListener(this);
        keyListPanel.clear();

        certificateMap = new CertificateMap(keys.getClientCertificates());
        keyListPanel.refreshCertificates(certificateMap);

        publicKeyMap = new PublicKeyMap(keys.getClientPublicKeys());
        keyListPanel.refreshPublicKeys(publicKeyMap);
    }

    public CertificateMap getCertificateMap() {
        return certificateMap;
    }

    public PublicKeyMap getPublicKeyMap() {
        return publicKeyMap;
    }

    public void onStart(KeyListPanel source) {
        // The dialog receives the union of the aliases in both maps, so it sees every name already
        // in use.
        publicKeyHandler.show(this, collectAliases());
    }

    public void onStop(KeyListPanel source) {
        keyPairHandler.show(this, collectAliases());
    }

    /**
     * The record is remembered for onExportRequested before the export dialog opens with this
     * object as its listener.
     */
    public void onCertificateEntryAdded(KeyListPanel source, String record, CertificateRecord certificateRecord) {
        selectedCertificateRecord = certificateRecord;
        exportHandler.show(this);
    }

    public void onPublicKeyEntryAdded(KeyListPanel source, String record, PublicKeyRecord key) {
        keyRecordHandler.handle(this, key.getKey());
    }

    /**
     * Neither map changes here; the alias is passed with this object to aliasHandler.
     */
    public void onCertificateEntryRemoved(KeyListPanel source, String record, CertificateRecord certificateRecord) {
        aliasHandler.removeCertificateAlias(this, record);
    }

    public void onPublicKeyEntryRemoved(KeyListPanel source, String record, PublicKeyRecord key) {
        aliasHandler.removePublicKeyAlias(this, record);
    }

    public void addPublicKey(PublicKeyDialog source, String alias, PublicKey publicKey) {
        // After each change the whole map is handed back to the panel, not just the changed entry.
        publicKeyMap.set(alias, new PublicKeyRecord(publicKey));
        keyListPanel.refreshPublicKeys(publicKeyMap);
    }

    public void addCertificate(PublicKeyDialog source, String alias, Certificate certificate) {
        certificateMap.set(alias, new CertificateRecord(certificate));
        keyListPanel.refreshCertificates(certificateMap);
    }

    public void onCertificateDialogCancelled(PublicKeyDialog source) {
        // Do nothing
    }

    public void addKeyPair(KeyPairDialog source, String alias, KeyPairRecord keyPairRecord) {
        // Only the first certificate of the pair's chain is stored, so an empty chain throws
        // ArrayIndexOutOfBoundsException before the panel or the ImportDialog is reached. The
        // ImportDialog is notified only after the map and panel are updated.
        certificateMap.set(alias, new CertificateRecord(keyPairRecord.getCertificates()[0]));
        keyListPanel.refreshCertificates(certificateMap);
        keyPairListener.onKeyPairAdded(this, alias, keyPairRecord);
    }

    public void onKeyPairDialogCancelled(KeyPairDialog source) {
        // Do nothing
    }

    public void onImportDialogCancelled(ImportDialog source) {
        // Cancelling the import dialog removes the certificate stored by addKeyPair under the
        // alias the dialog reports.
        removeCertificate(source.getAlias());
    }

    public void onExportRequested(ExportDialog source) {
        // The dialog is closed before its confirmed flag is read. When confirmed, the selected
        // certificate goes to importHandler; otherwise its public key goes to keyRecordHandler.
        exportHandler.close();
        if (exportHandler.isConfirmed()) {
            importHandler.handle(this, selectedCertificateRecord.getCertificate());
        } else {
            keyRecordHandler.handle(this, selectedCertificateRecord.getPublicKey());
        }
    }

    public void onExportCancelled(ExportDialog source) {
        exportHandler.close();
    }

    public void removeCertificate(String alias) {
        certificateMap.remove(alias);
        keyListPanel.refreshCertificates(certificateMap);
    }

    public void removePublicKey(String alias) {
        publicKeyMap.remove(alias);
        keyListPanel.refreshPublicKeys(publicKeyMap);
    }
    
    public void onDone() {
    	// Do nothing
    }

    public void onFinished(ImportHandler source) {
        // Do nothing
    }

    @Override
    public void onClosed(LocalePresenterContract source) {
        // Do nothing
    }

    private Collection<String> collectAliases() {
        // The HashSet merges aliases that appear in both maps. For example, certificate aliases
        // {a, b} and public-key aliases {b, c} give {a, b, c}.
        Collection<String> all = new HashSet<String>();
        all.addAll(CollectionUtils2.setOf(certificateMap.getAliases()));
        all.addAll(CollectionUtils2.setOf(publicKeyMap.getAliases()));
        return all;
    }

}
