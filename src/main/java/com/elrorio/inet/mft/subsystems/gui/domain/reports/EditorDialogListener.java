/*
 * Told when an editor dialog has been dismissed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

public interface EditorDialogListener {

    void onDismissed();
}
