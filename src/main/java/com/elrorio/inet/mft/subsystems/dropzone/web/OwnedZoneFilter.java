/*
 * Keeps the drop zones whose owner equals the given account's login.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

import com.elrorio.inet.mft.DropZoneDescriptor;
import com.elrorio.inet.vfs.Account;
import com.elrorio.util.functor.UnaryPredicate;

class OwnedZoneFilter extends UnaryPredicate<DropZoneDescriptor> {

    private final Account owner;

    OwnedZoneFilter(Account owner) {
        this.owner = owner;
    }

    @Override
    public boolean evaluate(DropZoneDescriptor zone) {
        // equals is called on the login, so a zone with a null owner is simply not kept.
        return owner.getLogin().equals(zone.getOwner());
    }
}
