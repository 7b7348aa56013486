/*
 * Keeps a domain's contact list in memory and keeps the contacts panel showing it, acting as the
 * single listener for the panel, the two dialog presenters, the removal confirmation and the fetch
 * and delete tasks. initialize must run first: it stores the management service, domain name and
 * selection lists, seeds the list from the domain descriptor, registers with the panel and pushes
 * the list. Panel requests then go to a presenter or task, and each success callback changes the
 * shared list in place before calling updateView. reset unregisters from the panel and nulls the
 * stored state, so any handler that touches the list afterwards needs initialize to run again
 * first.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

import com.elrorio.inet.mft.AddressBookServiceDescriptor;
import com.elrorio.inet.mft.Contact;
import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.operation.ContactCallback2;
import com.elrorio.inet.mft.subsystems.gui.operation.ContactsListener;
import com.elrorio.inet.mft.subsystems.gui.operation.DeleteContactTask;
import com.elrorio.inet.mft.subsystems.gui.operation.GetContactsTask;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.LinkedList;
import java.util.List;

public class ContactsDomain implements DomainComponent, DomainStatisticsPanel, DomainTaskSettings, ContactAddListener, ContactEditListener, ContactsListener, ContactCallback2 {

    private final ContactsPanel contactsPanel;
    private final ContactRemovalConfirmation contactsTable;
    private final ContactAddPresenter contactsEditor;
    private final ContactEditPresenter contactsRemover;
    private final GetContactsTask addOperation;
    private final DeleteContactTask editOperation;

    private ManagementService managementService;
    private String domainName;
    private SelectionLists domainSettings;
    /**
     * Modifiable list passed to the panel on every update; the callbacks add, set and remove on it
     * in place, so each loader must build a list that allows those changes.
     */
    private List<Contact> contacts;
    /**
     * Row recorded when the edit presenter opens; onContactUpdated writes the edited contact back
     * at this position, so it must still match the list when the presenter reports back.
     */
    private int selectedIndex;

    /**
     * Builds the default collaborators, each bound to the given parent component, with the two
     * presenters also getting the clipboard menu, and passes them to the constructor.
     */
    public static ContactsDomain create(Component component, ClipboardContextMenu clipboardContextMenu, ContactsPanel contactsPanel) {
        return new ContactsDomain(contactsPanel, new ContactRemovalConfirmation(component), ContactAddPresenter.create(component, clipboardContextMenu), ContactEditPresenter.create(component, clipboardContextMenu), GetContactsTask.create(component), DeleteContactTask.create(component));
    }

    /**
     * Only collaborators are injected here; the domain-specific fields stay unset until initialize
     * supplies them.
     */
    public ContactsDomain(ContactsPanel contactsPanel, ContactRemovalConfirmation contactsTable, ContactAddPresenter contactsEditor, ContactEditPresenter contactsRemover, GetContactsTask addOperation, DeleteContactTask editOperation) {
        Checks.checkNotNull(contactsPanel);
        this.contactsPanel = contactsPanel;
        Checks.checkNotNull(contactsTable);
        this.contactsTable = contactsTable;
        Checks.checkNotNull(contactsEditor);
        this.contactsEditor = contactsEditor;
        Checks.checkNotNull(contactsRemover);
        this.contactsRemover = contactsRemover;
        Checks.checkNotNull(addOperation);
        this.addOperation = addOperation;
        Checks.checkNotNull(editOperation);
        this.editOperation = editOperation;
    }

    /**
     * Order matters: the list is loaded before the panel receives this listener and before
     * updateView, so the first render and any early panel event see a non-null list, and the
     * component listener is told only once the view is filled.
     */
    public void initialize(DomainComponentListener componentListener,
                      ManagementService managementService,
                      DomainHost domainHost,
                      AccountContext accountContext,
                      DomainDescriptor descriptor,
                      DomainStatistics stats,
                      SelectionLists settings) {
        Checks.checkNotNull(managementService);
        this.managementService = managementService;
        this.domainName = descriptor.getName();
        Checks.checkNotNull(settings);
        this.domainSettings = settings;
        loadContacts(descriptor);
        contactsPanel.setListener(this);
        updateView();
        componentListener.onComponentFinished(this);
    }

    @Override
    public void reset() {
        // Unregisters from the panel before nulling fields, so panel events stop reaching this
        // object before its state goes away.
        contactsPanel.removeListener();
        managementService = null;
        domainName = null;
        domainSettings = null;
        contacts = null;
    }

    @Override
    public void updateStatistics(DomainStatistics stats) {
        
    }

    @Override
    public void stop() {
    }

    @Override
    public void onAddRequested(ContactsPanel contactsPanel) {
        // Starts the fetch task against the management service for this domain; its result arrives
        // in onSuccess(GetContactsTask, ...), which replaces the whole list.
        addOperation.loadContacts(this, managementService, domainName);
    }

    @Override
    public void onEditRequested(ContactsPanel contactsPanel) {
        // Opens the add presenter with the current list and the login names from the selection
        // lists, passing this object as the listener whose onContactAdded appends the result.
        contactsEditor.open(this, managementService, domainName, contacts, domainSettings.getLoginNames());
    }

    @Override
    public void onContactChanged(ContactsPanel panel, Contact contact, int selectedIndex) {
        // Saved before the edit presenter opens so onContactUpdated can replace the same row.
        this.selectedIndex = selectedIndex;
        contactsRemover.open(this, managementService, domainName, contact, contacts, domainSettings.getLoginNames());
    }

    @Override
    public void onContactRemoved(ContactsPanel panel, Contact contact) {
        // Removal is not immediate: the confirmation is asked first, and the delete task starts
        // only in removeContact.
        contactsTable.confirm(this, contact);
    }

    @Override
    public void removeContact(Contact contact) {
        // The delete runs through the task; the local list changes only in
        // onSuccess(DeleteContactTask, ...), so until then the view is unchanged.
        editOperation.execute(this, managementService, domainName, contact);
    }

    @Override
    public void onSelectionChanged() {
        
    }

    @Override
    public void onContactAdded(ContactAddPresenter contactsEditor, Contact contact) {
        // Appends to the end of the list and re-renders; nothing is reloaded from the server.
        contacts.add(contact);
        updateView();
    }

    @Override
    public void onCancelled(ContactAddPresenter contactsEditor) {
    }

    @Override
    public void onContactUpdated(ContactEditPresenter contactsRemover, Contact contact) {
        // Replaces by position, not identity: if the list was replaced or shortened while the
        // presenter was open, selectedIndex may point at a different contact, and an index at or
        // past the size makes set throw IndexOutOfBoundsException.
        contacts.set(selectedIndex, contact);
        updateView();
    }

    @Override
    public void onCancelled(ContactEditPresenter contactsRemover) {
    };

    @Override
    public void onSuccess(GetContactsTask addOperation, Contact[] contacts) {
        // Replaces the whole list with a new one built from the returned array, so local additions
        // and edits made since are discarded.
        this.contacts = CollectionUtils2.linkedListOf(contacts);
        updateView();
    }

    @Override
    public void onFailure(GetContactsTask addOperation) {
        
    }

    @Override
    public void onSuccess(DeleteContactTask editOperation, Contact contact) {
        // remove(Object) matches by equals and drops the first equal contact; if none matches, the
        // list stays the same and the view is simply redrawn.
        contacts.remove(contact);
        updateView();
    }

    @Override
    public void onCancel(DeleteContactTask editOperation) {
    }

    private void loadContacts(DomainDescriptor descriptor) {
        // Uses the address book entry the domain descriptor already carries, so the first render
        // needs no server call; a domain without that service starts with an empty LinkedList
        // rather than null.
        AddressBookServiceDescriptor addressBookDescriptor = (AddressBookServiceDescriptor) descriptor.findServiceDescriptor(AddressBookServiceDescriptor.class);
        contacts = (addressBookDescriptor != null) ? CollectionUtils2.linkedListOf(addressBookDescriptor.getContacts()) : new LinkedList<>();
    }

    private void updateView() {
        contactsPanel.setContacts(contacts);
    }

}
