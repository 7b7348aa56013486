/*
 * Opens the rule dialog filled from an existing rule. On OK it stores the dialog's rule through a
 * store task, with no checks of its own. On success the dialog closes and the edit listener gets
 * the stored rule; Cancel closes the dialog and reports done.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dlp;

import com.elrorio.inet.mft.DlpRule;
import com.elrorio.inet.mft.subsystems.gui.operation.DlpRulesPanelCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.StoreDlpRuleTask;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;

/**
 * Edits the description and pattern of a domain's DLP rule.
 */
public class RuleEditor implements DlpRulesPanelCallback {

    private final DlpRuleView view;
    private final StoreDlpRuleTask storeTask;
    private RuleEditListener listener;
    private ManagementService managementService;
    private String domainName;

    public static RuleEditor create(Component parent, ClipboardContextMenu clipboard) {
        DlpRuleView view = new DlpRuleView(parent, clipboard, "DLP rule");
        return new RuleEditor(view, StoreDlpRuleTask.create(view.dialog));
    }

    RuleEditor(DlpRuleView view, StoreDlpRuleTask storeTask) {
        this.view = view;
        this.storeTask = storeTask;
        // The fields are read when OK is pressed, so the service and domain from the latest show
        // are used.
        view.okButton.addActionListener(e -> storeTask.execute(this, managementService, domainName, view.getRule()));
        view.cancelButton.addActionListener(e -> cancel());
    }

    public void show(RuleEditListener listener, ManagementService managementService, String domainName, DlpRule rule) {
        Checks.notNull(listener);
        this.listener = listener;
        Checks.notNull(managementService);
        this.managementService = managementService;
        this.domainName = domainName;
        // Fills the dialog from the given rule before it appears.
        view.open(rule);
    }

    void cancel() {
        view.close();
        listener.onEditorDone(this);
    }

    public void onSuccess(StoreDlpRuleTask task, DlpRule rule) {
        view.close();
        listener.onRuleEdited(this, rule);
    }

    /**
     * A cancelled store leaves the dialog open and reports nothing.
     */
    public void onCancel(StoreDlpRuleTask task) {}
}
