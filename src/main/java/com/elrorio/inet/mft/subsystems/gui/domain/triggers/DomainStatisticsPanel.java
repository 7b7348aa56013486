/*
 * Callbacks from EditVariableDialog for saving or cancelling an edit.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

public interface DomainStatisticsPanel {
    void onSaveEdit(EditVariableDialog settings);

    void onEditCancel(EditVariableDialog editor);
}
