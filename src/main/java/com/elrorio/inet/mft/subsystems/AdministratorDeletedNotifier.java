/*
 * Turns one administrator value into an AdministratorDeletedEvent and passes it to the configured
 * domains. The constructor requires the domain collection, both addresses and a second
 * administrator to be non-null. Each evaluate call then builds a fresh event and runs a
 * DomainProcedure holding it over the domains.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.Administrator;
import com.elrorio.inet.mft.Domain;
import com.elrorio.inet.mft.events.AdministratorDeletedEvent;
import com.elrorio.util.CollectionUtils;
import com.elrorio.util.Checks;
import com.elrorio.util.functor.UnaryProcedure;
import com.elrorio.util.net.TransportAddress;

import java.util.Collection;

public class AdministratorDeletedNotifier extends UnaryProcedure<Administrator>{

    /**
     * Stored as given; this class makes no copy of the collection.
     */
    private final Collection<Domain> domains;
    private final TransportAddress localAddress;
    private final TransportAddress remoteAddress;
    private final Administrator administrator;

    public AdministratorDeletedNotifier(Collection<Domain> domains, TransportAddress localAddress, TransportAddress remoteAddress, Administrator administrator) {
        Checks.notNull(domains);
        this.domains = domains;

        Checks.notNull(localAddress);
        this.localAddress = localAddress;

        Checks.notNull(remoteAddress);
        this.remoteAddress = remoteAddress;

        Checks.notNull(administrator);
        this.administrator = administrator;
    }

    @Override
    public void evaluate(Administrator administrator) {
        // The parameter shadows the field, so this. selects the administrator given at
        // construction for the username, while the evaluate argument becomes the event's
        // administrator.
        AdministratorDeletedEvent event = new AdministratorDeletedEvent(localAddress, remoteAddress, this.administrator.getUsername(), administrator);
        CollectionUtils.forEach(domains, new DomainProcedure(event));
    }
}
