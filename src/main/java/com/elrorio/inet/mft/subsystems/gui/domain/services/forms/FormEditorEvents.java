/*
 * Callbacks from the upload-form editor, each given the view: reordering, adding, editing and
 * deleting fields, a closed preview, and saving or cancelling the form.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.FormElement;

public interface FormEditorEvents {

    void onMoveDown(FormEditorView view, int index);

    void onMoveUp(FormEditorView view, int index);

    void onAdd(FormEditorView view);

    void onEdit(FormEditorView view, FormElement element, int index);

    void onDelete(FormEditorView view, FormElement element, int index);

    void onPreviewClosed();

    void onSave(FormEditorView view);

    void onCancel(FormEditorView view);
}
