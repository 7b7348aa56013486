/*
 * Drives the editing of one upload form. start builds a working element list, fills the
 * FormEditorView and then listens to it. Reordering, adding, editing and removing all change that
 * list and push it back to the view. Adding and editing are delegated to NewElementPresenter and
 * ElementEditor, which call back into this presenter. Save builds a new Form from the view's
 * fields plus the list, clears the session state and reports the Form, while cancel clears and
 * reports without building.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.Form;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.FormElement;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.List;

import static com.elrorio.util.Checks.requireNonNull;
import static com.elrorio.util.CollectionUtils2.newLinkedList;

public class FormEditorPresenter implements FormEditorEvents, ElementEditorEvents,
    NewElementPresenterListener, ElementEditorListener {

    private final FormEditorView view;
    private final ElementDeleter deleter;
    private final NewElementPresenter elementNamePresenter;
    private final ElementEditor elementEditor;
    private FormEditorListener listener;
    private SelectionLists selectionLists;
    private Form form;
    /**
     * Built from the form's elements. Changes reach the caller only through the Form that is built
     * on save.
     */
    private List<FormElement> elements;
    /**
     * Recorded by onEdit so that onElementEdited, called back later by ElementEditor, knows which
     * slot to replace.
     */
    private int selectedIndex;

    public static FormEditorPresenter create(Component parentComponent, ClipboardContextMenu clipboardContextMenu) {
        FormEditorView view = new FormEditorView(parentComponent, clipboardContextMenu);
        return new FormEditorPresenter(view,
            new ElementDeleter(view.getComponent()),
            NewElementPresenter.create(view.getComponent(), clipboardContextMenu),
            ElementEditor.create(view.getComponent(), clipboardContextMenu)
        );
    }

    public FormEditorPresenter(FormEditorView formEditorView, ElementDeleter deleter,
                               NewElementPresenter elementNamePresenter, ElementEditor elementEditor) {
        requireNonNull(formEditorView);
        this.view = formEditorView;

        requireNonNull(deleter);
        this.deleter = deleter;

        requireNonNull(elementNamePresenter);
        this.elementNamePresenter = elementNamePresenter;

        requireNonNull(elementEditor);
        this.elementEditor = elementEditor;
    }

    public void start(FormEditorListener listener, SelectionLists selectionLists, Form form) {
        requireNonNull(listener);
        this.listener = listener;

        requireNonNull(selectionLists);
        this.selectionLists = selectionLists;

        requireNonNull(form);
        this.form = form;
        this.elements = newLinkedList(this.form.getElements());

        populateView();
        view.setListener(this);
    }

    /**
     * Swaps an element with its successor: index 1 in [a, b, c] gives [a, c, b]. The last index
     * has no successor, so get(index + 1) throws IndexOutOfBoundsException there.
     */
    public void onMoveDown(FormEditorView formEditorView, int index) {
        FormElement element = elements.get(index);
        FormElement nextElement = elements.get(index + 1);
        elements.set(index, nextElement);
        elements.set(index + 1, element);
        view.setElements(elements);
    }

    /**
     * Mirror of onMoveDown: index 2 in [a, b, c] gives [a, c, b]. Index 0 has no predecessor.
     */
    public void onMoveUp(FormEditorView formEditorView, int index) {
        FormElement element = elements.get(index);
        FormElement previousElement = elements.get(index - 1);
        elements.set(index, previousElement);
        elements.set(index - 1, element);
        view.setElements(elements);
    }

    public void onAdd(FormEditorView formEditorView) {
        elementNamePresenter.start(this, elements);
    }

    public void onEdit(FormEditorView formEditorView, FormElement element, int index) {
        selectedIndex = index;
        elementEditor.start(this, element);
    }

    /**
     * The index is not used here. ElementDeleter receives this presenter and the element, and
     * removeElement drops an element by equality.
     */
    public void onDelete(FormEditorView formEditorView, FormElement element, int index) {
        deleter.start(this, element);
    }

    public void onPreviewClosed() {
        // do nothing
    }

    public void onSave(FormEditorView formEditorView) {
        view.clearError();
        // Built before clearState, because clearState nulls the form and the list that buildForm
        // reads.
        Form form = buildForm();
        clearState();
        listener.onSave(this, form);
    }

    public void onCancel(FormEditorView formEditorView) {
        view.clearError();
        clearState();
        listener.onCancel(this);
    }

    public void removeElement(FormElement element) {
        // remove(Object) drops the first element equal to the argument and changes nothing when
        // none matches.
        elements.remove(element);
        view.setElements(elements);
    }

    public void onElementAdded(NewElementPresenter elementNamePresenter, FormElement element) {
        // Appended at the end. NewElementPresenter was started with this same list and validates
        // new names against it.
        elements.add(element);
        view.setElements(elements);
    }

    public void onAddCanceled(NewElementPresenter elementNamePresenter) {
        // do nothing
    }

    public void onElementEdited(ElementEditor elementEditor, FormElement element) {
        // Replaces the element at the index saved by onEdit.
        elements.set(selectedIndex, element);
        view.setElements(elements);
    }

    public void onEditCanceled(ElementEditor elementEditor) {
        // do nothing
    }

    private Form buildForm() {
        // The name comes from the original form; every other field is read from the view.
        return new Form(form.getName(),
            view.getDescription(),
            view.isBatch(),
            view.isEnabled(),
            view.getGroup(),
            elements.toArray(new FormElement[elements.size()])
        );
    }

    private void populateView() {
        view.loadGroupNames(selectionLists.getGroupNames());
        view.setName(form.getName());
        view.setDescription(form.getDescription());
        view.setBatch(form.isBatch());
        view.setEnabled(form.isEnabled());
        view.setGroup(form.getGroup());
        view.setElements(elements);
    }

    /**
     * Once these are null, any event that reads the list throws NullPointerException until start
     * runs again.
     */
    private void clearState() {
        selectionLists = null;
        form = null;
        elements = null;
    }
}
