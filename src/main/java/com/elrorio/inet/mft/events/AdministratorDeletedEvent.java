/*
 * Describes an administrator's deletion: the local and remote transport addresses, the username,
 * and the Administrator object, all set once in the constructor.
 */
package com.elrorio.inet.mft.events;

import com.elrorio.inet.mft.Administrator;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;
import com.elrorio.util.Handler2;
import com.elrorio.util.Visitor2;
import com.elrorio.util.net.TransportAddress;

public class AdministratorDeletedEvent implements Visitor2<AdministratorDeletedEvent.Handler> {

    private final TransportAddress localAddress;
    private final TransportAddress remoteAddress;
    private final String username;
    private final Administrator administrator;

    public AdministratorDeletedEvent(TransportAddress localAddress, TransportAddress remoteAddress, String username,
                                  Administrator administrator) {
        this.localAddress = localAddress;
        this.remoteAddress = remoteAddress;
        this.username = username;
        this.administrator = administrator;
    }

    /**
     * Double dispatch: the handler's handle overload for this event type runs with the bus, and
     * any EventException it throws passes straight to the caller.
     */
    public void accept(Handler handler, EventBus bus) throws EventException {
        handler.handle(this, bus);
    }

    /**
     * Handlers implement this to receive the event through accept.
     */
    public interface Handler extends Handler2 {

        void handle(AdministratorDeletedEvent event, EventBus bus) throws EventException;
    }
}
