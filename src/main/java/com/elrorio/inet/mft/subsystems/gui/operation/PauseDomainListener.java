/*
 * Callback pair for pausing one domain: done carries the domain's DomainStatistics, and cancelled
 * carries only the operation.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.DomainStatistics;

public interface PauseDomainListener {

    void done(PauseDomainOperation pauseDomainOperation, DomainStatistics domainStatistics);

    void cancelled(PauseDomainOperation pauseDomainOperation);
}
