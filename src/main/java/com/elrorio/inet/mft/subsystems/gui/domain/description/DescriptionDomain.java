/*
 * Loads a domain's description into the DescriptionStore text area and saves it back through the
 * ManagementService when the store's Save button is pressed. initialize must run before a save,
 * since it supplies the service and the domain name; reset clears both and empties the text area.
 * Statistics updates and stop do nothing.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.description;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class DescriptionDomain implements DomainComponent, ActionListener {

    private final Component parent;
    private final DescriptionStore store;
    private ManagementService managementService;
    private String domainName;

    public static DescriptionDomain create(Component parent, DescriptionStore store) {
        return new DescriptionDomain(parent, store);
    }

    public DescriptionDomain(Component parent, DescriptionStore store) {
        this.parent = parent;
        this.store = store;
        // Registering once in the constructor means initialize and reset can repeat without adding
        // more listeners to the button.
        store.save.addActionListener(this);
    }

    public void initialize(DomainComponentListener listener, ManagementService managementService, DomainHost host,
                           AccountContext context, DomainDescriptor descriptor, DomainStatistics statistics, SelectionLists lists) {
        this.managementService = managementService;
        this.domainName = descriptor.getName();
        store.setDescription(descriptor.getDescription());
        // Reports completion right away, since nothing here waits on the server.
        listener.onComponentFinished(this);
    }

    public void actionPerformed(ActionEvent event) {
        try {
            managementService.setDomainDescription(domainName, store.getDescription());
        } catch (Exception ex) {
            // Any exception from the save is shown in an error dialog with its message; the text
            // area keeps the edited text, so it can be saved again.
            JOptionPane.showMessageDialog(parent, ex.getMessage(), "Description", JOptionPane.ERROR_MESSAGE);
        }
    }

    public void updateStatistics(DomainStatistics statistics) {
    }

    public void stop() {
    }

    public void reset() {
        managementService = null;
        domainName = null;
        store.setDescription("");
    }
}
