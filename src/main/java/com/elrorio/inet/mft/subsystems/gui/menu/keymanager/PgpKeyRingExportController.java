/*
 * Writes a PGP public key ring to a file path taken from an export model. start records the view
 * and the key ring, then opens the model. onSave rejects an empty path, asks the exporter to
 * confirm when the file exists, and otherwise writes the ring, closes the model and notifies the
 * view. A confirmed overwrite arrives at onConfirm, which writes and closes the same way. Failures
 * are shown through the exporter rather than thrown to the caller.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.Checks;
import com.elrorio.util.IoUtils;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.io.DataWriter;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;

import org.bouncycastle.openpgp.PGPPublicKeyRing;

public class PgpKeyRingExportController implements PgpExportPresenter, PgpExportActions {
    private final PgpExportModel model;
    private final PgpKeyRingExporter exporter;
    /**
     * Always a PgpKeyRingWriter created by the constructor; callers cannot supply another.
     */
    private final DataWriter<PGPPublicKeyRing> writer;

    private PgpExportView view;
    private PGPPublicKeyRing keyRing;

    public static PgpKeyRingExportController create(Component component, ClipboardContextMenu clipboard) {
        PgpExportModel model = new PgpExportModel(component, clipboard);
        return new PgpKeyRingExportController(model, new PgpKeyRingExporter(model.getWindow()));
    }

    public PgpKeyRingExportController(PgpExportModel model, PgpKeyRingExporter exporter) {
        super();

        Checks.notNull(model);
        this.model = model;
        Checks.notNull(exporter);
        this.exporter = exporter;
        writer = new PgpKeyRingWriter();
    }

    public void start(PgpExportView view, PGPPublicKeyRing keyRing) {
        Checks.notNull(view);
        this.view = view;
        Checks.notNull(keyRing);
        this.keyRing = keyRing;

        model.clear();
        model.open(this);
    }

    public void onHelpRequested(PgpExportModel source) {
        exporter.showHelp(this);
    }

    public void onSave(PgpExportModel source) {
        try {
            validate();
            // For an existing file the write is left to onConfirm; after prompting, onSave returns
            // unless KeyTable.toggle is set.
            if (fileExists()) {
                promptOverwrite();
                if (!KeyTable.toggle) {
                    return;
                }
            }

            writeKeyRing();
            model.close();
            view.onClosed(this);
        } catch (EmptyPathException e) {
            exporter.showEmptyPathError(this);
        } catch (Exception e) {
            exporter.showWriteError(this);
        }
    }

    public void onReturn(PgpExportModel source) {
        model.close();
        view.onClosed(this);
    }

    public void onPromptClosed() {
    }

    public void setStatus(String message) {
        model.setStatus(message);
    }

    public void onConfirm() {
        try {
            writeKeyRing();
            model.close();
            view.onClosed(this);
        } catch (Exception e) {
            exporter.showWriteError(this);
        }
    }

    /**
     * Declining leaves the model open and writes nothing.
     */
    public void onOverwriteDeclined() {
    }

    public void onPromptCancelled() {
    }

    private void validate() throws EmptyPathException {
        checkFileName();
    }

    private boolean fileExists() {
        return new File(model.getPath()).exists();
    }

    private void promptOverwrite() {
        exporter.confirmOverwrite(this, model.getPath());
    }

    private void writeKeyRing() throws Exception {
        FileOutputStream stream = null;
        try {
            // Opening the stream truncates an existing file; the finally block closes the stream
            // whether or not the write succeeds.
            stream = new FileOutputStream(model.getPath());
            writer.write(keyRing, stream);
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    private void checkFileName() throws EmptyPathException {
        // Only an empty path is rejected; a path of spaces passes this check.
        if (model.getPath().length() == 0) {
            throw new EmptyPathException(null);
        }
    }
}
