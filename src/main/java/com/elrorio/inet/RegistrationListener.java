/*
 * A Listener whose single handle method receives a RegistrationEvent.
 */
package com.elrorio.inet;

import com.elrorio.util.Listener;

public interface RegistrationListener extends Listener {

    void handle(RegistrationEvent event);
}
