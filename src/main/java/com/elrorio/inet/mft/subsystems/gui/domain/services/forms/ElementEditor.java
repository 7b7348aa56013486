/*
 * Edits one existing form element in an ElementEditorView and hands the result to an
 * ElementEditorListener. start stores the listener and the element, then fills the view by
 * visiting the element's concrete type, and only after that registers itself with the view. On
 * accept, the view's lookup builds a new element under the original name from the view's inputs.
 * Cancel only notifies the listener. Types that hold a list of values show them joined with
 * commas.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.DropdownElement;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.FormElement;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.MemoElement;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.MultiselectElement;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.RadioElement;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.TextElement;
import com.elrorio.util.VisitorException;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;

import static com.elrorio.util.Checks.requireNonNull;
import static com.elrorio.util.StringHelper.join;

public class ElementEditor implements ElementEditorViewListener, TextElement.Visitor,
    MemoElement.Visitor, DropdownElement.Visitor, MultiselectElement.Visitor, RadioElement.Visitor {

    private final ElementEditorView view;
    /**
     * Set by start. onAccept and onCancel use it, so start must run first.
     */
    private ElementEditorListener listener;
    /**
     * Its name stays fixed for the whole edit, because the rebuilt element reuses it.
     */
    private FormElement element;

    public static ElementEditor create(Component parentComponent, ClipboardContextMenu clipboardContextMenu) {
        ElementEditorView view = new ElementEditorView(parentComponent, clipboardContextMenu);
        return new ElementEditor(view);
    }

    public ElementEditor(ElementEditorView view) {
        requireNonNull(view);
        this.view = view;
    }

    public void start(ElementEditorListener listener, FormElement element) {
        requireNonNull(listener);
        this.listener = listener;

        requireNonNull(element);
        this.element = element;

        view.loadElementTypes(ElementType.values());
        populateView();
        // Registered last, after both fields are set and the view has been filled.
        view.setListener(this);
    }

    public void onAccept(ElementEditorView elementEditorView) {
        view.clearError();
        // The view's lookup builds the replacement from the view's state. The name comes from the
        // original element, not from the view.
        FormElement element = lookupElement();
        listener.onElementEdited(this, element);
    }

    public void onCancel(ElementEditorView elementEditorView) {
        view.clearError();
        listener.onEditCanceled(this);
    }

    public ElementEditorView visit(TextElement element) {
        view.setType(ElementType.TEXT);
        view.setValue(element.getValue());
        return view;
    }

    public ElementEditorView visit(MemoElement element) {
        view.setType(ElementType.MEMO);
        view.setValue(element.getValue());
        return view;
    }

    public ElementEditorView visit(DropdownElement element) {
        view.setType(ElementType.DROPDOWN);
        // For example, values a, b and c are shown as "a,b,c".
        view.setValue(join(",", element.getValues()));
        return view;
    }

    public ElementEditorView visit(MultiselectElement element) {
        view.setType(ElementType.MULTISELECT);
        view.setValue(join(",", element.getValues()));
        return view;
    }

    public ElementEditorView visit(RadioElement element) {
        view.setType(ElementType.RADIO);
        view.setValue(join(",", element.getValues()));
        return view;
    }

    private void populateView() {
        view.setName(element.getName());
        try {
            // accept dispatches to the visit overload that matches the element's class, and that
            // overload sets the type and the value.
            element.accept(this);
        } catch (VisitorException ignored) {
            // the visitor will never throw an exception
        }
    }

    private FormElement lookupElement() {
        return view.getLookup().elementFor(element.getName(), view);
    }
}
