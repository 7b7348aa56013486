package com.elrorio.inet.mft.common;

import com.elrorio.util.EventBus;
import com.elrorio.util.Tally;

/**
 * An event of a domain, published on the domain's bus to the listeners of its type.
 */
public abstract class AbstractDomainEvent extends Tally {

    protected AbstractDomainEvent(EventBus eventBus) {
        super(eventBus);
    }

    public String getDomainName() {
        return String.valueOf(eventBus);
    }

}
