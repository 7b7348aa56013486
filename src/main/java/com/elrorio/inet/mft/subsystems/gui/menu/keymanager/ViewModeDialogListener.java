/*
 * The two outcomes of ViewModeDialog, each naming the dialog.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface ViewModeDialogListener {

    void onViewModeSelected(ViewModeDialog panel);

    void onViewModeCancelled(ViewModeDialog panel);
}
