/*
 * An error dialog subclass that only passes its parent component to ErrorDialog.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.gui.error.swing.ErrorDialog;

import java.awt.Component;

public class KeyStoreErrorDialog extends ErrorDialog {

    public KeyStoreErrorDialog(Component parent) {
        super(parent);
    }
}
