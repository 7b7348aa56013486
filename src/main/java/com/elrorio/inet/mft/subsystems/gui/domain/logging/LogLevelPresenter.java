/*
 * Links LogLevelStore's level box and buttons to the server. load takes the domain's
 * LogConfiguration, if it has one, and selects its level. Apply sends a new LogConfiguration with
 * the chosen level through SetServiceConfigOperation. On completion the returned configuration is
 * kept, so Reload shows the last applied level and discards any choice not yet applied. reset
 * clears everything and shows the INFO default.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.management.descriptors.Configuration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.LogConfiguration;
import com.elrorio.inet.mft.subsystems.gui.operation.SetServiceConfigListener;
import com.elrorio.inet.mft.subsystems.gui.operation.SetServiceConfigOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;

import java.awt.Component;

/**
 * Shows the domain's log level and applies the chosen one to the server as the domain's log configuration.
 */
public class LogLevelPresenter implements SetServiceConfigListener {

    private final LogLevelStore view;
    private final SetServiceConfigOperation operation;
    private ManagementService managementService;
    private String domainName;
    private LogConfiguration configuration;

    public static LogLevelPresenter create(Component parent, LogLevelStore view) {
        return new LogLevelPresenter(view, SetServiceConfigOperation.create(parent));
    }

    public LogLevelPresenter(LogLevelStore view, SetServiceConfigOperation operation) {
        Checks.notNull(view);
        this.view = view;
        Checks.notNull(operation);
        this.operation = operation;
        view.applyButton.addActionListener(e -> apply());
        view.reloadButton.addActionListener(e -> show());
    }

    public void load(ManagementService managementService, DomainDescriptor domain) {
        this.managementService = managementService;
        this.domainName = domain.getName();
        // findConfiguration may find none, and then show falls back to INFO.
        this.configuration = (LogConfiguration) domain.findConfiguration(LogConfiguration.class);
        show();
    }

    public void reset() {
        managementService = null;
        domainName = null;
        configuration = null;
        show();
    }

    public void onComplete(SetServiceConfigOperation operation, Configuration configuration) {
        // The combo box is not touched here because it already shows the level that was applied.
        this.configuration = (LogConfiguration) configuration;
    }

    public void onCancel(SetServiceConfigOperation operation) {
    }

    private void apply() {
        if (managementService != null) {
            // Does nothing before load or after reset. The cast holds because the level box only
            // holds strings.
            operation.start(this, managementService, domainName, new LogConfiguration((String) view.levelBox.getSelectedItem()));
        }
    }

    private void show() {
        // With no configuration, INFO is selected.
        view.levelBox.setSelectedItem(configuration != null ? configuration.getLevel() : "INFO");
    }
}
