/*
 * Drives the key manager dialog. create builds its five panels and their controllers. open loads
 * the view's current keys into each controller and shows the dialog, and onApply gathers the
 * edited keys back into one Keys object. The gathered keys are compared with the view's keys
 * section by section: a difference shows the save-changes dialog, otherwise the dialog just
 * closes. Saving goes through SetKeysOperation, whose success callback writes the keys into the
 * view. open must run before the other callbacks, since they read the service and view it stores,
 * and reset clears view and keys again.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.inet.mft.Keys;
import com.elrorio.inet.mft.subsystems.gui.KeysView;
import com.elrorio.inet.mft.subsystems.gui.operation.KeysEditorListener;
import com.elrorio.inet.mft.subsystems.gui.operation.SetKeysOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.pgp.PgpKeystore;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.keystore.CertificateMap;
import com.elrorio.util.keystore.CertificateRecord;
import com.elrorio.util.keystore.KeyPairMap;
import com.elrorio.util.keystore.KeyPairRecord;
import com.elrorio.util.keystore.PublicKeyMap;
import com.elrorio.util.keystore.PublicKeyRecord;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.JDialog;

import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

public class KeyManagerCoordinator implements KeyManagerDialogListener, SaveChangesDialogListener, KeysEditorListener {
    private final KeyManagerDialog keyManagerDialog;
    private final SaveChangesDialog saveChangesDialog;
    private final ServerKeysController serverKeys;
    private final ClientKeyManager clientKeys;
    private final KeysController hostKeys;
    private final PgpKeysController pgpKeys;
    private final KeyInfoController keyInfo;
    private final SetKeysOperation setKeysOperation;
    /**
     * service and view are set by open; reset clears view but keeps service.
     */
    private ManagementService service;
    private KeysView view;
    /**
     * Holds the Keys gathered in onApply until a save succeeds or reset clears it; showDialog
     * saves exactly this object.
     */
    private Keys keys;

    /**
     * Panels are added to the dialog in a fixed order, and each controller receives the same panel
     * instance the dialog shows. Edits made through a panel therefore land in the controller that
     * collectKeys reads later. The owning JDialog is the parent for every sub-dialog.
     */
    public static KeyManagerCoordinator create(Component parent, ClipboardContextMenu clipboard) {

        KeyManagerDialog keyManagerDialog = new KeyManagerDialog(parent);
        ServerKeysPanel serverKeysPanel = new ServerKeysPanel(clipboard);
        keyManagerDialog.addPanel(serverKeysPanel);

        HostKeysPanel hostKeysPanel = new HostKeysPanel(clipboard);
        keyManagerDialog.addPanel(hostKeysPanel);

        KeyListPanel certificatesView = new KeyListPanel(clipboard);
        keyManagerDialog.addPanel(certificatesView);

        PgpKeysPanel publicKeysView = new PgpKeysPanel(clipboard);
        keyManagerDialog.addPanel(publicKeysView);

        KeyInfoPanel keyInfoPanel = new KeyInfoPanel(clipboard);
        keyManagerDialog.addPanel(keyInfoPanel);

        JDialog dialog = keyManagerDialog.getDialog();

        return new KeyManagerCoordinator(
                keyManagerDialog, new SaveChangesDialog(keyManagerDialog.getDialog()),
                ServerKeysController.create(dialog, clipboard, serverKeysPanel),
                ClientKeyManager.create(dialog, clipboard, certificatesView),
                KeysController.create(dialog, clipboard, hostKeysPanel),
                PgpKeysController.create(dialog, clipboard, publicKeysView),
                KeyInfoController.create(dialog, keyInfoPanel),
                SetKeysOperation.create(dialog)
        );
    }

    public KeyManagerCoordinator(KeyManagerDialog keyManagerDialog, SaveChangesDialog saveChangesDialog,
                                 ServerKeysController serverKeys, ClientKeyManager clientKeys,
                                 KeysController hostKeys, PgpKeysController pgpKeys, KeyInfoController keyInfo,
                                 SetKeysOperation setKeysOperation)
    {
        Checks.notNull(keyManagerDialog);
        this.keyManagerDialog = keyManagerDialog;
        Checks.notNull(saveChangesDialog);
        this.saveChangesDialog = saveChangesDialog;
        Checks.notNull(serverKeys);
        this.serverKeys = serverKeys;
        Checks.notNull(clientKeys);
        this.clientKeys = clientKeys;
        Checks.notNull(hostKeys);
        this.hostKeys = hostKeys;
        Checks.notNull(pgpKeys);
        this.pgpKeys = pgpKeys;
        Checks.notNull(keyInfo);
        this.keyInfo = keyInfo;
        Checks.notNull(setKeysOperation);
        this.setKeysOperation = setKeysOperation;
    }

    /**
     * The view's keys are loaded into the controllers before the dialog is shown, so the panels
     * are filled when it appears; this coordinator is passed as the dialog's listener.
     */
    public void open(ManagementService service, KeysView view) {
        Checks.notNull(service);
        this.service = service;
        Checks.notNull(view);
        this.view = view;

        distributeKeys();
        keyManagerDialog.show(this);
    }

    /**
     * Gathers the current controller state and starts a save at once; any exception while
     * collecting or starting is caught and nothing else happens.
     */
    public void onInit(KeyManagerDialog dialog) {
        try {
            Keys keys = this.collectKeys();
            this.setKeysOperation.execute(this, this.service, keys);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * The gathered keys are stored in the field before hasChanges, which compares them with
     * view.getKeys(). If collecting throws, the dialog is closed with no save.
     */
    public void onApply(KeyManagerDialog dialog) {
        try {
            this.keys = this.collectKeys();
            if (this.hasChanges()) {
                this.saveChangesDialog.show(this);
            } else {
                this.reset();
            }
        } catch (Exception e) {
            this.reset();
        }
    }

    /**
     * Starts the save with the keys gathered by onApply; since reset sets keys to null, this must
     * run before any reset.
     */
    public void showDialog() {
        this.setKeysOperation.execute(this, this.service, this.keys);
    }

    public void close() {
        this.reset();
    }

    /**
     * The view receives the keys reported by the operation, then reset closes the dialog; after
     * this, open is needed again because view is null.
     */
    public void onSucceeded(SetKeysOperation operation, Keys keys) {
        this.view.setKeys(keys);
        this.reset();
    }

    public void onFinished(SetKeysOperation operation) {
    }

    /**
     * Every controller reads from the same Keys instance; only the server controller also receives
     * the service.
     */
    private void distributeKeys() {
        Keys keys = this.view.getKeys();

        this.serverKeys.load(this.service, keys);
        this.clientKeys.loadKeys(keys);
        this.hostKeys.load(keys);
        this.pgpKeys.load(keys);
        this.keyInfo.load(keys);
    }

    /**
     * Argument order follows the Keys constructor: client certificates and client public keys,
     * host certificates and host public keys, server key pairs, then PGP keys.
     */
    private Keys collectKeys() throws Exception {
        return new Keys(
                this.clientKeys.getCertificateMap(),
                this.clientKeys.getPublicKeyMap(),
                this.hostKeys.getCertificates(),
                this.hostKeys.getPublicKeys(),
                this.serverKeys.getKeyPairs(),
                this.pgpKeys.getPgpKeys()
        );
    }

    /**
     * Stops at the first changed section; for example, a changed server key pair means host,
     * client and PGP entries are never compared. Both view and keys must be set.
     */
    private boolean hasChanges() {
        return this.serverKeyPairsChanged()
                || this.hostCertificatesChanged()
                || this.clientCertificatesChanged()
                || this.pgpKeysChanged();
    }

    private boolean serverKeyPairsChanged() {
        KeyPairMap viewPairs = this.view.getKeys().getServerKeyPairs();
        KeyPairMap keysPairs = this.keys.getServerKeyPairs();

        String[] aliases = keysPairs.getAliases();

        // Arrays.equals compares position by position, so an added, removed or reordered alias
        // counts as a change. For example, view [a, b] against collected [a] returns true without
        // looking at any record.
        if (!Arrays.equals(viewPairs.getAliases(), aliases)) {
            return true;
        }

        // The alias arrays matched, so each alias here is listed by both maps. A record differs if
        // its key pair or its certificate array, compared element by element, differs.
        for (String alias : aliases) {
            KeyPairRecord viewRecord = viewPairs.get(alias);
            KeyPairRecord keysRecord = keysPairs.get(alias);
            if (!viewRecord.getKeyPair().equals(keysRecord.getKeyPair())
                    || !Arrays.equals(viewRecord.getCertificates(), keysRecord.getCertificates()))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Host entries count as changed if either their certificates or their public keys differ.
     */
    private boolean hostCertificatesChanged() {
        return certificatesChanged(
                this.view.getKeys().getHostCertificates(),
                this.keys.getHostCertificates()
        ) || publicKeysChanged(
                this.view.getKeys().getHostPublicKeys(),
                this.keys.getHostPublicKeys()
        );
    }

    private boolean clientCertificatesChanged() {
        return certificatesChanged(
                this.view.getKeys().getClientCertificates(),
                this.keys.getClientCertificates()
        ) || publicKeysChanged(
                this.view.getKeys().getClientPublicKeys(),
                this.keys.getClientPublicKeys()
        );
    }

    /**
     * Secret rings are checked before public rings, each first by alias list and then ring by ring
     * with equals on the cast ring objects.
     */
    private boolean pgpKeysChanged() {
        PgpKeystore viewPgp = this.view.getKeys().getPgpKeys();
        PgpKeystore keysPgp = this.keys.getPgpKeys();

        String[] secretAliases = keysPgp.getSecretAliases();

        if (!Arrays.equals(viewPgp.getSecretAliases(), secretAliases)) {
            return true;
        }

        for (String alias : secretAliases) {
            PGPSecretKeyRing viewRing = (PGPSecretKeyRing) viewPgp.getSecretKeys().get(alias);
            PGPSecretKeyRing keysRing = (PGPSecretKeyRing) keysPgp.getSecretKeys().get(alias);
            if (!viewRing.equals(keysRing)) {
                return true;
            }
        }

        String[] publicAliases = keysPgp.getPublicAliases();

        if (!Arrays.equals(viewPgp.getPublicAliases(), publicAliases)) {
            return true;
        }

        for (String alias : publicAliases) {
            PGPPublicKeyRing viewRing = (PGPPublicKeyRing) viewPgp.getPublicKeys().get(alias);
            PGPPublicKeyRing keysRing = (PGPPublicKeyRing) keysPgp.getPublicKeys().get(alias);
            if (!viewRing.equals(keysRing)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Shared by the host and client checks: alias lists must match in order, then each certificate
     * must be equal under equals.
     */
    private boolean certificatesChanged(CertificateMap viewMap, CertificateMap keysMap) {
        String[] aliases = keysMap.getAliases();

        if (!Arrays.equals(viewMap.getAliases(), aliases)) {
            return true;
        }

        for (String alias : aliases) {
            CertificateRecord viewEntry = viewMap.get(alias);
            CertificateRecord keysEntry = keysMap.get(alias);
            if (!viewEntry.getCertificate().equals(keysEntry.getCertificate())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same pattern as certificatesChanged, comparing the key held by each record.
     */
    private boolean publicKeysChanged(PublicKeyMap viewMap, PublicKeyMap keysMap) {
        String[] aliases = keysMap.getAliases();

        if (!Arrays.equals(viewMap.getAliases(), aliases)) {
            return true;
        }

        for (String alias : aliases) {
            PublicKeyRecord viewRecord = viewMap.get(alias);
            PublicKeyRecord keysRecord = keysMap.get(alias);
            if (!viewRecord.getKey().equals(keysRecord.getKey())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Clears the per-session state before closing, so a later open starts from fresh view keys;
     * service is kept.
     */
    private void reset() {
        this.view = null;
        this.keys = null;

        this.keyManagerDialog.close();
    }
}
