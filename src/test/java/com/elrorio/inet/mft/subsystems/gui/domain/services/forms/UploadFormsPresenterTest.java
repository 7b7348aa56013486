/*
 * Builds the upload forms editor by hand from its views and presenters: a form list, a form editor
 * parented on the list, and a new-element view parented on the editor. It loads one form with a
 * single text field "number", edits the description, adds a memo field "comment", moves it to the
 * top, and saves the editor and then the list. The listener keeps the form array the list
 * presenter reports on save, and the assertions check its name, description, field order and field
 * type.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

import com.elrorio.inet.mft.subsystems.gui.DelimitedBuffer;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.Form;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.FormElement;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.MemoElement;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.TextElement;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The upload forms editor of the HTTP settings page.
 */
public class UploadFormsPresenterTest {

    @Test
    public void addsAFieldToAFormAndMovesItFirst() throws Exception {
        // Stays null unless onUploadFormsChanged is called, in which case changed.get()[0] throws
        // and fails the test.
        final AtomicReference<Form[]> changed = new AtomicReference<>();
        final FormListView list = new FormListView(new JDialog());
        final FormEditorView editor = new FormEditorView(list.getComponent(), null);
        final NewElementView newElement = new NewElementView(editor.getComponent(), null);
        // The new-element presenter and the element lookup share the new-element view, and the
        // element editor and deleter both hang off the form editor's component, so every dialog
        // has the right parent.
        final UploadFormsPresenter presenter = new UploadFormsPresenter(list,
            new FormEditorPresenter(editor, new ElementDeleter(editor.getComponent()),
                new NewElementPresenter(newElement, new ElementLookup(newElement.getComponent())),
                ElementEditor.create(editor.getComponent(), null)),
            new DeleteConfirmDialog(list.getComponent()));
        Form order = new Form("order", "Orders", false, true, null,
            new FormElement[]{new TextElement("number", "")});
        // All steps run in one event-thread block, and the assertions run right after it, so each
        // click must finish its work before it returns.
        SwingUtilities.invokeAndWait(() -> {
            presenter.load(new UploadFormsListener() {
                public void onUploadFormsChanged(UploadFormsPresenter source, Form[] forms) {
                    changed.set(forms);
                }

                public void onUploadFormsCancel(UploadFormsPresenter source) {
                }
            }, new SelectionLists(new DelimitedBuffer(10)), new Form[]{order});
            // A form must be selected in the list before Edit opens it in the editor.
            list.formList.setSelectedIndex(0);
            list.editButton.doClick();
            editor.descriptionField.setText("Customer orders");
            editor.addButton.doClick();
            newElement.nameField.setText("comment");
            newElement.typeBox.setSelectedItem(ElementType.MEMO);
            newElement.saveButton.doClick();
            // The new field is appended after "number" at index 1, so one Up moves it to index 0,
            // which is the order [comment, number] asserted below.
            editor.elementList.setSelectedIndex(1);
            editor.upButton.doClick();
            // The editor is saved first so the edited form is back in the list, and the list's
            // Save then reports the whole array to the listener.
            editor.saveButton.doClick();
            list.saveButton.doClick();
        });
        Form saved = changed.get()[0];
        assertEquals("order", saved.getName());
        assertEquals("Customer orders", saved.getDescription());
        // Comparing the names as one array checks their order as well as their values.
        assertArrayEquals(new String[]{"comment", "number"},
            new String[]{saved.getElements()[0].getName(), saved.getElements()[1].getName()});
        assertTrue(saved.getElements()[0] instanceof MemoElement);
    }
}
