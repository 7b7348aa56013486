/*
 * Reply carrying the set of administrators; GetAdministratorsMessage creates it from the service's
 * getAdministrators result, and the getter returns that same set instance.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.Administrator;

import java.util.Set;

public class AdministratorsMessage extends Message {

    private final Set<Administrator> administrators;

    public AdministratorsMessage(Set<Administrator> administrators) {
        this.administrators = administrators;
    }

    public Set<Administrator> getAdministrators() {
        return administrators;
    }
}
