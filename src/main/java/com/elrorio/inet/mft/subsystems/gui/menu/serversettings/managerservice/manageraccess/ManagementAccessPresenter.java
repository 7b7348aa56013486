/*
 * Drives the management-access settings section: it copies the access rules and authentication
 * limits from the server context into a mutable working list and the panel, then edits that list
 * in response to panel actions and the add, edit and delete dialogs. Both dialogs call back into
 * onSubmit or onCancel, where the entered address is validated before a rule is appended or
 * replaced, and each change is pushed back to the panel with setRules. Saving rebuilds a
 * configuration from the list and the panel's fields, and runs the update operation only when it
 * differs from the loaded one. start must run before any other call, because it sets the
 * navigator, service, context and working list the other methods use.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.managerservice.manageraccess;

import com.elrorio.inet.mft.ManagementAccessServiceConfiguration;
import com.elrorio.inet.mft.security.IPAccessRule;
import com.elrorio.inet.mft.subsystems.gui.ApplicationHost;
import com.elrorio.inet.mft.subsystems.gui.ServerContext;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.ServerSettingsNavigator;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.ServerSettingsSection;
import com.elrorio.inet.mft.subsystems.gui.operation.UpdateManagementAccessListener;
import com.elrorio.inet.mft.subsystems.gui.operation.UpdateManagementAccessOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.Lists;
import com.elrorio.util.gui.clipboard.ClipboardManager;

import java.awt.Component;
import java.util.List;

public class ManagementAccessPresenter implements ServerSettingsSection, DomainConnectionSettings, AddRuleDialogListener,
        EditRuleDialogListener, ManagementAccessListener, UpdateManagementAccessListener {

    private final ManagementAccessPanel panel;
    private final AddRuleDialog addDialog;
    private final EditRuleDialog editDialog;
    private final RuleDialogs dialogs;
    private final UpdateManagementAccessOperation operation;
    private ServerSettingsNavigator navigator;
    private ManagementService service;
    private ServerContext context;
    private ManagementAccessServiceConfiguration configuration;
    /**
     * Working copy of the rules, edited in place by add, set, remove and swaps; its order is the
     * order saved.
     */
    private List<IPAccessRule> rules;
    /**
     * Position of the rule being edited, set by editRule and read by the edit submit path and its
     * duplicate check.
     */
    private int selectedIndex;

    /**
     * Builds the two dialogs with the same parent and clipboard manager, plus the message dialogs
     * and the update operation.
     */
    public static ManagementAccessPresenter create(Component parent, ClipboardManager clipboardManager,
                                                   ManagementAccessPanel panel) {
        return new ManagementAccessPresenter(
                panel,
                new AddRuleDialog(parent, clipboardManager),
                new EditRuleDialog(parent, clipboardManager),
                new RuleDialogs(parent),
                UpdateManagementAccessOperation.create(parent)
        );
    }

    public ManagementAccessPresenter(ManagementAccessPanel panel, AddRuleDialog addDialog, EditRuleDialog editDialog,
                                     RuleDialogs dialogs, UpdateManagementAccessOperation operation) {
        Checks.notNull(panel);
        this.panel = panel;
        Checks.notNull(addDialog);
        this.addDialog = addDialog;
        Checks.notNull(editDialog);
        this.editDialog = editDialog;
        Checks.notNull(dialogs);
        this.dialogs = dialogs;
        Checks.notNull(operation);
        this.operation = operation;
    }

    /**
     * Fields are assigned before loadConfiguration because it reads context; the view is populated
     * from the loaded rules before the navigator is told the section opened.
     */
    public void start(final ServerSettingsNavigator navigator, final ManagementService service,
                      final ApplicationHost host, final ServerContext context) {
        Checks.notNull(navigator);
        this.navigator = navigator;
        Checks.notNull(service);
        this.service = service;
        Checks.notNull(context);
        this.context = context;
        loadConfiguration();
        populateView();
        navigator.sectionOpened(this);
    }

    public void back() {
        navigator.back(this);
    }

    /**
     * When nothing changed, completion is reported at once; otherwise the update operation runs
     * and completion arrives later through onSucceeded.
     */
    public void save() {
        ManagementAccessServiceConfiguration updated = buildConfiguration();
        if (!configuration.equals(updated)) {
            operation.execute(this, service, updated);
            if (ManagementAccessPanel.flag == 0)
                return;
        }

        navigator.saveCompleted(this);
    }

    public void cancel() {
        navigator.cancel(this);
    }

    public void showAddDialog() {
        addDialog.reset();
        addDialog.open(this);
    }

    /**
     * The dialog is prefilled from the rule, and the index is kept so the submit can replace the
     * rule at the same position.
     */
    public void editRule(IPAccessRule rule, int index) {
        selectedIndex = index;
        editDialog.setAddress(rule.getAddressMask());
        editDialog.setReason(rule.getReason());
        editDialog.setAllowed(rule.isAllowed());
        editDialog.open(this);
    }

    public void deleteRule(IPAccessRule rule) {
        dialogs.confirmDelete(this, rule);
    }

    /**
     * Swaps the rule with its predecessor, so index must be at least 1; e.g. [A,B,C] with index 2
     * becomes [A,C,B].
     */
    public void moveUp(int index) {
        IPAccessRule temp = rules.get(index);
        IPAccessRule temp2 = rules.get(index - 1);
        rules.set(index, temp2);
        rules.set(index - 1, temp);
        panel.setRules(rules);
    }

    /**
     * Swaps the rule with its successor, so index must be below size minus 1; e.g. [A,B,C] with
     * index 0 becomes [B,A,C].
     */
    public void moveDown(int index) {
        IPAccessRule temp = rules.get(index);
        IPAccessRule temp2 = rules.get(index + 1);
        rules.set(index, temp2);
        rules.set(index + 1, temp);
        panel.setRules(rules);
    }

    /**
     * The new rule goes at the end of the list; an IllegalArgumentException thrown while building
     * it is reported with the same validation message as an empty address.
     */
    public void onSubmit(AddRuleDialog dialog) {
        try {
            validateNewRule();
            IPAccessRule rule = new IPAccessRule(addDialog.getAddress(), addDialog.getReason(),
                    addDialog.isAllowed());
            // The dialog is cleared only once validation has passed and the rule has been built.
            addDialog.clear();
            rules.add(rule);
            panel.setRules(rules);
        } catch (EmptyAddressException ex) {
            dialogs.showValidationError(this);
        } catch (DuplicateAddressException ex) {
            dialogs.showDuplicateError(this, addDialog.getAddress());
        } catch (IllegalArgumentException ex) {
            dialogs.showValidationError(this);
        }
    }

    public void onCancel(AddRuleDialog dialog) {
        addDialog.clear();
    }

    /**
     * The edited rule replaces the one at selectedIndex, so the list length and the rule's
     * position are unchanged.
     */
    public void onSubmit(EditRuleDialog dialog) {
        try {
            validateEditedRule();
            IPAccessRule rule = new IPAccessRule(editDialog.getAddress(), editDialog.getReason(),
                    editDialog.isAllowed());
            editDialog.clear();
            rules.set(selectedIndex, rule);
            panel.setRules(rules);
        } catch (EmptyAddressException ex) {
            dialogs.showValidationError(this);
        } catch (DuplicateAddressException ex) {
            dialogs.showDuplicateError(this, editDialog.getAddress());
        } catch (IllegalArgumentException ex) {
            dialogs.showValidationError(this);
        }
    }

    public void onCancel(EditRuleDialog dialog) {
        editDialog.clear();
    }

    /**
     * Removes the first rule in the list that equals the given one, then refreshes the panel.
     */
    public void removeRule(IPAccessRule rule) {
        rules.remove(rule);
        panel.setRules(rules);
    }

    public void onHide() {
    }

    public void onShow() {
    }

    /**
     * Storing the saved configuration in the context means the next start loads it instead of the
     * old one.
     */
    public void onSucceeded(UpdateManagementAccessOperation operation, ManagementAccessServiceConfiguration configuration) {
        context.setManagementAccessConfiguration(configuration);
        navigator.saveCompleted(this);
    }

    public void onFinished(UpdateManagementAccessOperation operation) {
        navigator.operationFinished(this);
    }

    private void loadConfiguration() {
        configuration = context.getManagementAccessConfiguration();
        rules = Lists.toList(configuration.getRules());
    }

    private void populateView() {
        panel.setListener(this);
        panel.setRules(rules);
        panel.setAuthenticationTimeout(configuration.getAuthenticationTimeout());
        panel.setMaxAuthenticationAttempts(configuration.getMaxAuthenticationAttempts());
        panel.setMaxAuthenticationTimeout(configuration.getMaxAuthenticationTimeout());
    }

    /**
     * The rule array follows the current list order; the remaining values are read live from the
     * panel fields.
     */
    private ManagementAccessServiceConfiguration buildConfiguration() {
        return new ManagementAccessServiceConfiguration(
                rules.toArray(new IPAccessRule[rules.size()]),
                panel.getAuthenticationTimeout(),
                panel.getMaxAuthenticationAttempts(),
                panel.getMaxAuthenticationTimeout(),
                null
        );
    }

    private void validateNewRule() throws EmptyAddressException, DuplicateAddressException {
        int flag = ManagementAccessPanel.flag;

        String address = addDialog.getAddress();
        if (address.length() == 0)
            throw new EmptyAddressException(null);

        int i = 0;
        int size = rules.size();
        while (i < size) {
            if (rules.get(i).getAddressMask().equals(address))
                throw new DuplicateAddressException(null);

            i++;
            if (flag != 0)
                break;
        }
    }

    /**
     * Like the add check, but the rule at selectedIndex is skipped, so keeping an edited rule's
     * own address passes; e.g. with [A,B] and index 1, entering B passes while entering A fails at
     * i=0.
     */
    private void validateEditedRule() throws EmptyAddressException, DuplicateAddressException {
        int flag = ManagementAccessPanel.flag;

        String address = editDialog.getAddress();
        if (address.length() == 0)
            throw new EmptyAddressException(null);

        int i = 0;
        int size = rules.size();
        while (i < size) {
            if (rules.get(i).getAddressMask().equals(address) && i != selectedIndex)
                throw new DuplicateAddressException(null);

            i++;
            if (flag != 0)
                break;
        }
    }
}
