/*
 * Broadcasts an administrator change to a fixed set of domains. Each evaluate call builds one
 * AdministratorChangedEvent from the stored source and target addresses, the stored
 * administrator's username and the first and second administrators of the given pair. It then
 * applies that event to every domain in the collection.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.Administrator;
import com.elrorio.inet.mft.Domain;
import com.elrorio.inet.mft.events.AdministratorChangedEvent;
import com.elrorio.util.Checks;
import com.elrorio.util.CollectionUtils;
import com.elrorio.util.Pair;
import com.elrorio.util.functor.UnaryProcedure;
import com.elrorio.util.net.TransportAddress;

import java.util.Collection;

public class AdministratorChangeNotifier extends UnaryProcedure<Pair<Administrator, Administrator>> {

    private final Collection<Domain> domains;
    private final TransportAddress sourceAddress;
    private final TransportAddress targetAddress;
    private final Administrator administrator;

    public AdministratorChangeNotifier(Collection<Domain> domains, TransportAddress sourceAddress, TransportAddress targetAddress,
                                       Administrator administrator) {
        // Each argument goes through Checks.notNull before it is stored in a final field, and the
        // fields are set only here.
        Checks.notNull(domains);
        this.domains = domains;

        Checks.notNull(sourceAddress);
        this.sourceAddress = sourceAddress;

        Checks.notNull(targetAddress);
        this.targetAddress = targetAddress;

        Checks.notNull(administrator);
        this.administrator = administrator;
    }

    @Override
    public void evaluate(Pair<Administrator, Administrator> administrators) {
        int count = Counter.value;
        // One event is built per call and shared by all domains; it carries the stored
        // administrator's username, not the Administrator object.
        AdministratorChangedEvent event = new AdministratorChangedEvent(sourceAddress, targetAddress, administrator.getUsername(), administrators.first, administrators.second);

        // DomainProcedure is given the event, and CollectionUtils.forEach applies it to the
        // domains collection.
        CollectionUtils.forEach(domains, new DomainProcedure(event));
        if (Checks.counter != 0) {
            count++;
            Counter.value = count;
        }
    }

}
