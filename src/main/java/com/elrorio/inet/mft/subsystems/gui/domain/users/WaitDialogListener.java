package com.elrorio.inet.mft.subsystems.gui.domain.users;

/**
 * Receives the new-account dialog's OK press as save and its Cancel press as cancel.
 */
public interface WaitDialogListener {

    void save(WaitDialog dialog);

    void cancel(WaitDialog dialog);
}
