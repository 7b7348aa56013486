/*
 * Holds the Domain that was created. Implementations of the nested Handler interface receive the
 * event together with an EventBus and may throw EventException.
 */
package com.elrorio.inet.mft.events;

import com.elrorio.inet.mft.Domain;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;
import com.elrorio.util.Handler2;

public class DomainCreatedEvent {

    private final Domain domain;

    public DomainCreatedEvent(Domain domain) {
        this.domain = domain;
    }

    public Domain getDomain() {
        return domain;
    }

    public interface Handler extends Handler2 {

        void handle(DomainCreatedEvent event, EventBus bus) throws EventException;
    }
}
