/*
 * Opens an empty rule dialog and checks the typed rule against the domain's existing rules. A
 * valid rule is stored through a store task created with the dialog; on success the dialog closes
 * and the add listener gets the stored rule. show must run before OK or Cancel, because it
 * supplies the listener, service, domain and rule list they use.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dlp;

import com.elrorio.inet.mft.DlpRule;
import com.elrorio.inet.mft.subsystems.gui.operation.DlpRulesPanelCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.StoreDlpRuleTask;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Adds a new DLP rule to a domain.
 */
public class RuleAdder implements DlpRulesPanelCallback {

    private final DlpRuleView view;
    private final StoreDlpRuleTask storeTask;
    private RuleAddListener listener;
    private ManagementService managementService;
    private String domainName;
    private List<DlpRule> rules;

    public static RuleAdder create(Component parent, ClipboardContextMenu clipboard) {
        DlpRuleView view = new DlpRuleView(parent, clipboard, "New DLP rule");
        return new RuleAdder(view, StoreDlpRuleTask.create(view.dialog));
    }

    RuleAdder(DlpRuleView view, StoreDlpRuleTask storeTask) {
        this.view = view;
        this.storeTask = storeTask;
        view.okButton.addActionListener(e -> save());
        view.cancelButton.addActionListener(e -> cancel());
    }

    public void show(RuleAddListener listener, ManagementService managementService, String domainName, List<DlpRule> rules) {
        Checks.notNull(listener);
        this.listener = listener;
        Checks.notNull(managementService);
        this.managementService = managementService;
        this.domainName = domainName;
        // Kept by reference, so the duplicate check sees the list as it is at each OK press.
        this.rules = rules;
        view.open(null);
    }

    void save() {
        DlpRule rule = view.getRule();
        // Names are compared exactly and case-sensitively. With an existing "pii", typing "pii"
        // gives "A rule named pii exists already.", while "PII" passes. A duplicate found by the
        // loop replaces the empty-name message.
        String problem = rule.getName().isEmpty() ? "Enter the rule's name." : null;
        for (DlpRule existing : rules) {
            if (existing.getName().equals(rule.getName())) {
                problem = "A rule named " + rule.getName() + " exists already.";
            }
        }
        if (problem != null) {
            // When there is a problem the dialog stays open so the user can correct the rule.
            JOptionPane.showMessageDialog(view.dialog, problem, "Data loss prevention", JOptionPane.WARNING_MESSAGE);
        } else {
            storeTask.execute(this, managementService, domainName, rule);
        }
    }

    void cancel() {
        view.close();
        listener.onAdderDone(this);
    }

    public void onSuccess(StoreDlpRuleTask task, DlpRule rule) {
        view.close();
        listener.onRuleAdded(this, rule);
    }

    /**
     * A cancelled store leaves the dialog open and tells the listener nothing.
     */
    public void onCancel(StoreDlpRuleTask task) {}
}
