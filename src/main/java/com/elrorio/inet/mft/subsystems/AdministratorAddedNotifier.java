/*
 * Tells domains that an administrator was added. Each call to evaluate builds one
 * AdministratorAddedEvent from the fixed source and target addresses, the acting administrator's
 * username and the added administrator. It then applies a DomainProcedure holding that event to
 * each domain in the stored collection.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.Administrator;
import com.elrorio.inet.mft.Domain;
import com.elrorio.inet.mft.events.AdministratorAddedEvent;
import com.elrorio.util.Checks;
import com.elrorio.util.CollectionUtils;
import com.elrorio.util.functor.UnaryProcedure;
import com.elrorio.util.net.TransportAddress;

import java.util.Collection;

public class AdministratorAddedNotifier extends UnaryProcedure<Administrator> {

    /**
     * The collection is kept by reference, so later additions or removals change which domains
     * receive later events.
     */
    private final Collection<Domain> domains;
    private final TransportAddress sourceAddress;
    private final Administrator actingAdministrator;
    private final TransportAddress targetAddress;

    public AdministratorAddedNotifier(Collection<Domain> domains, TransportAddress sourceAddress, TransportAddress targetAddress, Administrator actingAdministrator) {
        Checks.notNull(domains);
        this.domains = domains;
        Checks.notNull(sourceAddress);
        this.sourceAddress = sourceAddress;
        Checks.notNull(targetAddress);
        this.targetAddress = targetAddress;
        Checks.notNull(actingAdministrator);
        this.actingAdministrator = actingAdministrator;
    }

    @Override
    public void evaluate(Administrator added) {
        // All domains share one event object per call.
        AdministratorAddedEvent event = new AdministratorAddedEvent(sourceAddress, targetAddress, actingAdministrator.getUsername(), added);
        CollectionUtils.forEach(domains, new DomainProcedure(event));
    }

}
