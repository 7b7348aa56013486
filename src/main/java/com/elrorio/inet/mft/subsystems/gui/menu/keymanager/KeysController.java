/*
 * Keeps the editable host certificate and public key maps behind HostKeysPanel and reacts to its
 * events. load builds fresh maps from the host entries of a Keys object and hands them to the
 * panel. Each add or remove callback changes a map and then pushes the whole map back to the
 * panel. Panel events open the add dialog, the view-mode chooser, the certificate or public key
 * viewers, or the removal confirmation, and those dialogs call back into the matching methods
 * here. load must run before any event, because the maps start as null.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.inet.mft.Keys;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.keystore.CertificateMap;
import com.elrorio.util.keystore.CertificateRecord;
import com.elrorio.util.keystore.PublicKeyMap;
import com.elrorio.util.keystore.PublicKeyRecord;

import java.awt.Component;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Collection;
import java.util.HashSet;

public class KeysController implements HostKeysPanel.Listener, AddKeyDialogListener, ViewModeDialogListener,
        CertificateViewListener, PublicKeyViewListener, AliasListener {
    private final HostKeysPanel dialogState;
    private final AddKeyDialog clipboardPanel;
    private final ViewModeDialog tablePanel;
    private final CertificateView certificateView;
    private final PublicKeyView publicKeyView;
    private final RemoveKeyDialog removeDialog;
    private CertificateMap certificates;
    private PublicKeyMap publicKeys;
    /**
     * Certificate record stored when the view-mode chooser opens; onViewModeSelected reads it to
     * show either its public key or its certificate.
     */
    private CertificateRecord selectedEntry;

    /**
     * All dialogs share the given parent component; only the add dialog and the two viewers also
     * receive the clipboard menu.
     */
    public static KeysController create(Component parent, ClipboardContextMenu clipboard,
                                       HostKeysPanel dialogState)
    {
        return new KeysController(
                dialogState,
                AddKeyDialog.create(parent, clipboard),
                new ViewModeDialog(parent),
                CertificateView.create(parent, clipboard),
                PublicKeyView.create(parent, clipboard),
                new RemoveKeyDialog(parent)
        );
    }

    public KeysController(HostKeysPanel dialogState, AddKeyDialog clipboardPanel, ViewModeDialog tablePanel,
                          CertificateView certificateView, PublicKeyView publicKeyView, RemoveKeyDialog removeDialog)
    {
        Checks.notNull(dialogState);
        this.dialogState = dialogState;
        Checks.notNull(clipboardPanel);
        this.clipboardPanel = clipboardPanel;
        Checks.notNull(tablePanel);
        this.tablePanel = tablePanel;
        Checks.notNull(certificateView);
        this.certificateView = certificateView;
        Checks.notNull(publicKeyView);
        this.publicKeyView = publicKeyView;
        Checks.notNull(removeDialog);
        this.removeDialog = removeDialog;
    }

    /**
     * Registers this controller with the panel first, then replaces the panel's content with maps
     * built from the host entries. getCertificates and getPublicKeys return these same instances,
     * which later callbacks edit in place.
     */
    public void load(Keys keys) {
        dialogState.setListener(this);
        dialogState.clear();
        certificates = new CertificateMap(keys.getHostCertificates());
        dialogState.setCertificates(certificates);
        publicKeys = new PublicKeyMap(keys.getHostPublicKeys());
        dialogState.setPublicKeys(publicKeys);
    }

    public CertificateMap getCertificates() {
        return certificates;
    }

    public PublicKeyMap getPublicKeys() {
        return publicKeys;
    }

    /**
     * Opens the add dialog with the combined aliases of both maps.
     */
    public void keyAdded(HostKeysPanel dialog) {
        clipboardPanel.show(this, collectAliases());
    }

    /**
     * Remembers the record so the later view-mode choice can act on it.
     */
    public void keyAdded(HostKeysPanel dialog, String alias, CertificateRecord entry) {
        selectedEntry = entry;
        tablePanel.show(this);
    }

    public void keyAdded(HostKeysPanel dialog, String alias, PublicKeyRecord record) {
        publicKeyView.show(this, record.getKey());
    }

    /**
     * Only asks for confirmation; the map changes in onCertificateRemoved.
     */
    public void keyUpdated(HostKeysPanel dialog, String alias, CertificateRecord entry) {
        removeDialog.confirmCertificateRemoval(this, alias);
    }

    public void keyUpdated(HostKeysPanel dialog, String alias, PublicKeyRecord record) {
        removeDialog.confirmPublicKeyRemoval(this, alias);
    }

    /**
     * Stores the key under the alias, then refreshes the panel with the whole map.
     */
    public void onPublicKeyAdded(AddKeyDialog panel, String alias, PublicKey key) {
        publicKeys.set(alias, new PublicKeyRecord(key));
        dialogState.setPublicKeys(publicKeys);
    }

    public void onCertificateAdded(AddKeyDialog panel, String alias, Certificate certificate) {
        certificates.set(alias, new CertificateRecord(certificate));
        dialogState.setCertificates(certificates);
    }

    public void onAddCancelled(AddKeyDialog panel) {
    }

    /**
     * Closes the chooser first, then shows the public key view unless the certificate option was
     * selected; selectedEntry must have been set by the earlier keyAdded call.
     */
    public void onViewModeSelected(ViewModeDialog panel) {
        tablePanel.close();
        if (!tablePanel.isCertificateSelected()) {
            publicKeyView.show(this, selectedEntry.getPublicKey());
        } else {
            certificateView.show(this, selectedEntry.getCertificate());
        }
    }

    public void onViewModeCancelled(ViewModeDialog panel) {
        tablePanel.close();
    }

    /**
     * Called after confirmation; the panel is refreshed with the reduced map.
     */
    public void onCertificateRemoved(String alias) {
        certificates.remove(alias);
        dialogState.setCertificates(certificates);
    }

    public void onPublicKeyRemoved(String alias) {
        publicKeys.remove(alias);
        dialogState.setPublicKeys(publicKeys);
    }

    public void onCertificateViewClosed(CertificateView view) {
    }

    public void onPublicKeyViewClosed(PublicKeyView view) {
    }

    public void onFinished() {
    }

    /**
     * A HashSet merges both alias lists, so an alias used by both a certificate and a public key
     * appears once; for example, certificates [a, b] and public keys [b, c] give {a, b, c}.
     */
    private Collection<String> collectAliases() {
        Collection collection = new HashSet();
        collection.addAll(CollectionUtils2.linkedListOf(certificates.getAliases()));
        collection.addAll(CollectionUtils2.linkedListOf(publicKeys.getAliases()));
        return collection;
    }
}
