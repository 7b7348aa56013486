/*
 * Edits a domain's syslog settings through a SyslogSettingsView. attach reads the domain's syslog
 * descriptor into the view and then listens to the view. save validates the view and builds a
 * replacement descriptor, or none when syslog is disabled, then hands the old and new descriptors
 * to a ServiceReplacer. The replacer's success callback stores the new descriptor as current. A
 * validation failure shows an error dialog instead of saving.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.audit.syslog.SyslogFacility;
import com.elrorio.inet.mft.subsystems.audit.syslog.SyslogServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.operation.ServiceDescriptorListener4;
import com.elrorio.inet.mft.subsystems.gui.operation.ServiceReplacer;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;

import java.awt.Component;

public class SyslogSettingsPresenter implements SyslogSettingsListener, DomainSettingsPresenter, ServiceDescriptorListener4 {

    public static SyslogSettingsPresenter create(Component parent, SyslogSettingsView settings) {
        return new SyslogSettingsPresenter(settings, new DomainLogSettings(parent), ServiceReplacer.create(parent));
    }

    public SyslogSettingsPresenter(SyslogSettingsView settings, DomainLogSettings dialogs, ServiceReplacer operations) {
        Checks.notNull(settings);
        this.settings = settings;
        Checks.notNull(dialogs);
        this.dialogs = dialogs;
        Checks.notNull(operations);
        this.operations = operations;
    }

    /**
     * The view is filled before this presenter registers as its listener.
     */
    public void attach(ManagementService managementService, DomainDescriptor domain) {
        Checks.notNull(managementService);
        this.managementService = managementService;
        this.domainName = domain.getName();
        this.syslogDescriptor = (SyslogServiceDescriptor) domain.findServiceDescriptor(SyslogServiceDescriptor.class);
        populateSettings();
        settings.setListener(this);
    }

    public void detach() {
        managementService = null;
        domainName = null;
        syslogDescriptor = null;
    }

    /**
     * Example: with syslog enabled and an empty host, validateHost throws and only the dialog
     * shows; with syslog disabled, validation is skipped and null is sent as the replacement
     * descriptor.
     */
    public void save(SyslogSettingsView view) {
        try {
            validate();
            SyslogServiceDescriptor descriptor = buildDescriptor();
            operations.replace(this, managementService, domainName, syslogDescriptor, descriptor);
        } catch (SyslogConfigException exc) {
            dialogs.showValidationError(this);
        }
    }

    public void onDetachComplete() {
    }

    public void onFailure(ServiceReplacer serviceReplacer) {
    }

    public void onSuccess(ServiceReplacer serviceReplacer, ServiceDescriptor oldDescriptor, ServiceDescriptor newDescriptor) {
        // newDescriptor is null after a save with syslog disabled, so the next populate shows the
        // disabled defaults.
        this.syslogDescriptor = (SyslogServiceDescriptor) newDescriptor;
    }

    /**
     * Refills every view field from the stored descriptor, so values typed since the last save are
     * replaced.
     */
    public void onSettingsChanged(SyslogSettingsView view) {
        populateSettings();
    }

    /**
     * With a descriptor present and the flag clear, the view mirrors the descriptor's host, port,
     * facility and process name; otherwise it falls through to disabled defaults.
     */
    private void populateSettings() {
        if (syslogDescriptor != null) {
            settings.setEnabled(true);
            settings.setHost(syslogDescriptor.getHost());
            settings.setPort(syslogDescriptor.getPort());
            // The stored numeric facility code is mapped back to the enum, the reverse of code()
            // in buildDescriptor.
            settings.setFacility(SyslogFacility.fromCode(syslogDescriptor.getFacilityCode()));
            settings.setProcessName(syslogDescriptor.getProcessName());
            if (!DomainGeneralSettings.alternateFlow) {
                return;
            }
        }
        settings.setEnabled(false);
        settings.setHost("");
        // Port 514 is the standard syslog port; the facility defaults to User.
        settings.setPort(514);
        settings.setFacility(SyslogFacility.User);
        settings.setProcessName("");
    }

    private void validate()
            throws SyslogConfigException {
        if (settings.isEnabled()) {
            validateHost();
        }
    }

    private void validateHost()
            throws SyslogConfigException {
        // Only emptiness is checked, so a host made of spaces passes.
        if (settings.getHost().length() == 0) {
            throw new SyslogConfigException(null);
        }
    }

    private SyslogServiceDescriptor buildDescriptor() {
        if (!settings.isEnabled()) {
            return null;
        }
        return new SyslogServiceDescriptor(settings.getHost(), settings.getPort(), settings.getFacility().code(), settings.getProcessName());
    }

    private final SyslogSettingsView settings;
    private final DomainLogSettings dialogs;
    private final ServiceReplacer operations;
    private ManagementService managementService;
    private String domainName;
    /**
     * Set by attach and by each successful replace, and cleared by detach.
     */
    private SyslogServiceDescriptor syslogDescriptor;
}
