/*
 * Checks that adding an AFTP service is refused when the server's licence lacks AFTP. ServerRule
 * supplies a connected server and account context. The presenter gets a dialogs object that
 * records the error's licence type instead of showing it, and a provider that records any service
 * it is handed. After host and port are filled in and Add is clicked, the test expects exactly the
 * default licence type to be reported and no service to be handed on.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.aftp;

import com.elrorio.inet.mft.application.ApplicationDefaults;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.ServerRule;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceListener;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceProvider;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

import org.junit.Rule;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The AFTP service editor against a management server started in the test: the server's licence lacks AFTP.
 */
public class AftpServicePresenterTest {

    /**
     * The rule provides the running server, rule.connect for the account context and rule.service
     * for management calls.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void refusesAnAftpServiceTheLicenceLacks() throws Exception {
        AccountContext context = rule.connect();
        final List<String> shown = new ArrayList<String>();
        final List<ServiceDescriptor> added = new ArrayList<ServiceDescriptor>();
        AftpServiceView view = new AftpServiceView();
        // Overrides showErrorMessage to record the licence type it is given, so no dialog opens
        // during the test.
        AftpServicePresenter presenter = new AftpServicePresenter(view, new AftpDialogs(null) {
            public void showErrorMessage(String licenseType) {
                shown.add(licenseType);
            }
        });
        // Only onServiceSelected records anything; the other callbacks are no-ops, so the
        // presenter can call them freely.
        presenter.start(new AuthenticationServiceProvider() {
            public void load(ManagementService managementService, AccountContext context, DomainDescriptor descriptor, SelectionLists selectionLists) {
            }

            public void unload() {
            }

            public void refresh() {
            }

            public void onServiceSelected(AuthenticationServiceListener listener, ServiceDescriptor descriptor) {
                added.add(descriptor);
            }

            public void onListenerRegistered(AuthenticationServiceListener listener) {
            }
        }, rule.service, context, "sales", null, null);
        // The host goes in through the combo box's editor, so it counts as typed text and need not
        // be one of the box's items.
        view.hostBox.getEditor().setItem("127.0.0.1");
        view.portField.setText("3000");
        // The click runs on the test thread, and the assertions that follow read the results
        // straight away, so the refusal must happen within the click itself.
        view.addButton.doClick();
        // shown.get(0) throws if no error was shown, which also fails the test.
        assertEquals(ApplicationDefaults.license.getType(), shown.get(0));
        assertTrue(added.isEmpty());
    }
}
