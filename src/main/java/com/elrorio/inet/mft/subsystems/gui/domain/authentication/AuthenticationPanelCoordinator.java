/*
 * Runs three provider panels as a single DomainComponent. initialize loads the authentication,
 * phone factor and web SSO panels with the same service, context, descriptor and lists, then
 * reports completion. reset unloads them and stop refreshes them, and each step handles the panels
 * in the same order.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;

public class AuthenticationPanelCoordinator implements DomainComponent {

    private final AuthenticationPanel authenticationPanel;
    private final PhoneFactorPanel phoneFactorPanel;
    private final WebSsoPanel webSsoPanel;

    public AuthenticationPanelCoordinator(AuthenticationPanel authenticationPanel, PhoneFactorPanel phoneFactorPanel, WebSsoPanel webSsoPanel) {
        Checks.requireNonNull(authenticationPanel);
        this.authenticationPanel = authenticationPanel;
        Checks.requireNonNull(phoneFactorPanel);
        this.phoneFactorPanel = phoneFactorPanel;
        Checks.requireNonNull(webSsoPanel);
        this.webSsoPanel = webSsoPanel;
    }

    @Override
    public void initialize(DomainComponentListener listener, ManagementService service, DomainHost host, AccountContext context, DomainDescriptor descriptor, DomainStatistics statistics, SelectionLists lists) {
        // host and statistics are not forwarded; each panel looks up its own descriptor type in
        // the shared DomainDescriptor.
        authenticationPanel.load(service, context, descriptor, lists);
        phoneFactorPanel.load(service, context, descriptor, lists);
        webSsoPanel.load(service, context, descriptor, lists);
        // Reported only after all three loads return; an exception from any load skips this call.
        listener.onComponentFinished(this);
    }

    @Override
    public void reset() {
        authenticationPanel.unload();
        phoneFactorPanel.unload();
        webSsoPanel.unload();
    }

    @Override
    public void updateStatistics(DomainStatistics statistics) {}

    @Override
    public void stop() {
        // stop refreshes rather than unloads, so listeners get onShow and keep their loaded state.
        authenticationPanel.refresh();
        phoneFactorPanel.refresh();
        webSsoPanel.refresh();
    }
}
