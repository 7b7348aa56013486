/*
 * Events a FormListView raises for its list of forms: moving an entry by index, adding, editing or
 * deleting a form at an index, and saving or cancelling the whole list.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.Form;

interface FormListListener {

    void onMoveDown(FormListView formListPanel, int index);

    void onMoveUp(FormListView formListPanel, int index);

    void onAdd(FormListView formListPanel);

    void onEdit(FormListView formListPanel, Form form, int index);

    void onDelete(FormListView formListPanel, Form form, int index);

    void onSave(FormListView formListPanel);

    void onCancel(FormListView formListPanel);
}
