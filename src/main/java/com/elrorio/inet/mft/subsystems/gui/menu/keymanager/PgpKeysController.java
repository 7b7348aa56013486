/*
 * Drives the PGP keys tab. load builds a working PgpKeystore from the given Keys, becomes the
 * panel's listener and fills the table. It must run before any panel event, because every handler
 * uses pgpKeys. Panel events go to three helpers: the generator for New, the import dialog for
 * Import and the exporter for Export. Generated and imported rings are added to the store, and
 * refresh then rebuilds the table. getPgpKeys hands out that same working store.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.inet.mft.Keys;
import com.elrorio.pgp.PgpKeystore;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import javax.swing.JDialog;

import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

/**
 * The PGP keys tab: new secret key rings are generated, imported and exported, under the empty passphrase the server
 * reads them with; partners' public key rings are imported.
 */
public class PgpKeysController implements PgpKeysPanel.Listener, KeyImportView, PgpExportListener, PgpKeyListener {

    private final PgpKeysPanel panel;
    private final PgpKeyImportController generator;
    private final PgpExportController exporter;
    private final PgpKeyImportDialog importer;
    /**
     * Null until load is called.
     */
    private PgpKeystore pgpKeys;

    public static PgpKeysController create(JDialog dialog, ClipboardContextMenu clipboard, PgpKeysPanel panel) {
        return new PgpKeysController(panel, PgpKeyImportController.create(dialog, clipboard),
                PgpExportController.create(dialog, clipboard), new PgpKeyImportDialog(dialog, clipboard));
    }

    public PgpKeysController(PgpKeysPanel panel, PgpKeyImportController generator, PgpExportController exporter,
                             PgpKeyImportDialog importer) {
        this.panel = panel;
        this.generator = generator;
        this.exporter = exporter;
        this.importer = importer;
    }

    public void load(Keys keys) {
        pgpKeys = new PgpKeystore(keys.getPgpKeys().getPublicKeys(), keys.getPgpKeys().getSecretKeys());
        panel.setListener(this);
        refresh();
    }

    public PgpKeystore getPgpKeys() {
        return pgpKeys;
    }

    public void onNewKey(PgpKeysPanel source) {
        // The generator gets the empty passphrase and the combined list of existing aliases,
        // secret aliases first and public ones after.
        generator.init(this, new char[0], CollectionUtils2.concat(
                CollectionUtils2.linkedListOf(pgpKeys.getSecretAliases()),
                CollectionUtils2.linkedListOf(pgpKeys.getPublicAliases())));
    }

    public void onImport(PgpKeysPanel source) {
        importer.show(this);
    }

    public void onPublicKeyRing(PgpKeyImportDialog source, String info, PGPPublicKeyRing publicKeyRing) {
        // Public rings go straight into the public-keys collection, keyed by the info string the
        // import read.
        pgpKeys.getPublicKeys().put(info, publicKeyRing);
        refresh();
    }

    public void onSecretKeyRing(PgpKeyImportDialog source, String info, PGPSecretKeyRing secretKeyRing) {
        pgpKeys.add(info, secretKeyRing);
        refresh();
    }

    public void onCancel(PgpKeyImportDialog source) {
    }

    public void onExport(PgpKeysPanel source, String alias) {
        // The panel passes the alias of any selected row; when no secret ring is found (null),
        // nothing happens.
        PGPSecretKeyRing keyRing = pgpKeys.findSecretKey(alias);
        if (keyRing != null) {
            // The empty char array is the passphrase the ring is currently kept under.
            exporter.start(this, keyRing, new char[0]);
        }
    }

    public void addKeyRing(PgpKeyImportController controller, String alias, PGPSecretKeyRing keyRing) {
        pgpKeys.add(alias, keyRing);
        refresh();
    }

    public void onExported(PgpExportController controller) {
    }

    public void onCancel(PgpExportController controller) {
    }

    /**
     * The table is rebuilt from scratch: secret aliases first, then public ones, each labelled
     * with its kind.
     */
    private void refresh() {
        panel.clear();
        for (String alias : pgpKeys.getSecretAliases()) {
            panel.addKey(alias, "Secret key ring");
        }
        for (String alias : pgpKeys.getPublicAliases()) {
            panel.addKey(alias, "Public key ring");
        }
    }
}
