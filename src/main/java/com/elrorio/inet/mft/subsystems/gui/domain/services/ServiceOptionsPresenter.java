/*
 * Binds the AFTP settings tab to a domain's service configuration and saves edits through a
 * configuration operation. load uses the domain's own configuration, or the server's when the
 * domain has none, and copies its values into the fields. The save button parses the fields into a
 * new configuration and starts the operation, whose onComplete stores the result as the current
 * configuration. load sets managementService, domainName and configuration, reset clears them, and
 * save reads them, so load must run before a save means anything.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.inet.mft.AftpServiceConfiguration;
import com.elrorio.inet.mft.management.descriptors.Configuration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.operation.ConfigurationListener2;
import com.elrorio.inet.mft.subsystems.gui.operation.SetServiceConfigOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;

import java.awt.Component;

import javax.swing.JOptionPane;

public class ServiceOptionsPresenter implements ConfigurationListener2 {

    private final ServicesCacheStore view;
    private final SetServiceConfigOperation operations;
    private ManagementService managementService;
    private String domainName;
    private AftpServiceConfiguration configuration;

    public static ServiceOptionsPresenter create(Component parent, ServicesCacheStore view) {
        return new ServiceOptionsPresenter(view, SetServiceConfigOperation.create(parent));
    }

    public ServiceOptionsPresenter(ServicesCacheStore view, SetServiceConfigOperation operations) {
        Checks.requireNonNull(view);
        this.view = view;
        Checks.requireNonNull(operations);
        this.operations = operations;
        // Wired once here; save reads the fields and state as they are at click time, not as they
        // were at construction.
        view.saveButton.addActionListener(e -> save());
    }

    public void load(ManagementService managementService, AccountContext domainContext, DomainDescriptor domain) {
        this.managementService = managementService;
        this.domainName = domain.getName();
        configuration = (AftpServiceConfiguration) domain.findConfiguration(AftpServiceConfiguration.class);
        // A domain without its own AFTP configuration shows the server-wide one instead.
        if (configuration == null)
            configuration = (AftpServiceConfiguration) domainContext.getServer().findConfiguration(AftpServiceConfiguration.class);
        // When neither configuration exists the fields are left as they were, so call reset first
        // to avoid showing an earlier domain's values.
        if (configuration != null) {
            view.connectionTimeoutField.setText(String.valueOf(configuration.getConnectionTimeout()));
            view.idleTimeoutField.setText(String.valueOf(configuration.getIdleTimeout()));
            view.maxConnectionsField.setText(String.valueOf(configuration.getMaxConnections()));
            view.clientAuthBox.setSelected(configuration.isClientAuthRequired());
        }
    }

    public void reset() {
        managementService = null;
        domainName = null;
        configuration = null;
        view.connectionTimeoutField.setText("");
        view.idleTimeoutField.setText("");
        view.maxConnectionsField.setText("");
        view.clientAuthBox.setSelected(false);
    }

    public void onComplete(SetServiceConfigOperation operation, Configuration result) {
        // The saved configuration becomes the base for the next save, which copies its cipher
        // suites and protocols.
        configuration = (AftpServiceConfiguration) result;
    }

    public void onCancel(SetServiceConfigOperation operation) {
    }

    private void save() {
        // Cipher suites and protocols are not on the form, so they are carried over from the
        // loaded configuration, or left empty when none was loaded.
        AftpServiceConfiguration updated;
        try {
            // Each field is trimmed before parsing, so " 30 " gives 30, while "30s" or an empty
            // field throws NumberFormatException and ends in the error dialog below.
            updated = new AftpServiceConfiguration(Long.parseLong(view.connectionTimeoutField.getText().trim()),
                    Long.parseLong(view.idleTimeoutField.getText().trim()),
                    Integer.parseInt(view.maxConnectionsField.getText().trim()),
                    configuration != null ? configuration.getCipherSuites() : new String[0],
                    configuration != null ? configuration.getEnabledProtocols() : new String[0],
                    view.clientAuthBox.isSelected());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(view.getComponent(), "Enter whole numbers", "AFTP", JOptionPane.ERROR_MESSAGE);
            // Returning here means nothing is sent when any field fails to parse.
            return;
        }
        operations.start(this, managementService, domainName, updated);
    }
}
