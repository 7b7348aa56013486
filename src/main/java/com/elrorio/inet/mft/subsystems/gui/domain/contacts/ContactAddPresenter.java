/*
 * Runs the add-contact dialog. The create method builds a form, its message dialogs and a store
 * operation that all use the form's view as parent. The open method records the session's
 * listener, management service, context key and existing contacts, then shows a cleared form with
 * this presenter as its listener. On save, the name is checked first, then the email, then the
 * built contact is looked up among the existing ones; a failed check or a match shows a message
 * and keeps the form open, otherwise the store operation is prepared. Once the operation returns
 * its result, or the user cancels, the form closes, session state is cleared and the listener is
 * told.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import com.elrorio.inet.email.EmailAddress;
import com.elrorio.inet.mft.Contact;
import com.elrorio.inet.mft.subsystems.gui.operation.ContactCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.StoreContactOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.Collection;

public class ContactAddPresenter implements ContactAddFormListener, ContactAddMessageCallback, ContactCallback {

    private final ContactAddForm form;
    private final ContactAddMessages dialogs;
    private final StoreContactOperation createOperation;

    /**
     * Session state is set by open and set back to null by clearForm; onSave reads it, so open
     * must run before the form can save.
     */
    private ContactAddListener listener;
    private ManagementService managementService;
    private String contextKey;
    private Collection<Contact> contacts;

    public static ContactAddPresenter create(Component owner, ClipboardContextMenu contextMenu) {
        ContactAddForm form = new ContactAddForm(owner, contextMenu);
        ContactAddMessages dialogs = new ContactAddMessages(form.getView());
        StoreContactOperation createOperation = StoreContactOperation.create(form.getView());
        return new ContactAddPresenter(form, dialogs, createOperation);
    }

    public ContactAddPresenter(ContactAddForm form, ContactAddMessages dialogs, StoreContactOperation createOperation) {
        Checks.notNull(form);
        this.form = form;
        Checks.notNull(dialogs);
        this.dialogs = dialogs;
        Checks.notNull(createOperation);
        this.createOperation = createOperation;
    }

    /**
     * The names go straight to the form, and contacts is kept as given (not copied) for the
     * duplicate check.
     */
    public void open(ContactAddListener listener, ManagementService managementService, String contextKey, Collection<Contact> contacts, Collection<String> names) {
        Checks.notNull(listener);
        this.listener = listener;
        Checks.notNull(managementService);
        this.managementService = managementService;
        Checks.notNull((Object) contextKey);
        this.contextKey = contextKey;
        Checks.notNull(contacts);
        this.contacts = contacts;
        // Clearing before setting names and showing keeps values from an earlier session off the
        // form.
        form.clear();
        form.setNames(names);
        form.show(this);
    }
        
    public void onSave(ContactAddForm addForm) {
        try {
            validate();
            Contact contact = buildContact();
            // Matching relies on Contact.equals; a match shows a message naming the contact and
            // leaves the form open.
            if (contacts.contains(contact)) {
                dialogs.showNamedDialog(this, contact.getName());
            } else {
                // This only starts storing; the form stays open until onResult arrives.
                createOperation.prepare(this, managementService, contextKey, contact);
            }
        } catch (MissingNameException e) {
            // An empty name leads to showSavedDialog; because the name is checked before the
            // email, only this dialog appears when both fields are bad.
            dialogs.showSavedDialog(this);
        } catch (InvalidEmailException e) {
            dialogs.showErrorDialog(this);
        }
    }

    public void onCancel(ContactAddForm addForm) {
        form.close();
        clearForm();
        listener.onCancelled(this);
    }

    /**
     * Nothing happens after a message closes, since the form is still open for the user to
     * correct.
     */
    public void onMessageClosed() {
    }

    /**
     * The store operation calls this with the stored contact, and that contact is what the
     * listener receives.
     */
    public void onResult(StoreContactOperation operation, Contact contact) {
        form.close();
        clearForm();
        listener.onContactAdded(this, contact);
    }

    public void onDone(StoreContactOperation operation) {
    }

    /**
     * Empties the fields and drops the session references, so the presenter can be opened again
     * for a new session.
     */
    private void clearForm() {
        form.clear();
        this.managementService = null;
        this.contextKey = null;
        contacts = null;
    }

    private void validate() throws MissingNameException, InvalidEmailException {
        checkName();
        checkEmail();
    }

    private void checkName() throws MissingNameException {
        if (form.getNameValue().length() == 0) {
            throw new MissingNameException();
        }
    }

    private void checkEmail() throws InvalidEmailException {
        String email = form.getEmailValue();
        // The empty test runs first, so no EmailAddress is built for "": "" fails at the length
        // test, while "x" goes on to isValid.
        if (email.length()==0 || !new EmailAddress(email).isValid()) {
            throw new InvalidEmailException();
        }
    }

    private Contact buildContact() {
        return new Contact(form.getNameValue(), form.getEmailValue(), form.getCompanyValue(), form.getOwnerValue());
    }
}
