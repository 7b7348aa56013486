/*
 * Applies contact updates and deletions that arrive on an event bus to the address book of the
 * domain each request names. Each handler looks up that domain's service, changes it, and rebuilds
 * a descriptor from the service's contacts. It then saves and applies the descriptor and fires an
 * event on the domain. Both handlers are synchronized, so one change finishes this whole sequence
 * before the next one starts.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.AddressBookServiceDescriptor;
import com.elrorio.inet.mft.Contact;
import com.elrorio.inet.mft.ContactDeleteRequest;
import com.elrorio.inet.mft.ContactUpdateRequest;
import com.elrorio.inet.mft.ContactListener;
import com.elrorio.inet.mft.DomainService;
import com.elrorio.inet.mft.ServiceHandler;
import com.elrorio.inet.mft.events.ContactDeletedEvent;
import com.elrorio.inet.mft.events.ContactUpdatedEvent;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.util.Checks;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;
import com.elrorio.util.Service;

import java.util.logging.Level;

public class AddressBookSubsystem extends BaseService implements ServiceHandler, ContactListener {

    /**
     * Source of the domain objects that contact events are fired on. The constructor requires it
     * to be non-null.
     */
    private final DomainService domainService;

    public AddressBookSubsystem(String name, ServiceDirectory directory, DomainService domainService) {
        super(decode(""), name, directory);
        Checks.notNull(domainService);
        this.domainService = domainService;
    }

    public synchronized void updateContact(ContactUpdateRequest request, EventBus source) throws EventException {
        // A failure in the lookup, cast, save or apply is rethrown as an EventException that
        // carries the request. A failure in the final notification is only logged inside the
        // notify method, so it never reaches this catch.
        try {
            String domain = request.getDomain();
            AddressBookServiceImpl service = (AddressBookServiceImpl) getService(domain);
            service.saveContact(request.getContact());
            // The descriptor is rebuilt from every contact the service holds after the change, not
            // just the changed one.
            AddressBookServiceDescriptor descriptor = new AddressBookServiceDescriptor(service.getContacts());
            saveDescriptor(domain, descriptor);
            applyDescriptor(domain, descriptor);
            // Notification comes last, so the event is fired only after the descriptor has been
            // saved and applied.
            notifyContactUpdated(domain, request.getContact());
        } catch (Exception e) {
            throw new EventException(request, e);
        }
    }

    /**
     * Same steps as updateContact, except that it deletes the contact and fires a deletion event.
     */
    public synchronized void removeContact(ContactDeleteRequest request, EventBus source) throws EventException {
        try {
            String domain = request.getDomain();
            AddressBookServiceImpl service = (AddressBookServiceImpl) getService(domain);
            service.deleteContact(request.getContact());
            AddressBookServiceDescriptor descriptor = new AddressBookServiceDescriptor(service.getContacts());
            saveDescriptor(domain, descriptor);
            applyDescriptor(domain, descriptor);
            notifyContactDeleted(domain, request.getContact());
        } catch (Exception e) {
            throw new EventException(request, e);
        }
    }

    @Override
    protected boolean supports(ServiceDescriptor descriptor) {
        // The classes are compared exactly, so a subclass of AddressBookServiceDescriptor is not
        // accepted.
        return AddressBookServiceDescriptor.class == descriptor.getClass();
    }

    @Override
    protected ServiceDescriptor getDefaultDescriptor() {
        return new AddressBookServiceDescriptor();
    }

    @Override
    protected Service<EventBus> serviceFor(ServiceDescriptor descriptor, EventBus bus) throws Exception {
        AddressBookServiceDescriptor descriptor1 = (AddressBookServiceDescriptor) descriptor;
        // The bus argument is ignored; the service is built only from the descriptor's contacts.
        return new AddressBookServiceImpl(descriptor1.getContacts());
    }

    @Override
    protected void attach() {
        // Subscriptions are added after the base attach and removed before the base detach, so
        // this handler is on the bus only while the base is attached.
        super.attach();
        ((EventBus) context).subscribe(this, ContactUpdateRequest.class);
        ((EventBus) context).subscribe(this, ContactDeleteRequest.class);
    }

    @Override
    protected void detach() {
        ((EventBus) context).unsubscribe(this, ContactUpdateRequest.class);
        ((EventBus) context).unsubscribe(this, ContactDeleteRequest.class);
        super.detach();
    }

    private void notifyContactUpdated(String domain, Contact contact) {
        try {
            // Errors from the domain lookup or the firing are swallowed, and only a warning naming
            // the domain is logged; the saved change stays in place.
            domainService.domainFor(domain).fireEvent(new ContactUpdatedEvent(domain, contact));
        } catch (Exception e) {
            logWarning(String.format(decode(""), domain));
        }
    }

    private void notifyContactDeleted(String domain, Contact contact) {
        try {
            domainService.domainFor(domain).fireEvent(new ContactDeletedEvent(domain, contact));
        } catch (Exception e) {
            logWarning(String.format(decode(""), domain));
        }
    }

    private void logWarning(String message) {
        if (logger.isLoggable(Level.WARNING)) {
            logger.log(Level.WARNING, message);
        }
    }

    // Reverses the XOR obfuscation applied to string literals.
    private static String decode(String encoded) {
        // Each character is XORed with a key chosen by its index modulo 5, so the keys repeat
        // every five characters. For example, index 7 gives 7 % 5 = 2 and key 118. Applying this
        // twice returns the input, and the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 35;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 118;
                    break;
                case 3:
                    key = 67;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
