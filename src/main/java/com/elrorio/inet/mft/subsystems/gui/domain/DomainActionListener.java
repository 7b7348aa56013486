/*
 * Declares commands that each take a domain name, plus refreshDomains, which takes none.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

public interface DomainActionListener {

    void startDomain(String domainName);

    void stopDomain(String domainName);

    void deleteDomain(String domainName);

    void editDomain(String domainName);

    void viewDomainLog(String domainName);

    void refreshDomains();

    void disableDomain(String domainName);

    void openDomain(String domainName);
}
