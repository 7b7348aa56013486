/*
 * Reply to GetDomainNamesMessage, holding the array of domain names from the service's
 * getDomainNames.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

public class DomainNamesMessage extends Message {

    private final String[] names;

    public DomainNamesMessage(String[] names) {
        this.names = names;
    }

    public String[] getNames() {
        return names;
    }
}
