/*
 * Declares a component set up through initialize with its listener, services, host, account
 * context, descriptor, initial statistics and selection lists. It then receives later statistics
 * through updateStatistics and is stopped or reset.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public interface DomainComponent {

    void initialize(DomainComponentListener listener, ManagementService managementService, DomainHost host,
                    AccountContext context, DomainDescriptor descriptor, DomainStatistics statistics, SelectionLists lists);

    void updateStatistics(DomainStatistics statistics);

    void stop();

    void reset();
}
