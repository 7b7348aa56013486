/*
 * Ties the accounts list presenter and the templates presenter to one domain and drives both
 * through the DomainComponent life cycle. initialize reads the domain's account templates from its
 * descriptor and hands them to the templates presenter. It then starts the list presenter, which
 * reports back to the DomainComponentListener with this object as the component. stop and reset
 * pass straight through to both presenters.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.AccountTemplateServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.util.Checks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The users page of a domain's window: the accounts list and the templates list.
 */
public class UsersDomain implements DomainComponent {
    private final UsersListPresenter listPresenter;
    private final UsersEditPresenter editPresenter;

    public UsersDomain(UsersListPresenter listPresenter, UsersEditPresenter editPresenter) {
        Checks.notNull(listPresenter);
        this.listPresenter = listPresenter;
        Checks.notNull(editPresenter);
        this.editPresenter = editPresenter;
    }

    public void initialize(DomainComponentListener listener, ManagementService managementService, DomainHost host,
                           AccountContext context, DomainDescriptor descriptor, DomainStatistics statistics, SelectionLists lists) {
        // With no account template service in the descriptor, the templates list stays empty
        // rather than null.
        List<AccountTemplate> templates = new ArrayList<AccountTemplate>();
        // The lookup is by class and its result is cast, so a non-null result must be of that
        // descriptor type.
        AccountTemplateServiceDescriptor service = (AccountTemplateServiceDescriptor) descriptor.findServiceDescriptor(AccountTemplateServiceDescriptor.class);
        if (service != null)
            templates.addAll(Arrays.asList(service.getTemplates()));
        // Templates are shown before the accounts start loading. The list presenter is given this
        // object so that its finish or failure callbacks name this component.
        editPresenter.initialize(managementService, context, descriptor.getName(), lists, templates);
        listPresenter.initialize(listener, this, managementService, context, descriptor.getName(), lists);
    }

    public void updateStatistics(DomainStatistics statistics) {
    }

    public void stop() {
        listPresenter.stop();
        editPresenter.stop();
    }

    /**
     * Same order as stop: accounts list first, then templates.
     */
    public void reset() {
        listPresenter.reset();
        editPresenter.reset();
    }
}
