/*
 * Three callbacks, each given a UserTemplateDialog: on show, on close and on confirm.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

public interface DomainStatisticsPanel {

    void onShow(UserTemplateDialog dialog);

    void onClose(UserTemplateDialog dialog);

    void onConfirm(UserTemplateDialog dialog);
}
