/*
 * Presents the trigger service configuration of one domain in a TriggerServicePanel. On start it
 * reads the TriggerServiceConfiguration from the domain descriptor, or uses a default one if none
 * is found. It turns the global variables into an editable list of VariableItem. Add, edit and
 * remove events change only that local list and push it back to the panel. Save builds a new
 * configuration from the panel fields and the list, and hands it to SetServiceConfigOperation.
 * When that completes, the returned configuration replaces the held one and is shown again. Reload
 * rebuilds the list from the held configuration, which drops unsaved edits.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import com.elrorio.inet.mft.TriggerServiceConfiguration;
import com.elrorio.inet.mft.management.descriptors.Configuration;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.operation.SetServiceConfigOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.ConfigurationListener2;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardManager;

import java.awt.Component;
import java.util.List;

public class TriggerServicePresenter implements ServicePresenter, TriggerServicePanelListener,
        DomainView, DomainStatisticsPanel, ConfigurationListener2 {

    private final TriggerServicePanel owner;
    private final DomainLogSettings logSettings;
    private final AddVariableDialog settings;
    private final EditVariableDialog editor;
    private final SetServiceConfigOperation operation;

    private ManagementService managementService;
    private String serviceName;

    private TriggerServiceConfiguration configuration;

    /**
     * The working list of VariableItem built from the configuration's global variables. It is
     * changed in place by add, edit and remove, and it is rebuilt whenever the configuration is
     * loaded again.
     */
    private List<VariableItem> triggers;

    private VariableItem selected;
    /**
     * selected and selectedIndex are set together in onEdit and read in onSaveEdit, so a save
     * always updates the row that was opened.
     */
    private int selectedIndex;

    public static TriggerServicePresenter create(Component parent,
                                                 ClipboardManager clipboard,
                                                 TriggerServicePanel owner
    ) {
        DomainLogSettings logSettings = new DomainLogSettings(parent);
        AddVariableDialog settings = new AddVariableDialog(parent, clipboard);
        EditVariableDialog editor = new EditVariableDialog(parent, clipboard);
        SetServiceConfigOperation operation = SetServiceConfigOperation.create(parent);

        return new TriggerServicePresenter(owner, logSettings, settings, editor, operation);
    }

    public TriggerServicePresenter(TriggerServicePanel owner,
                                         DomainLogSettings logSettings,
                                         AddVariableDialog settings,
                                         EditVariableDialog editor,
                                         SetServiceConfigOperation operation) {

        Checks.notNull(owner);
        this.owner = owner;
        Checks.notNull(logSettings);
        this.logSettings = logSettings;
        Checks.notNull(settings);
        this.settings = settings;
        Checks.notNull(editor);
        this.editor = editor;
        Checks.notNull(operation);
        this.operation = operation;
    }

    @Override
    public void start(ManagementService managementService, DomainDescriptor domainDescriptor) {
        Checks.notNull(managementService);
        this.managementService = managementService;

        // The domain name becomes the service name later passed to the save operation.
        serviceName = domainDescriptor.getName();

        loadConfiguration(domainDescriptor);
        // The panel is opened before showConfiguration, so the fields are filled into a panel that
        // is already open.
        owner.open(this);
        showConfiguration();
    }

    @Override
    public void stop() {
        owner.close();

        managementService = null;
        serviceName = null;

        configuration = null;

        triggers = null;

        selected = null;
    }


    @Override
    public void onOpen(TriggerServicePanel owner) {
        // Clears the dialog before opening it, so values typed the last time do not show up again.
        settings.clear();

        settings.open(this);
    }


    @Override
    public void onEdit(TriggerServicePanel owner, VariableItem trigger, int index) {
        selected = trigger;
        selectedIndex = index;

        // Only the value can change: onSaveEdit keeps the old name, so renaming is not possible
        // here.
        editor.setName(selected.name);
        editor.setValue(selected.value);

        editor.open(this);
    }

    @Override
    public void onDetails(TriggerServicePanel owner, VariableItem trigger) {
        logSettings.confirmRemove(this, trigger);
    }


    /* Owner events */

    @Override
    public void onSave(TriggerServicePanel view) {
        TriggerServiceConfiguration config = buildConfiguration();
        // Saving goes to the management service through the operation. The local configuration is
        // replaced only when onComplete delivers the result.
        operation.start(this, managementService, serviceName, config);
    }

    @Override
    public void onReload(TriggerServicePanel view) {
        // Rebuilds the list from the held configuration, and showConfiguration also resets the
        // execution parameters and transfer count in the panel.
        loadVariables();
        showConfiguration();
    }

    /* Operation events */

    @Override
    public void onComplete(SetServiceConfigOperation operation, Configuration config) {
        // Cast because the operation reports a general Configuration, while this presenter only
        // ever saves a TriggerServiceConfiguration.
        configuration = (TriggerServiceConfiguration) config;
        loadVariables();
        showConfiguration();
    }

    @Override
    public void onCancel(SetServiceConfigOperation operation) {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onRemove(VariableItem item) {
        // Removes the first item equal to the given one, then sends the whole list back to the
        // panel.
        triggers.remove(item);
        owner.setVariables(triggers);
    }

    @Override
    public void onBusy() {

    }


    @Override
    public void onAdd(AddVariableDialog source) {
        try {
            // Validation runs before the dialog closes, so on an empty or duplicate name the
            // dialog stays open and a message is shown instead.
            validateName();

            settings.close();
            VariableItem trigger = new VariableItem(settings.getName(), settings.getValue());

            triggers.add(trigger);
            owner.setVariables(triggers);
        } catch (EmptyNameException e) {
            logSettings.showEmptyNameMessage(this);
        } catch (DuplicateNameException e) {
            logSettings.showDuplicateNameMessage(this, settings.getName());

        }
    }

    @Override
    public void onAddReset(AddVariableDialog source) {
        settings.close();
    }


    /* Domain editor events */

    @Override
    public void onSaveEdit(EditVariableDialog source) {
        editor.close();
        // A new item replaces the old one at the stored index rather than the old one being
        // changed.
        VariableItem updated = new VariableItem(selected.name, editor.getValue());
        triggers.set(selectedIndex, updated);
        owner.setVariables(triggers);
    }

    @Override
    public void onEditCancel(EditVariableDialog source) {
        editor.close();
    }


    /* Private */
    private void loadConfiguration(DomainDescriptor domainDescriptor) {
        configuration = (TriggerServiceConfiguration)
                domainDescriptor.findConfiguration(TriggerServiceConfiguration.class);
        // Without a stored configuration, a default one is used so the panel can still be filled
        // and saved.
        if (configuration == null) configuration = new TriggerServiceConfiguration();

        loadVariables();
    }

    private void loadVariables() {
        triggers = VariableItem.fromVariables(configuration.getGlobalVariables());
    }

    private void showConfiguration() {
        owner.setExecutionParameters(configuration.getExecutionParameters());
        owner.setMaxTransferCount(configuration.getMaxTransferCount());
        owner.setVariables(triggers);
    }

    private TriggerServiceConfiguration buildConfiguration() {
        return new TriggerServiceConfiguration(owner.getExecutionParameters(), owner.getMaxTransferCount(),
                VariableItem.toVariables(triggers));
    }

    private void validateName() throws EmptyNameException, DuplicateNameException {
        String name = settings.getName();

        // Only a name of length zero is rejected; a name made only of spaces passes.
        if (name.length() == 0) throw new EmptyNameException();

        // Case-sensitive exact match: with "a" and "b" already listed, adding "a" throws, but
        // adding "A" does not.
        for (VariableItem item : triggers) {
            if(item.name.equals(name)) throw new DuplicateNameException();
        }
    }



}
