/*
 * Builds an LDAP authentication presenter around a real view and starts it with a descriptor for
 * domain sales that has one failover server. It checks what the view shows, then edits the host
 * and clicks save to check the descriptor handed on. One events list records both callbacks in
 * order: panelUpdated from the service panel listener and onServiceSelected from the
 * authentication service provider. The management service passed in is a dynamic proxy answering
 * every call with null.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldap;

import com.elrorio.inet.mft.LdapFailoverServerParameters;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.management.descriptors.LDAPAccessAuthenticationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.DelimitedBuffer;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceListener;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceProvider;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanel;
import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanelListener;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.gui.clipboard.ClipboardMenu;

import org.junit.Test;

import java.awt.datatransfer.Clipboard;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The LDAP authentication panel shows the domain's LDAP descriptor and hands on the edited one.
 */
public class LdapAuthenticationPresenterTest {

    /**
     * Index 0 must receive the updated view during start, and index 1 the descriptor passed to
     * onServiceSelected by save.
     */
    private final List<Object> events = new ArrayList<>();

    @Test
    public void loadsTheDescriptorAndSavesTheEditedOne() throws Exception {
        LdapAuthenticationView view = new LdapAuthenticationView();
        ClipboardMenu menu = (ClipboardMenu) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ClipboardMenu.class}, (p, m, a) -> null);
        LdapAuthenticationPresenter presenter = LdapAuthenticationPresenter.create(new JDialog(),
                new ClipboardContextMenu(new Clipboard("test"), menu), view, new ServicePanelListener() {
                    public void panelUpdated(ServicePanel panel) {
                        events.add(panel);
                    }
                });
        SelectionLists lists = new SelectionLists(new DelimitedBuffer(10));
        presenter.start(new AuthenticationServiceProvider() {
            public void load(ManagementService service, AccountContext context, DomainDescriptor descriptor, SelectionLists selectionLists) {
            }

            public void unload() {
            }

            public void refresh() {
            }

            public void onServiceSelected(AuthenticationServiceListener listener, ServiceDescriptor descriptor) {
                // Only this provider method records anything; the others are left empty.
                events.add(descriptor);
            }

            public void onListenerRegistered(AuthenticationServiceListener listener) {
            }
        }, (ManagementService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ManagementService.class}, (p, m, a) -> null),
                null, "sales", lists, new LDAPAccessAuthenticationServiceDescriptor("ldap.example.com", 636, 5000, "uid={0},dc=example",
                        true, false, null, new LdapFailoverServerParameters[]{new LdapFailoverServerParameters("backup.example.com", 389)}));
        // start must report the view itself as the updated panel before anything else is recorded.
        assertSame(view, events.get(0));
        assertEquals("ldap.example.com", view.getHost());
        assertTrue(view.isFailoverEnabled());
        assertEquals("backup.example.com", view.getFailoverHost());

        // Only the host changes, so port, DN pattern and failover port must come through from the
        // loaded descriptor unchanged.
        view.setHost("directory.example.com");
        // Clicking the view's own save button, not calling the presenter, checks that the button
        // is wired to the save path.
        view.saveButton.doClick();
        LDAPAccessAuthenticationServiceDescriptor saved = (LDAPAccessAuthenticationServiceDescriptor) events.get(1);
        assertEquals("directory.example.com", saved.getHost());
        assertEquals(636, saved.getPort());
        assertEquals("uid={0},dc=example", saved.getUserDNPattern());
        assertEquals(389, saved.getFailoverServers()[0].getPort());
    }
}
