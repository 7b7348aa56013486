/*
 * Contract for managing a server's domains. It lists domains and looks them up by name, creates
 * one from a descriptor, and deletes, describes, starts, stops, pauses and resumes them. It also
 * reads and writes the auto-start settings. Name-based lookups and changes declare
 * DomainNotFoundException for an unknown name.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;

import java.util.Collection;

public interface DomainService {

    Collection<Domain> domains();

    Domain domainFor(String name) throws DomainNotFoundException;

    void assertDomainExists(String name) throws DomainNotFoundException;

    void newDomainFor(DomainDescriptor descriptor) throws DomainNotFoundException;

    void deleteDomain(String name) throws DomainNotFoundException;

    void setDomainDescription(String name, String description) throws DomainNotFoundException;

    void startDomain(String name) throws Exception;

    void stopDomain(String name) throws Exception;

    void pauseDomain(String name) throws Exception;

    void resumeDomain(String name) throws Exception;

    DomainsAutoStart getDomainsAutoStart();

    void setDomainsAutoStart(DomainsAutoStart autoStart);

    /**
     * Checked exception whose message is the domain name that could not be found.
     */
    class DomainNotFoundException extends Exception {

        public DomainNotFoundException(String name) {
            super(name);
        }
    }
}
