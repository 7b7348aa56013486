/*
 * Keeps an editable list of upload forms behind a FormListView. It answers the list's move, add,
 * edit, delete, save and cancel events. Adding and editing go through a FormEditorPresenter, which
 * calls back into onSave or onCancel here. Deleting goes through a DeleteConfirmDialog, which
 * calls onConfirmed or onDeclined. Call load before any event arrives, since it sets the listener,
 * the selection lists and the list of forms. After the list view's save or cancel, the form list
 * is null until load is called again.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.Form;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.FormElement;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.List;

import javax.swing.JOptionPane;

import static com.elrorio.util.Checks.requireNonNull;
import static com.elrorio.util.CollectionUtils2.newLinkedList;

public class UploadFormsPresenter implements FormListListener, FormEditorListener, FormDeleteListener {

    private final FormListView view;
    private final FormEditorPresenter formEditor;
    private final DeleteConfirmDialog deleteDialog;
    private UploadFormsListener listener;
    private SelectionLists selectionLists;
    private List<Form> forms;
    /**
     * Set to -1 when a new form is being edited, so the editor's save appends it; otherwise holds
     * the position of the form being replaced.
     */
    private int editedIndex;

    public static UploadFormsPresenter create(Component parent, ClipboardContextMenu clipboardContextMenu) {
        FormListView view = new FormListView(parent);
        return new UploadFormsPresenter(view, FormEditorPresenter.create(view.getComponent(), clipboardContextMenu),
            new DeleteConfirmDialog(view.getComponent()));
    }

    public UploadFormsPresenter(FormListView view, FormEditorPresenter formEditor, DeleteConfirmDialog deleteDialog) {
        requireNonNull(view);
        this.view = view;
        requireNonNull(formEditor);
        this.formEditor = formEditor;
        requireNonNull(deleteDialog);
        this.deleteDialog = deleteDialog;
    }

    public void load(UploadFormsListener listener, SelectionLists selectionLists, Form[] forms) {
        requireNonNull(listener);
        this.listener = listener;
        requireNonNull(selectionLists);
        this.selectionLists = selectionLists;
        // A null array becomes an empty list.
        this.forms = newLinkedList(forms != null ? forms : new Form[0]);
        view.setForms(this.forms);
        view.setListener(this);
    }

    public void onMoveDown(FormListView formListView, int index) {
        // For example, index 1 in [A, B, C] removes B to give [A, C], then inserts it at 2 to give
        // [A, C, B]. The last index would insert past the end and throw.
        forms.add(index + 1, forms.remove(index));
        view.setForms(forms);
    }

    public void onMoveUp(FormListView formListView, int index) {
        // Index 0 would insert at -1 and throw, so the view must not offer move-up on the first
        // form.
        forms.add(index - 1, forms.remove(index));
        view.setForms(forms);
    }

    public void onAdd(FormListView formListView) {
        String name = JOptionPane.showInputDialog(view.getComponent(), "Name of the new form");
        // A cancelled prompt returns null. A blank name also ends the add without opening the
        // editor.
        if (name == null || name.trim().length() == 0) {
            return;
        }
        editedIndex = -1;
        // The new form gets the trimmed name and no elements; it enters the list only if the
        // editor saves it.
        formEditor.start(this, selectionLists, new Form(name.trim(), "", false, true, null, new FormElement[0]));
    }

    public void onEdit(FormListView formListView, Form form, int index) {
        editedIndex = index;
        formEditor.start(this, selectionLists, form);
    }

    public void onDelete(FormListView formListView, Form form, int index) {
        deleteDialog.confirmDelete(this, form);
    }

    /**
     * The array is taken before forms is cleared, and the listener gets that array.
     */
    public void onSave(FormListView formListView) {
        view.close();
        Form[] result = forms.toArray(new Form[forms.size()]);
        forms = null;
        listener.onUploadFormsChanged(this, result);
    }

    public void onCancel(FormListView formListView) {
        view.close();
        forms = null;
        listener.onUploadFormsCancel(this);
    }

    /**
     * With editedIndex -1 the form goes to the end of the list; otherwise it replaces the form at
     * that index.
     */
    public void onSave(FormEditorPresenter formEditorPresenter, Form form) {
        if (editedIndex < 0) {
            forms.add(form);
        } else {
            forms.set(editedIndex, form);
        }
        view.setForms(forms);
    }

    public void onCancel(FormEditorPresenter formEditorPresenter) {
    }

    public void onDeclined() {
    }

    /**
     * Removes the first form equal to the confirmed one, so the index from onDelete is not needed.
     */
    public void onConfirmed(Form form) {
        forms.remove(form);
        view.setForms(forms);
    }
}
