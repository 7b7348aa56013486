/*
 * Manages one domain's log searches. load stores the service and domain, then runs the list task,
 * whose result goes to the panel with this object as its actions. The Add button in the settings
 * tab creates a search from the typed name; once it is done, the field is cleared and the list
 * reloaded. Delete asks for confirmation through the dialogs, runs the delete operation on
 * onConfirmed, and reloads on success. showSearch passes the search's name to the result
 * controller. refreshView and addSearch only contact the server after load has set a service, and
 * unload clears it again.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.LogSearch;
import com.elrorio.inet.mft.subsystems.gui.operation.DeleteLogSearchOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.GetLogSearchesTask;
import com.elrorio.inet.mft.subsystems.gui.operation.LogSearchCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.LogSearchCreateOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.LogSearchListener;
import com.elrorio.inet.mft.subsystems.gui.operation.ReverseProxyEditorListener;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * The domain's log searches in the log searches tab: lists them, adds one named in the settings tab, shows one's result
 * and deletes one.
 */
public class LogEntry implements LogSearchView, LogSearchCallback, LogSearchActions, ReverseProxyEditorListener, LogSearchListener {

    private final Component parent;
    private final LoggingPanel panel;
    private final LogSearchDialogs dialogs;
    private final GetLogSearchesTask listTask;
    private final DeleteLogSearchOperation deleteOperation;
    private final LogSearchController resultController;
    private final LogSettingsStore settings;
    private final LogSearchCreateOperation createOperation;
    private ManagementService managementService;
    private String domainName;

    public static LogEntry create(Component parent, ClipboardContextMenu clipboardMenu, LoggingDomainListener page,
                                  LogSettingsStore settings, LoggingPanel panel, GetLogSearchesTask listTask) {
        // The delete, result and create helpers are built here from the parent component and the
        // clipboard menu.
        return new LogEntry(parent, panel, new LogSearchDialogs(parent), listTask, DeleteLogSearchOperation.create(parent),
                LogSearchController.create(parent, clipboardMenu), settings, LogSearchCreateOperation.create(parent));
    }

    public LogEntry(Component parent, LoggingPanel panel, LogSearchDialogs dialogs, GetLogSearchesTask listTask,
                    DeleteLogSearchOperation deleteOperation, LogSearchController resultController,
                    LogSettingsStore settings, LogSearchCreateOperation createOperation) {
        this.parent = parent;
        // Only the panel is checked for null; the other arguments are stored as given.
        Checks.notNull(panel);
        this.panel = panel;
        this.dialogs = dialogs;
        this.listTask = listTask;
        this.deleteOperation = deleteOperation;
        this.resultController = resultController;
        this.settings = settings;
        this.createOperation = createOperation;
        // The listener is attached now but only acts after load sets a service, as addSearch
        // checks.
        settings.addButton.addActionListener(e -> addSearch());
    }

    public void load(ManagementService managementService, String domainName) {
        this.managementService = managementService;
        this.domainName = domainName;
        refreshView();
    }

    public void unload() {
        managementService = null;
        domainName = null;
        // Empties the panel and passes no actions object.
        panel.setSearches(null, new ArrayList<LogSearch>());
    }

    public void refreshView() {
        if (managementService != null) {
            // The result arrives later in onSuccess.
            listTask.execute(this, managementService, domainName);
        }
    }

    public void showSearch(LogSearch search) {
        // Only the service, domain and search name are passed, not the LogSearch object.
        resultController.start(managementService, domainName, search.getName());
    }

    public void editSearch(LogSearch search) {
    }

    public void showError(String message) {
        JOptionPane.showMessageDialog(parent, message, "Log searches", JOptionPane.ERROR_MESSAGE);
    }

    public void deleteSearch(LogSearch search) {
        // The dialogs get this object as the callback; onConfirmed runs only if the user agrees.
        dialogs.confirmRemove(this, search);
    }

    public void onConfirmed(LogSearch search) {
        // Deletes by name; success reloads the list through onSucceeded.
        deleteOperation.execute(this, managementService, domainName, search.getName());
    }

    public void onCompleted() {
    }

    public void onCancelled() {
    }

    public void onSuccess(GetLogSearchesTask task, List<LogSearch> searches) {
        // Passes this object so the panel's show and delete actions come back here.
        panel.setSearches(this, searches);
    }

    public void onCancel(GetLogSearchesTask task) {
    }

    public void onSucceeded(DeleteLogSearchOperation source, String name) {
        // Reloads the whole list from the server instead of removing the entry locally.
        refreshView();
    }

    public void onFinished(DeleteLogSearchOperation source) {
    }

    public void done(LogSearchCreateOperation operation, LogSearch search) {
        // Clears the name field so the same name is not submitted twice, then reloads.
        settings.nameField.setText("");
        refreshView();
    }

    public void cancelled(LogSearchCreateOperation operation) {
    }

    private void addSearch() {
        String name = settings.nameField.getText().trim();
        // A blank or space-only name shows an error dialog. A valid name with no service set is
        // ignored without a message.
        if (name.isEmpty()) {
            showError("Enter the log search's name.");
        } else if (managementService != null) {
            createOperation.start(this, managementService, domainName, new LogSearch(name));
        }
    }
}
