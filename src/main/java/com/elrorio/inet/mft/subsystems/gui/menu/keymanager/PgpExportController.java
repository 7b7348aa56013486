/*
 * Runs the dialog that writes a PGP secret key ring to a file. start stores the listener, key ring
 * and password, then clears the dialog and shows it with this controller as listener. OK checks
 * that the path and the dialog password are non-empty, asks before overwriting an existing file,
 * and otherwise writes the ring with PgpSecretKeyWriter, given both the stored password and the
 * typed one, then reports onExported. File selection, overwrite confirmation and error messages go
 * through PgpKeyRingExporter, and a confirmed overwrite resumes with the same write.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.Checks;
import com.elrorio.util.IoUtils;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;

import org.bouncycastle.openpgp.PGPSecretKeyRing;

public class PgpExportController implements PgpKeyExportDialogListener, PgpExportActions {

    private final PgpKeyExportDialog model;
    private final PgpKeyRingExporter exporter;

    private PgpExportListener listener;
    /**
     * Kept as the caller's array reference, not a copy, so later changes made by the caller to
     * that array are seen by writeKeyRing.
     */
    private char[] password;
    private PGPSecretKeyRing keyRing;

    public static PgpExportController create(Component component, ClipboardContextMenu clipboard) {
        PgpKeyExportDialog model = new PgpKeyExportDialog(component, clipboard);
        return new PgpExportController(model, new PgpKeyRingExporter(model.getWindow()));
    }

    public PgpExportController(PgpKeyExportDialog model, PgpKeyRingExporter exporter) {
        Checks.checkNotNull(model);
        this.model = model;

        Checks.checkNotNull(exporter);
        this.exporter = exporter;
    }

    public void start(PgpExportListener listener, PGPSecretKeyRing keyRing, char[] password) {
        Checks.checkNotNull(listener);
        this.listener = listener;

        Checks.checkNotNull(keyRing);
        this.keyRing = keyRing;

        Checks.checkNotNull(password);
        this.password = password;

        model.clear();
        model.show(this);
    }

    @Override
    public void onBrowse(PgpKeyExportDialog source) {
        exporter.selectFile(this);
    }

    @Override
    public void onOk(PgpKeyExportDialog source) {
        try {
            validate();
            // An existing file stops here: nothing is written until onOverwriteConfirmed, and a
            // decline leaves the dialog open and unchanged.
            if (fileExists()) {
                confirmOverwrite();
                return;
            }
            writeKeyRing();
            model.close();
            listener.onExported(this);
        } catch (MissingPathException e) {
            exporter.showEmptyPathError(this);
        } catch (MissingPasswordException e) {
            exporter.showEmptyPasswordError(this);
        } catch (Exception e) {
            // Any other failure, such as an IOException while opening or writing the file, shows
            // the write error and leaves the dialog open.
            exporter.showWriteError(this);
        }
    }

    @Override
    public void onCancel(PgpKeyExportDialog source) {
        model.close();
        listener.onCancel(this);
    }

    @Override
    public void onFileSelected(String result) {
        model.setPath(result);
    }

    @Override
    public void onFileSelectionCancelled() {
        //no-op
    }

    @Override
    public void onOverwriteConfirmed() {
        // Writes again without re-validating; it relies on the path and password that passed the
        // checks in onOk still being in the dialog.
        try {
            writeKeyRing();
            model.close();
            listener.onExported(this);
        } catch (Exception e) {
            exporter.showWriteError(this);
        }
    }

    @Override
    public void onOverwriteDeclined() {
        //no-op
    }

    @Override
    public void onErrorAcknowledged() {
        //no-op
    }

    private void validate() throws MissingPathException, MissingPasswordException {
        validatePath();
        validatePassword();
    }

    private boolean fileExists() {
        return new File(model.getPath()).exists();
    }

    private void confirmOverwrite() {
        exporter.confirmOverwrite(this, model.getPath());
    }

    private void writeKeyRing() throws Exception {
        FileOutputStream outputStream = null;
        
        try {
            outputStream = new FileOutputStream(model.getPath());
            new PgpSecretKeyWriter(password, model.getPassword().toCharArray()).write(keyRing, outputStream);
        } finally {
            // The stream is closed in finally even when the writer throws; the exception still
            // propagates to the caller's error handling.
            IoUtils.closeQuietly(outputStream);
        }
    }

    private void validatePath() throws MissingPathException {
        // Length test without trimming, so a path made only of spaces passes validation.
        if (model.getPath().length() == 0) {
            throw new MissingPathException(null);
        }
    }

    private void validatePassword() throws MissingPasswordException {
        if (model.getPassword().length() == 0) {
            throw new MissingPasswordException(null);
        }
    }

}
