/*
 * Shows a domain's IP access rules as "allow" or "deny" lines and lets the user add or remove one.
 * initialize loads the rules into a local list kept in display order. Each change sends the whole
 * list to the management service. A snapshot taken before the change is restored if that call
 * fails, so a failed save leaves the earlier rules in place.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.ipaccess;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.security.IPAccessRule;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;

public class IpAccessDomain implements DomainComponent, ActionListener {

    private final Component parent;
    private final IpAccessStore store;
    private final List<IPAccessRule> rules = new LinkedList<IPAccessRule>();
    private ManagementService managementService;
    private String domainName;

    public static IpAccessDomain create(Component parent, ClipboardContextMenu menu, IpAccessStore store) {
        return new IpAccessDomain(parent, store);
    }

    public IpAccessDomain(Component parent, IpAccessStore store) {
        this.parent = parent;
        this.store = store;
        store.add.addActionListener(this);
        store.remove.addActionListener(this);
    }

    public void initialize(DomainComponentListener listener, ManagementService managementService, DomainHost host,
                           AccountContext context, DomainDescriptor descriptor, DomainStatistics statistics, SelectionLists lists) {
        this.managementService = managementService;
        this.domainName = descriptor.getName();
        // If loading fails, the list has already been cleared and stays empty, and the component
        // is reported as failed.
        try {
            rules.clear();
            rules.addAll(Arrays.asList(managementService.getAccessRules(domainName)));
            show();
            listener.onComponentFinished(this);
        } catch (Exception ex) {
            listener.onComponentFailed(this);
        }
    }

    public void actionPerformed(ActionEvent event) {
        // Read before either branch; the list shows the rules in the same order, so this is also
        // the index into rules.
        int index = store.list.getSelectedIndex();
        // A copy kept to roll back to if the service rejects the new list.
        List<IPAccessRule> previous = new LinkedList<IPAccessRule>(rules);
        if (event.getSource() == store.add) {
            String mask = JOptionPane.showInputDialog(parent, "Address mask");
            // Cancel gives null, and blank input changes nothing; in both cases no service call is
            // made.
            if (mask == null || mask.trim().length() == 0) {
                return;
            }
            // Yes allows; No or closing the prompt denies. For example, mask "10.0.0.*" answered
            // No appears as "deny 10.0.0.*".
            boolean allowed = JOptionPane.showConfirmDialog(parent, "Allow " + mask + "?", "IP access",
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
            rules.add(new IPAccessRule(mask.trim(), "", allowed));
        } else if (index >= 0) {
            rules.remove(index);
        } else {
            return;
        }
        try {
            // Sends the complete list, not just the change.
            managementService.setAccessRules(domainName, rules.toArray(new IPAccessRule[rules.size()]));
        } catch (Exception ex) {
            rules.clear();
            rules.addAll(previous);
            JOptionPane.showMessageDialog(parent, ex.getMessage(), "IP access", JOptionPane.ERROR_MESSAGE);
        }
        // Redrawn after success and failure alike, so the list matches the rules kept.
        show();
    }

    private void show() {
        List<String> items = new LinkedList<String>();
        for (IPAccessRule rule : rules) {
            items.add((rule.isAllowed() ? "allow " : "deny ") + rule.getAddressMask());
        }
        store.setItems(items);
    }

    public void updateStatistics(DomainStatistics statistics) {
    }

    public void stop() {
    }

    /**
     * Forgets the domain and empties the list, so no rules from an earlier domain show.
     */
    public void reset() {
        managementService = null;
        domainName = null;
        rules.clear();
        show();
    }
}
