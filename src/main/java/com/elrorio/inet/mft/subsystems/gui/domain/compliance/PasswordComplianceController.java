/*
 * Keeps a ComplianceStore and the domain's password service descriptor in step. initialize takes
 * the descriptor from the domain, or a default one if the domain has none, copies its ten values
 * into the store, and only then listens to the store. When the store reports a change, a new
 * descriptor is built from the store's values and handed with the current one to the
 * ServiceReplacer; the current one is swapped for the new only when the replacer reports success.
 * A refresh copies the current descriptor back into the store, and reset clears the store and
 * forgets the domain.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.compliance;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.PasswordServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.operation.ServiceReplacer;
import com.elrorio.inet.mft.subsystems.gui.operation.ServiceDescriptorListener4;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;

import java.awt.Component;

public class PasswordComplianceController implements DomainComponent, ComplianceListener, ServiceDescriptorListener4 {

    /**
     * Shared editing model: this controller both fills it and listens to it.
     */
    private final ComplianceStore store;

    private final ServiceReplacer panel;

    private ManagementService service;
    private String domainName;
    /**
     * The descriptor last loaded or last replaced successfully; it is the old side of every
     * replacement and the source of every refresh.
     */
    private PasswordServiceDescriptor passwordDescriptor;

    /**
     * The replacer is created against the given parent component.
     */
    public static PasswordComplianceController create(Component parent, ComplianceStore store) {
        return new PasswordComplianceController(store, ServiceReplacer.create(parent));
    }

    public PasswordComplianceController(ComplianceStore store, ServiceReplacer panel) {
        Checks.notNull(store);
        this.store = store;
        Checks.notNull(panel);
        this.panel = panel;
    }

    public void initialize(DomainComponentListener registry, ManagementService service, DomainHost host, AccountContext ctx, DomainDescriptor domainDescriptor, DomainStatistics statistics, SelectionLists lists) {
        Checks.notNull(service);
        this.service = service;
        this.domainName = domainDescriptor.getName();

        // The store is filled before this controller registers as its listener, so notifications
        // fired while filling do not reach it; the registry is told only after both steps.
        loadDescriptor(domainDescriptor);
        pushSettings();

        this.store.addListener(this);
        registry.onComponentFinished(this);
    }

    /**
     * Fields go back to null so a later initialize starts from the new domain's descriptor.
     */
    public void reset() {
        store.clear();

        service = null;
        domainName = null;
        passwordDescriptor = null;
    }

    public void updateStatistics(DomainStatistics statistics) {}

    public void stop() {}

    /**
     * passwordDescriptor is not changed here; it changes only in onSuccess, so after a failed
     * replacement the next change is again compared against the old descriptor.
     */
    public void onComplianceChanged(ComplianceStore store) {
        PasswordServiceDescriptor descriptor = buildDescriptor();
        panel.replace(this, service, domainName, passwordDescriptor, descriptor);
    }
	
	@Override
    public void onComplianceRefreshed(ComplianceStore store) {
        pushSettings();
    }

    /**
     * The cast relies on the replacer returning the descriptor built by onComplianceChanged.
     */
    @Override
    public void onSuccess(ServiceReplacer src, ServiceDescriptor oldDescriptor, ServiceDescriptor newDescriptor) {
        passwordDescriptor = (PasswordServiceDescriptor)newDescriptor;
    }
    /**
     * On failure the current descriptor stays as it was, while the store keeps the edited values
     * until the next refresh.
     */
    @Override
    public void onFailure(ServiceReplacer src) {}

    /**
     * With no password descriptor in the domain, a default-constructed one is used, so the store
     * always receives values and passwordDescriptor is never null after this call.
     */
    private void loadDescriptor(DomainDescriptor dd) {
        passwordDescriptor = (PasswordServiceDescriptor) dd.findServiceDescriptor(PasswordServiceDescriptor.class);
        if (passwordDescriptor == null) {
            passwordDescriptor = new PasswordServiceDescriptor();
        }
    }

    private void pushSettings() {
        // The store is cleared before each of the ten values is set from the current descriptor.
        store.clear();

        store.setMinPasswordLength(passwordDescriptor.getMinPasswordLength());
        store.setMaxPasswordAge(passwordDescriptor.getMaxPasswordAge());
        store.setPasswordExpirationNotificationDays(passwordDescriptor.getPasswordExpirationNotificationDays());
        store.setEqualPasswordsHistoryLength(passwordDescriptor.getEqualPasswordsHistoryLength());
        store.setUppercaseRequired(passwordDescriptor.isUppercaseRequired());
        store.setLowercaseRequired(passwordDescriptor.isLowercaseRequired());
        store.setNumericRequired(passwordDescriptor.isNumericRequired());
        store.setNonAlphaNumericRequired(passwordDescriptor.isNonAlphaNumericRequired());
        store.setNonCompliantPasswordLoginDenied(passwordDescriptor.isNonCompliantPasswordLoginDenied());
        store.setFirstTimeLoginResetPasswordRequired(passwordDescriptor.isFirstTimeLoginResetPasswordRequired());
    }

    /**
     * Arguments follow the constructor's parameter order, the same ten values in the same order
     * pushSettings writes them; reordering two booleans here would silently swap those rules.
     */
    private PasswordServiceDescriptor buildDescriptor() {
        return new PasswordServiceDescriptor(
            store.getMinPasswordLength(), store.getMaxPasswordAge(), store.getPasswordExpirationNotificationDays(),
            store.getEqualPasswordsHistoryLength(), store.isUppercaseRequired(), store.isLowercaseRequired(),
            store.isNumericRequired(), store.isNonAlphaNumericRequired(), store.isNonCompliantPasswordLoginDenied(),
            store.isFirstTimeLoginResetPasswordRequired()
        );
    }

}
