/*
 * Feeds exceptions into an error dialog. reportError puts the exception and a localized title into
 * that dialog and registers this reporter as its listener, and onDialogEvent closes the dialog.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.about;

import com.elrorio.inet.mft.subsystems.gui.ErrorDialog;
import com.elrorio.util.LocalizedStrings;
import com.elrorio.util.gui.error.swing.ErrorDialogListener;

import java.awt.Component;

public class ErrorReporter implements ErrorDialogListener {

    private final LocalizedStrings title = new LocalizedStrings(strings[0]);
    private final ErrorDialog errorDialog;

    public ErrorReporter(Component parent) {
        errorDialog = new ErrorDialog(parent);
    }

    public void reportError(Exception exception) {
        errorDialog.setException(exception);
        errorDialog.setTitle(title.getString2(strings[1]));
        errorDialog.setListener(this);
    }

    public void onDialogEvent(com.elrorio.util.gui.error.swing.ErrorDialog dialog) {
        errorDialog.close();
    }

    /**
     * The first entry names the string resource given to LocalizedStrings, and the second is the
     * key passed to getString2 for the title.
     */
    private static final String[] strings = { "com.elrorio.inet.mft.subsystems.gui.resources.Strings", "aboutError" };
}
