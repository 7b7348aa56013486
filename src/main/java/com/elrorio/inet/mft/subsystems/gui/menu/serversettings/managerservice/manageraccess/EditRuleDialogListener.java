/*
 * Callback contract the edit-rule dialog reports to: one method for submission and one for
 * cancellation, each receiving the dialog itself.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.manageraccess;

public interface EditRuleDialogListener {

    void onSubmit(EditRuleDialog dialog);

    void onCancel(EditRuleDialog dialog);
}
