/*
 * Receives the outcome of an upload-forms editing session: either the final array of forms or a
 * cancel.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.Form;

public interface UploadFormsListener {

    void onUploadFormsChanged(UploadFormsPresenter presenter, Form[] forms);

    void onUploadFormsCancel(UploadFormsPresenter presenter);
}
