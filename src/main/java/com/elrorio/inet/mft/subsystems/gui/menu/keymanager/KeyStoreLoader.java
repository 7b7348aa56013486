/*
 * Reads certificates from a file in the background, trying several readers in turn until one
 * yields a result. configure stores the listener, file path and passwords, clears any earlier
 * result and launches the task. doWork then tries the readers and validates what they produced. On
 * success the listener gets the certificates through onCertificatesLoaded. Cancellation, or
 * dismissing the error dialog shown after a failure, reports onLoaderClosed instead.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.Checks;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.gui.background.BackgroundTask;
import com.elrorio.util.gui.background.TaskView;
import com.elrorio.util.gui.background.swing.GlassPaneView;
import com.elrorio.util.gui.error.swing.ErrorDialog;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;
import com.elrorio.util.IoUtils;
import com.elrorio.util.io.DataReader;
import com.elrorio.util.keystore.CertificateChainReader;
import com.elrorio.util.keystore.CertificateReader;
import com.elrorio.util.keystore.KeyStoreFile;

import java.awt.Component;
import java.io.FileInputStream;
import java.security.cert.Certificate;
import java.util.Iterator;
import java.util.List;

public class KeyStoreLoader extends BackgroundTask implements ErrorDialogListener {
    private final KeyStoreErrorDialog errorHandler;
    private KeyStoreLoaderListener listener;
    private String keystorePath;
    private String password;
    private String keyPassword;
    /**
     * Result of the first reader that returns non-null; configure resets it to null, and both the
     * reader loop and validate check it.
     */
    private Certificate[] certificates;

    public static KeyStoreLoader create(Component parent) {
        return new KeyStoreLoader(
                new GlassPaneView(parent),
                new KeyStoreErrorDialog(parent)
        );
    }

    public KeyStoreLoader(TaskView view, KeyStoreErrorDialog errorHandler) {
        super(view);
        Checks.notNull(errorHandler);
        this.errorHandler = errorHandler;
    }

    /**
     * Reached when the error dialog opened by onError is dismissed; the listener then hears only
     * that the loader closed, never a result.
     */
    public void onDialogEvent(ErrorDialog dialog) {
        dialog.close();
        listener.onLoaderClosed(this);
    }

    public void configure(KeyStoreLoaderListener listener, String keystore, String password, String keyPassword) {
        Checks.notNull(listener);
        this.listener = listener;
        Checks.notNull((Object) keystore);
        this.keystorePath = keystore;
        Checks.notNull((Object) password);
        this.password = password;
        Checks.notNull((Object) keyPassword);
        this.keyPassword = keyPassword;

        // Must be cleared before launch: a leftover array from an earlier run would end the reader
        // loop at once and report the old certificates.
        this.certificates = null;
        launch();
    }

    @Override
    protected void doWork() throws Exception {
        // Readers are tried in list order, and the loop stops at the first one that sets
        // certificates; a reader that throws or returns null passes to the next. An empty array
        // also stops the loop, and validate then rejects it.
        Iterator iterator = readers().iterator();
        while (iterator.hasNext() && certificates == null) {
            readCertificates((DataReader) iterator.next());
        }
        validate();
    }

    /**
     * Builds four readers fresh on each run. The first two are keystore readers built from string
     * table entries with the store password and the key password. A chain reader and a
     * single-certificate reader over another table entry follow.
     */
    private List<DataReader<Certificate[]>> readers() {
        return CollectionUtils2.linkedListOf(
                new DataReader[]{
                        new KeyStoreCertificatesReader(new KeyStoreFile(strings[2], null, password), keyPassword),
                        new KeyStoreCertificatesReader(new KeyStoreFile(strings[1], strings[0], password), keyPassword),
                        new CertificateChainReader(strings[3], null),
                        new SingleCertificateReader(new CertificateReader(strings[3], null))
                }
        );
    }

    @Override
    protected void onFinished() {
        listener.onCertificatesLoaded(this, certificates);
    }

    @Override
    protected void onCancelled() {
        listener.onLoaderClosed(this);
    }

    @Override
    protected void onError(Exception ex) {
        errorHandler.setError(ex);
        errorHandler.show(this);
    }

    /**
     * Opens a new stream on the file for every reader, so each one parses from the start; the
     * stream is closed in finally whether reading succeeded or not.
     */
    private void readCertificates(DataReader<Certificate[]> reader) {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(keystorePath);
            certificates = reader.read(stream);
        } catch (Throwable e) {
            // the next reader is tried
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    /**
     * Fails the run when no reader produced a non-empty array; the exception message comes from
     * the string table.
     */
    private void validate() throws Exception {
        if (certificates == null || certificates.length == 0) {
            throw new Exception(strings[4]);
        }
    }

    /**
     * Five-entry table filled once when the class loads; entries 0 to 3 feed the readers and entry
     * 4 the validation message.
     */
    private static final String[] strings;

    static {
        String[] values = new String[5];
        values[0] = decode("");
        values[1] = decode("");
        values[2] = decode("");
        values[3] = decode("");
        values[4] = decode("");
        strings = values;
    }

    // Reverses the per-character XOR applied to the string table.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles with period five, so positions 0, 5 and 10 share one key; applying
            // decode twice returns the input.
            switch (i % 5) {
                case 0:
                    key = 78;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 83;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 65;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the pooled instance of each table string.
        return new String(chars).intern();
    }
}
