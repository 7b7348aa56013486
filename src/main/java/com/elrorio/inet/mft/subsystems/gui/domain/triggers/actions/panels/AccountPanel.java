/*
 * Builds a selection row labelled "Account", passing false for the flag that `ChoicePanel` calls
 * optional, and also implements `FileModel`.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

public class AccountPanel extends SelectionPanel implements FileModel {
    public AccountPanel() {
        super("Account", false);
    }
}
