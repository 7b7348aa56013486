/*
 * Links the account panel to the authentication flow. start stores the flow and the descriptor,
 * asks the panel listener to refresh only when the descriptor is an account descriptor, and then
 * registers as the panel's listener. Applying hands a new default account descriptor to the flow,
 * and reloading repeats the refresh check. detach clears the flow and the descriptor, so start has
 * to run again before onApply is used.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.domain;

import com.elrorio.inet.mft.management.descriptors.AccountAuthenticationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceListener;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceProvider;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanelListener;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;

import java.awt.Component;

public class AccountAuthenticationPresenter implements AuthenticationServiceListener, AccountAuthenticationListener {

    private final AccountAuthenticationPanel view;
    private final ServicePanelListener listener;

    private AuthenticationServiceProvider flow;
    private ServiceDescriptor descriptor;

    public AccountAuthenticationPresenter(AccountAuthenticationPanel view, ServicePanelListener listener) {
        Checks.notNull(view);
        this.view = view;
        Checks.notNull(listener);
        this.listener = listener;
    }

    /**
     * Only flow is null-checked. The management service, context, host and selection lists are
     * accepted but not stored.
     */
    public void start(AuthenticationServiceProvider flow, ManagementService managementService, AccountContext context, String host, SelectionLists selectionLists, ServiceDescriptor descriptor) {
        Checks.notNull(flow);
        this.flow = flow;
        this.descriptor = descriptor;
        applyToListener();
        // Registration comes after the flow is stored, so apply or reload calls from the panel
        // find a flow in place.
        view.setListener(this);
    }

    public void setDescriptor(ServiceDescriptor descriptor) {
        this.descriptor = descriptor;
        applyToListener();
    }

    /**
     * Leaves the view and listener in place; only the state that start supplied is cleared.
     */
    public void detach() {
        flow = null;
        descriptor = null;
    }

    public void onShow() {

    }

    public void onApply() {
        ServiceDescriptor newDescriptor = newDescriptor();
        flow.onServiceSelected(this, newDescriptor);
    }

    public void onReload() {
        applyToListener();
    }

    /**
     * A null or non-account descriptor skips the notification, since instanceof is false for null.
     */
    private void applyToListener() {
        if (descriptor instanceof AccountAuthenticationServiceDescriptor) {
            listener.panelUpdated(view);
        }
    }

    private ServiceDescriptor newDescriptor() {
        // Nothing from the panel goes into the descriptor; each apply creates a new default
        // instance.
        return new AccountAuthenticationServiceDescriptor();
    }

    /**
     * Builds a presenter over the given panel and listener; start must follow before the panel's
     * callbacks are used.
     */
    public static AccountAuthenticationPresenter create(Component parent, AccountAuthenticationPanel view, ServicePanelListener listener) {
        return new AccountAuthenticationPresenter(view, listener);
    }
}
