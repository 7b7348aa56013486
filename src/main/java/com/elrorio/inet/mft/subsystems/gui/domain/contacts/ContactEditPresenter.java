/*
 * Runs the edit-contact dialog as a delete followed by a store. The open method fills the form
 * from the chosen contact and keeps a private copy of the other contacts for duplicate checks. On
 * save, the name and email are validated and the contact built from the form is compared with the
 * others; if nothing matches, the delete task runs on the original contact. Its onSuccess callback
 * rebuilds the contact from the form and prepares the store operation, whose onResult closes the
 * form, clears session state and reports the updated contact. A failed check, a match or a
 * cancelled delete leaves the form open.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import com.elrorio.inet.email.EmailAddress;
import com.elrorio.inet.mft.Contact;
import com.elrorio.inet.mft.subsystems.gui.operation.ContactCallback2;
import com.elrorio.inet.mft.subsystems.gui.operation.ContactCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.DeleteContactTask;
import com.elrorio.inet.mft.subsystems.gui.operation.StoreContactOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.Collection;
import java.util.LinkedList;

public class ContactEditPresenter implements ContactEditFormListener, ContactEditMessageCallback, ContactCallback2, ContactCallback {

    private final ContactEditForm form;
    private final ContactEditMessages dialogs;
    /**
     * Removes the original contact; the new values are stored only after this task reports
     * success.
     */
    private final DeleteContactTask updateOperation;
    private final StoreContactOperation createOperation;

    private ContactEditListener listener;
    private ManagementService managementService;
    private String contextKey;
    /**
     * The contact being edited, as passed to open; save deletes this one, not the contact built
     * from the form.
     */
    private Contact contact;
    private Collection<Contact> contacts;

    public static ContactEditPresenter create(Component owner, ClipboardContextMenu contextMenu) {
        ContactEditForm form = new ContactEditForm(owner, contextMenu);
        ContactEditMessages dialogs = new ContactEditMessages(form.getView());
        DeleteContactTask updateOperation = DeleteContactTask.create(form.getView());
        StoreContactOperation createOperation = StoreContactOperation.create(form.getView());
        return new ContactEditPresenter(form, dialogs, updateOperation, createOperation);
    }

    public ContactEditPresenter(ContactEditForm form, ContactEditMessages dialogs, DeleteContactTask updateOperation, StoreContactOperation createOperation) {
        Checks.notNull(form);
        this.form = form;
        Checks.notNull(dialogs);
        this.dialogs = dialogs;
        Checks.notNull(updateOperation);
        this.updateOperation = updateOperation;
        Checks.notNull(createOperation);
        this.createOperation = createOperation;
    }

    public void open(ContactEditListener listener, ManagementService managementService, String contextKey, Contact contact, Collection<Contact> contacts, Collection<String> names) {
        Checks.notNull(listener);
        this.listener = listener;
        Checks.notNull(managementService);
        this.managementService = managementService;
        Checks.notNull((Object) contextKey);
        this.contextKey = contextKey;
        Checks.notNull(contact);
        this.contact = contact;
        Checks.notNull(contacts);
        // Copying keeps the caller's collection unchanged; without the removal on the next line,
        // saving unchanged values would match the contact itself and be refused.
        this.contacts = new LinkedList<Contact>(contacts);
        // Removes the first element that equals the edited contact according to Contact.equals.
        this.contacts.remove(this.contact);
        form.clear();
        form.setNames(names);
        // Populating after clear matters, since clear would otherwise wipe the contact's values.
        populateForm();
        form.show(this);
    }
        
    public void onSave(ContactEditForm form) {
        try {
            validate();

            Contact contact = buildContact();
            // Only the other contacts are searched, because open removed the edited one.
            if (contacts.contains(contact)) {
                dialogs.showNamedDialog(this, contact.getName());
            } else {
                // Passes the original this.contact, not the local built contact; the new contact
                // is rebuilt in onSuccess.
                updateOperation.execute(this, managementService, contextKey, this.contact);
            }
        } catch (MissingEditNameException e) {
            dialogs.showSavedDialog(this);
        } catch (InvalidEditEmailException e) {
            dialogs.showErrorDialog(this);
        }
    }

    public void onCancel(ContactEditForm form) {
        // Uses this.form because the parameter with the same name hides the field.
        this.form.close();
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
     * Last step of a save: the delete succeeded and the store produced this contact, which the
     * listener receives.
     */
    public void onResult(StoreContactOperation operation, Contact contact) {
        form.close();
        clearForm();
        listener.onContactUpdated(this, contact);
    }

    public void onDone(StoreContactOperation operation) {
    }

    private void populateForm() {
        form.setNameValue(contact.getName());
        form.setEmailValue(contact.getEmail());
        form.setCompanyValue(contact.getCompany());
        form.setOwnerValue(contact.getOwner());
    }

    /**
     * Empties the fields and drops the session references, so the presenter can be opened again.
     */
    private void clearForm() {
        form.clear();
        this.managementService = null;
        this.contextKey = null;
        this.contact = null;
        contacts = null;
    }

    private void validate() throws InvalidEditEmailException, MissingEditNameException {
        checkName();
        checkEmail();
    }

    private void checkName() throws MissingEditNameException {
        if (form.getNameValue().length() == 0) {
            throw new MissingEditNameException();
        }
    }

    private void checkEmail() throws InvalidEditEmailException {
        String email = form.getEmailValue();
        // The empty test runs first, so no EmailAddress is built for ""; any other value goes to
        // isValid.
        if (email.length()==0 || !new EmailAddress(email).isValid()) {
            throw new InvalidEditEmailException();
        }
    }

    private Contact buildContact() {
        return new Contact(form.getNameValue(), form.getEmailValue(), form.getCompanyValue(), form.getOwnerValue());
    }

    /**
     * The task's contact argument is ignored and the form is read again, so the values in the form
     * at this moment are the ones stored.
     */
    public void onSuccess(DeleteContactTask deleteContactTask, Contact contact) {
        Contact contact1 = this.buildContact();
        createOperation.prepare(this, managementService, contextKey, contact1);
    }

    /**
     * A cancelled delete stores nothing and leaves the form open with the session state in place.
     */
    public void onCancel(DeleteContactTask deleteContactTask) {
    }

}
