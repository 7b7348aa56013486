/*
 * Callback contract the add-rule dialog reports to: one method for submission and one for
 * cancellation, each receiving the dialog itself.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.manageraccess;

public interface AddRuleDialogListener {

    void onSubmit(AddRuleDialog dialog);

    void onCancel(AddRuleDialog dialog);
}
