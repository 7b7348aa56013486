/*
 * Drives a form row that collects a name, an optional suffix, an algorithm and a key size. It
 * joins the name and suffix into an alias, validates it, and passes it with the passphrase to
 * keyRingReader.create. init must run before the row fires onAdded, because it supplies the view,
 * passphrase and existing aliases, resets the row and registers this object as the row's selection
 * listener. When the reader reports an imported key ring, the row is closed and the ring is handed
 * to the view. Validation failures go to ErrorReporter and leave the row open.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.Component;
import java.util.Collection;

import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import org.bouncycastle.openpgp.PGPSecretKeyRing;

public class PgpKeyImportController implements SelectionListener, KeyRingImportListener, DialogCloseListener {
    public static PgpKeyImportController create(Component component, ClipboardContextMenu clipboard) {
        KeyTableRow row = new KeyTableRow(component, clipboard);
        return new PgpKeyImportController(row, KeyRingReader.create(row.getComponent()), new ErrorReporter(row.getComponent()));
    }

    /**
     * One array shared by all instances, installed into the row again on every init.
     */
    private static final KeyListItem[] validators = new KeyListItem[]{
            KeyListItem.emptyNameCheck(),
            KeyListItem.uniqueNameCheck()
    };

    private final KeyTableRow context;
    private final KeyRingReader keyRingReader;
    private final ErrorReporter errorReporter;

    private KeyImportView view;
    private char[] passphrase;
    private Collection<String> existingAliases;

    public PgpKeyImportController(KeyTableRow context, KeyRingReader keyRingReader, ErrorReporter errorReporter) {
        Checks.requireNonNull(context);
        this.context = context;
        Checks.requireNonNull(keyRingReader);
        this.keyRingReader = keyRingReader;
        Checks.requireNonNull(errorReporter);
        this.errorReporter = errorReporter;
    }

    public void init(KeyImportView view, char[] passphrase, Collection<String> existingAliases) {
        Checks.requireNonNull(view);
        this.view = view;
        Checks.requireNonNull(passphrase);
        this.passphrase = passphrase;
        Checks.requireNonNull(existingAliases);
        this.existingAliases = existingAliases;
        context.reset();
        context.setItems(validators);
        context.addSelectionListener(this);
    }

    public void onAdded(KeyTableRow source) {
        String name = context.getName();
        String suffix = context.getSuffix();
        // For example, name "work" with suffix "rsa" gives "work (rsa)", while an empty suffix
        // leaves the bare name. The suffix is not trimmed, so a single space still adds
        // parentheses.
        String alias = suffix.length() > 0 ? String.format(aliasFormat, name, suffix) : name;
        try {
            validate(alias);
            // The reader is called only when both checks pass; either exception skips it.
            keyRingReader.create(this, alias, context.getAlgorithm(), context.getKeySize(), passphrase);
        } catch (EmptyNameException emptyName) {
            errorReporter.reportEmptyName(this);
        } catch (DuplicateAliasException duplicate) {
            errorReporter.reportDuplicateAlias(this, alias);
        }
    }

    public void onRemoved(KeyTableRow source) {
        context.close();
    }

    public void onKeyRingImported(KeyRingReader source, String alias, PGPSecretKeyRing keyRing) {
        context.close();
        view.addKeyRing(this, alias, keyRing);
    }

    public void onKeyRingFailed(KeyRingReader source) {
        // Do nothing
    }

    public void onClosed() {
        // Do nothing
    }

    private void validate(String alias) throws EmptyNameException, DuplicateAliasException {
        checkNameNotEmpty();
        checkNameUnique(alias);
    }

    private void checkNameNotEmpty() throws EmptyNameException {
        // Only the name is checked for emptiness, after trimming. A name made only of spaces
        // therefore fails even when a suffix is set.
        if (context.getName().trim().length() == 0) {
            throw new EmptyNameException(null);
        }
    }

    private void checkNameUnique(String alias) throws DuplicateAliasException {
        // Uniqueness is checked on the full alias, suffix included, against the collection given
        // to init.
        if (existingAliases.contains(alias)) {
            throw new DuplicateAliasException(null);
        }
    }

    private static final String aliasFormat = "%s (%s)".intern();

}
