/*
 * The two outcomes of SaveChangesDialog: Yes or No.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface SaveChangesDialogListener {

    void showDialog();

    void close();
}
