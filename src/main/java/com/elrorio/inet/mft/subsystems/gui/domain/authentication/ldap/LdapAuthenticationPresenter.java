/*
 * Runs the LDAP authentication settings screen. It copies a stored LDAP descriptor into the view,
 * checks the view's fields, and builds a new descriptor from them, either for saving or for a
 * connection test. start stores the navigator, the management service and the selection lists,
 * then fills the view and registers as its listener; detach clears that state again. A test takes
 * three steps: testConnection opens the credentials dialog, attach closes it and starts the test
 * operation, and done reports success. Failed checks arrive as checked exceptions, which save and
 * testConnection turn into error dialogs.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldap;

import com.elrorio.inet.mft.LdapFailoverServerParameters;
import com.elrorio.inet.mft.management.descriptors.LDAPAccessAuthenticationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.Variables;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceListener;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceProvider;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanelListener;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.AuthenticationObserver;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.AuthenticationDialog;
import com.elrorio.inet.mft.subsystems.gui.operation.AuthenticationTestOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.AuthenticationTestListener;
import com.elrorio.inet.mft.subsystems.gui.variable.VariablePicker;
import com.elrorio.inet.mft.subsystems.gui.variable.VariableCallback;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;

public class LdapAuthenticationPresenter implements AuthenticationServiceListener, LdapAuthenticationViewListener,
        LdapAuthenticationDialogsListener, VariableCallback, AuthenticationObserver,
        AuthenticationTestListener {

    /**
     * Values unmasked once when the class loads; refreshVariables passes them to the picker as the
     * list of offered variables.
     */
    private static final String[] strings = {decode("P\0371/\030D\0011"), decode("A\0039<\037K")};

    private final LdapAuthenticationView view;
    private final ServicePanelListener listener;

    /**
     * Dialog helper that shows the validation errors and the success message of a test.
     */
    private final LdapAuthenticationDialogs panel;
    private final VariablePicker variableHelper;
    /**
     * Credentials dialog whose username, password and client address feed the test operation in
     * attach.
     */
    private final AuthenticationDialog tester;
    private final AuthenticationTestOperation operationHelper;

    /**
     * These four fields are set in start and set to null by detach, so they hold values only
     * between those calls.
     */
    private AuthenticationServiceProvider navigator;
    private ManagementService managementService;
    private SelectionLists context;
    private ServiceDescriptor descriptor;

    public LdapAuthenticationPresenter(LdapAuthenticationView view, ServicePanelListener listener, LdapAuthenticationDialogs panel, VariablePicker variableHelper, AuthenticationDialog tester, AuthenticationTestOperation operationHelper) {
        Checks.notNull(view);
        this.view = view;
        Checks.notNull(listener);
        this.listener = listener;
        Checks.notNull(panel);
        this.panel = panel;
        Checks.notNull(variableHelper);
        this.variableHelper = variableHelper;
        Checks.notNull(tester);
        this.tester = tester;
        Checks.notNull(operationHelper);
        this.operationHelper = operationHelper;
    }

    /**
     * The navigator, management service and selection lists are null-checked; the descriptor is
     * not. A null or non-LDAP descriptor leaves the connection fields as they are and only
     * refreshes the template names.
     */
    public void start(AuthenticationServiceProvider navigator, ManagementService managementService, AccountContext context, String host, SelectionLists selectionLists, ServiceDescriptor descriptor) {
        Checks.notNull(navigator);
        this.navigator = navigator;
        Checks.notNull(managementService);
        this.managementService = managementService;
        Checks.notNull(selectionLists);
        this.context = selectionLists;
        this.descriptor = descriptor;
        // The view is filled before this presenter registers with it, so calls from the view can
        // only arrive once navigator and context are set.
        populateView();
        view.setListener(this);
    }

    /**
     * Relies on start having set context, because populateView reads the template names from it.
     */
    public void setDescriptor(ServiceDescriptor descriptor) {
        this.descriptor = descriptor;
        populateView();
    }

    /**
     * Each time the screen shows, the template names are reloaded and the descriptor's template is
     * selected again; the other fields keep what the user entered.
     */
    public void onShow() {
        applyAccountTemplate();
    }

    public void onClose() {

    }

    public void detach() {
        navigator = null;
        managementService = null;
        context = null;
        descriptor = null;
    }

    /**
     * Opens the picker with this presenter as the callback; the choice comes back through
     * onVariableSelected or onSelectionCancelled.
     */
    public void refreshVariables() {
        variableHelper.show(this, strings);
    }

    /**
     * The credentials dialog opens only for a form that passes validate; this presenter then
     * observes it and gets its outcome through attach or detach.
     */
    public void testConnection() {
        try {
            validate();
            tester.open();
            tester.setObserver(this);
        } catch (MissingAccountNameException e) {
            panel.showMissingAccountNameError(this);
        } catch (MissingHostException e) {
            panel.showMissingHostError(this);
        } catch (MissingFailoverHostException e) {
            panel.showMissingFailoverHostError(this);
        }
    }

    /**
     * The descriptor is built from the current view fields and reaches the navigator only after
     * every check passes.
     */
    public void save() {
        try {
            validate();
            ServiceDescriptor newDescriptor = buildDescriptor();
            navigator.onServiceSelected(this, newDescriptor);
        } catch (MissingAccountNameException e) {
            panel.showMissingAccountNameError(this);
        } catch (MissingHostException e) {
            panel.showMissingHostError(this);
        } catch (MissingFailoverHostException e) {
            panel.showMissingFailoverHostError(this);
        }
    }

    /**
     * Drops the user's edits by filling the view again from the stored descriptor; without an LDAP
     * descriptor the fields stay as they are.
     */
    public void reload() {
        populateView();
    }

    public void onSelectionCancelled(VariablePicker helper) {
    }

    public void onVariableSelected(VariablePicker helper, String variable) {
        // The chosen name is turned into reference form before it goes into the view.
        view.insertVariable(Variables.toReference(variable));
    }

    public void onBack() {
        navigator.onListenerRegistered(this);
    }

    /**
     * Builds the descriptor from the current, possibly unsaved, view fields and tests it with the
     * credentials typed into the dialog.
     */
    public void attach(AuthenticationDialog ft) {
        tester.close();
        ServiceDescriptor newDescriptor = buildDescriptor();
        operationHelper.start(this, managementService, newDescriptor, tester.getUsername(), tester.getPassword(), tester.getClientAddress());
    }

    /**
     * Closing the dialog this way starts no test.
     */
    public void detach(AuthenticationDialog ft) {
        tester.close();
    }

    /**
     * Only the success message is shown; the descriptor passed in is not stored.
     */
    public void done(AuthenticationTestOperation ft, ServiceDescriptor descriptor) {
        panel.showTestSucceeded(this);
    }

    public void cancelled(AuthenticationTestOperation ft) {
    }

    /**
     * Template names refresh for any descriptor. Only an LDAP descriptor copies its values into
     * the view and then notifies the panel listener.
     */
    private void populateView() {
        view.setTemplateNames(context.getTemplateNames());
        if (descriptor instanceof LDAPAccessAuthenticationServiceDescriptor) {
            LDAPAccessAuthenticationServiceDescriptor lsd = (LDAPAccessAuthenticationServiceDescriptor) descriptor;
            view.setHost(lsd.getHost());
            view.setPort(lsd.getPort());
            view.setConnectionTimeout(lsd.getConnectionTimeoutMillis());
            view.setUserDnPattern(lsd.getUserDNPattern());
            view.setUseSsl(lsd.getUseSsl());
            view.setEmptyPasswordAllowed(lsd.getEmptyPasswordAllowed());
            view.setAccountTemplate(lsd.getAccountTemplate());

            // An empty array turns failover off. With one or more entries failover is on and only
            // the first entry's host and port appear; with two servers, the second is not shown.
            LdapFailoverServerParameters[] failoverServers = lsd.getFailoverServers();
            view.setFailoverEnabled(failoverServers.length > 0);
            if (failoverServers.length > 0) {
                view.setFailoverHost(failoverServers[0].getHost());
                view.setFailoverPort(failoverServers[0].getPort());
            }
            listener.panelUpdated(view);
        }
    }

    /**
     * Failover on gives a one-element failover array built from the view's failover host and port;
     * failover off gives an empty array.
     */
    private ServiceDescriptor buildDescriptor() {
        return new LDAPAccessAuthenticationServiceDescriptor(view.getHost(), view.getPort(), view.getConnectionTimeout(), view.getUserDnPattern(),
                view.isUseSsl(), view.isEmptyPasswordAllowed(), view.getAccountTemplate(), view.isFailoverEnabled() ? new LdapFailoverServerParameters[]{
                        new LdapFailoverServerParameters(view.getFailoverHost(), view.getFailoverPort())} : new LdapFailoverServerParameters[]{});
    }

    /**
     * The order of the checks decides which error appears when several fields are empty: first the
     * host field, then the user DN pattern, then the failover host.
     */
    private void validate() throws MissingAccountNameException, MissingHostException, MissingFailoverHostException {
        validateAccountName();
        validateHost();
        validateFailover();
    }

    private void validateAccountName() throws MissingAccountNameException {
        if (view.getHost().length() == 0) {
            // The token-taking constructor is the one visible here, so null is passed for its
            // ignored argument.
            throw new MissingAccountNameException(null);
        }
    }

    private void validateHost() throws MissingHostException {
        if (view.getUserDnPattern().length() == 0) {
            throw new MissingHostException(null);
        }
    }

    private void validateFailover() throws MissingFailoverHostException {
        // The failover host is checked only while failover is on; an empty failover host with
        // failover off passes.
        if (view.isFailoverEnabled() && view.getFailoverHost().length() == 0) {
            throw new MissingFailoverHostException(null);
        }
    }

    /**
     * Reads the template from the stored descriptor, not from the view, so an unsaved template
     * choice is replaced each time the screen shows.
     */
    private void applyAccountTemplate() {
        view.setTemplateNames(context.getTemplateNames());
        if (descriptor instanceof LDAPAccessAuthenticationServiceDescriptor) {
            view.setAccountTemplate(((LDAPAccessAuthenticationServiceDescriptor) descriptor).getAccountTemplate());
        }
    }

    /**
     * Builds the dialogs, picker, credentials dialog and test operation on the same parent
     * component; the context menu goes only to the credentials dialog.
     */
    public static LdapAuthenticationPresenter create(Component parent, ClipboardContextMenu contextMenu, LdapAuthenticationView view, ServicePanelListener listener) {
        return new LdapAuthenticationPresenter(view, listener, new LdapAuthenticationDialogs(parent), VariablePicker.create(parent),
                new AuthenticationDialog(parent, contextMenu),
                AuthenticationTestOperation.create(parent));
    }

    // strings are stored XOR-masked with a repeating five-value key
    private static String decode(String value) {
        // The key is picked by the position modulo 5, so index 7 uses the third key, 116.
        // Interning the result lets equal values share one instance.
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 76;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 125;
                    break;
                default:
                    key = 86;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
