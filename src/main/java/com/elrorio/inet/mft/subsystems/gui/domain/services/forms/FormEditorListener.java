/*
 * Gets the result of a FormEditorPresenter session: the rebuilt Form on save, or a cancel notice.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.Form;

public interface FormEditorListener {

    void onSave(FormEditorPresenter formEditorPresenter, Form form);

    void onCancel(FormEditorPresenter formEditorPresenter);
}
