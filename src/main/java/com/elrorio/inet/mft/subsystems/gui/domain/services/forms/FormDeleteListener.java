/*
 * Receives the answer from DeleteConfirmDialog: the form on confirmation, or nothing on decline.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.Form;

public interface FormDeleteListener {

    void onDeclined();

    void onConfirmed(Form form);
}
