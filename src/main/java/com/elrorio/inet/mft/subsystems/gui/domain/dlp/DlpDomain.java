/*
 * Runs the data-loss-prevention rule part of a domain screen by building its dialogs and tasks,
 * starting a rule load, then keeping a local rule list in step with the registry and the selection
 * lists. After initialize, rules arrive through the load callbacks, and add, edit and delete
 * results come back through the listener methods. Each change then goes through saveRules and
 * refreshView in that order. The rule list, the view, the management service and the domain name
 * are shared state that reset clears.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dlp;

import com.elrorio.inet.mft.DlpRule;
import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.operation.DeleteDlpRuleTask;
import com.elrorio.inet.mft.subsystems.gui.operation.DlpRuleCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.DlpRulesListener;
import com.elrorio.inet.mft.subsystems.gui.operation.LoadDlpRulesOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.List;

public class DlpDomain implements DomainComponent, RuleRegistryListener, DlpRulesListener, RuleAddListener,
                                  RuleEditListener, RuleRemoveListener, DlpRuleCallback {

    private final DlpRuleRegistry registry;
    private final RuleRemoveDialog removeDialog;
    private final LoadDlpRulesOperation operationHandler;
    private final RuleAdder ruleAdder;
    private final RuleEditor ruleEditor;
    private final DeleteDlpRuleTask ruleRemover;
    private DomainComponentListener domainView;
    private ManagementService managementService;
    private String domainName;
    private SelectionLists selectionLists;
    private List<DlpRule> rules;


    /**
     * Builds the remove dialog, adder, editor and delete task on the same parent component, so
     * every dialog is owned by that window.
     */
    public static DlpDomain create(Component parent, ClipboardContextMenu clipboard, DlpRuleRegistry ruleRegistry, LoadDlpRulesOperation operation) {
        RuleRemoveDialog removeDialog = new RuleRemoveDialog(parent);
        RuleAdder ruleAdder = RuleAdder.create(parent, clipboard);
        RuleEditor ruleEditor = RuleEditor.create(parent, clipboard);
        DeleteDlpRuleTask ruleRemover = DeleteDlpRuleTask.create(parent);
        return new DlpDomain(ruleRegistry, removeDialog, operation, ruleAdder, ruleEditor, ruleRemover);
    }


    /**
     * Each dependency is null-checked before it is stored, so construction fails at once rather
     * than on a later callback.
     */
    public DlpDomain(DlpRuleRegistry registry, RuleRemoveDialog removeDialog, LoadDlpRulesOperation operationHandler,
                     RuleAdder ruleAdder, RuleEditor ruleEditor, DeleteDlpRuleTask ruleRemover) {
        Checks.notNull(registry);
        this.registry = registry;
        Checks.notNull(removeDialog);
        this.removeDialog = removeDialog;
        Checks.notNull(operationHandler);
        this.operationHandler = operationHandler;
        Checks.notNull(ruleAdder);
        this.ruleAdder = ruleAdder;
        Checks.notNull(ruleEditor);
        this.ruleEditor = ruleEditor;
        Checks.notNull(ruleRemover);
        this.ruleRemover = ruleRemover;
    }


    /**
     * The registry listener is set before the load starts, so registry events that the load causes
     * reach this object; the descriptor itself is not null-checked.
     */
    public void initialize(DomainComponentListener domainView, ManagementService managementService, DomainHost host,
                     AccountContext accountContext, DomainDescriptor descriptor, DomainStatistics statistics,
                     SelectionLists selectionLists) {
        Checks.notNull(domainView);
        this.domainView = domainView;
        Checks.notNull(managementService);
        this.managementService = managementService;
        domainName = descriptor.getName();
        Checks.notNull(selectionLists);
        this.selectionLists = selectionLists;
        registry.setListener(this);
        operationHandler.start(this, this.managementService, domainName);
    }


    /**
     * Puts the object back into its state before initialize; add, edit or remove calls made after
     * this would pass null service and domain values.
     */
    public void reset() {
        registry.clear();
        domainView = null;
        managementService = null;
        domainName = null;
        selectionLists = null;
        rules = null;
    }


    public void updateStatistics(DomainStatistics statistics) { }

    public void stop() { }


    @Override
    public void onSuccess(LoadDlpRulesOperation source, List<DlpRule> rules) {
        this.rules = rules;
        saveRules();
        refreshView();
        domainView.onComponentFinished(this);
    }


    @Override
    public void onFailure(LoadDlpRulesOperation source) {
        selectionLists = null;
        domainView.onComponentFailed(this);
    }


    public void addRule() {
        ruleAdder.show(this, managementService, domainName, rules);
    }


    public void editRule(DlpRule rule) {
        ruleEditor.show(this, managementService, domainName, rule);
    }


    public void removeRule(DlpRule rule) {
        removeDialog.show(this, rule);
    }


    @Override
    public void onRuleAdded(RuleAdder source, DlpRule rule) {
        // The list from the load must accept additions; before any successful load it is null.
        rules.add(rule);
        saveRules();
        refreshView();
    }


    @Override
    public void onAdderDone(RuleAdder source) { }


    @Override
    public void onRuleEdited(RuleEditor source, DlpRule rule) {
        // Rules are matched by name, not identity, and every entry with that name is replaced: for
        // [A, B] and an edited rule named "B", the list becomes [A, B']. If no name matches,
        // nothing changes, but the rules are still saved and shown again.
        for (int i = 0; i < rules.size(); i++) {
            if (rules.get(i).getName().equals(rule.getName())) {
                rules.set(i, rule);
            }
        }
        saveRules();
        refreshView();
    }


    @Override
    public void onEditorDone(RuleEditor source) { }


    @Override
    public void onRuleRemoveConfirmed(RuleRemoveDialog source, DlpRule rule) {
        // Confirming only starts the delete; the local list changes in the delete task's success
        // callback.
        ruleRemover.execute(this, managementService, domainName, rule);
    }


    @Override
    public void onRemoveDialogDone(RuleRemoveDialog source) { }


    @Override
    public void onSuccess(DeleteDlpRuleTask source, DlpRule rule) {
        // List.remove(Object) drops only the first equal entry and does nothing if there is none.
        rules.remove(rule);
        saveRules();
        refreshView();
    }


    @Override
    public void onCancel(DeleteDlpRuleTask source) { }


    private void saveRules() {
        // Hands the current working list to the registry on every change.
        registry.setRules(rules);
    }


    // Pushes the current rules to the selection lists and tells the domain view that this component changed.
    private void refreshView() {
        selectionLists.setDlpRules(rules);
        domainView.onComponentBusy(this);
    }

}
