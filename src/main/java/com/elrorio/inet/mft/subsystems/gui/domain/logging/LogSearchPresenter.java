package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.LogSearch;
import com.elrorio.inet.mft.subsystems.gui.operation.DeleteLogSearchOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.GetLogSearchesTask;
import com.elrorio.inet.mft.subsystems.gui.operation.LogSearchCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.ReverseProxyEditorListener;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * The domain's log searches in the log searches tab: lists them, shows one's result and deletes one.
 */
public class LogSearchPresenter implements LogSearchView, LogSearchCallback, LogSearchActions, ReverseProxyEditorListener {

    private final Component parent;
    private final LoggingPanel panel;
    private final LogSearchDialogs dialogs;
    private final GetLogSearchesTask listTask;
    private final DeleteLogSearchOperation deleteOperation;
    private final LogSearchController resultController;
    private ManagementService managementService;
    private String domainName;

    public static LogSearchPresenter create(Component parent, ClipboardContextMenu clipboardMenu, LoggingPanel panel) {
        return new LogSearchPresenter(parent, panel, new LogSearchDialogs(parent), GetLogSearchesTask.create(parent),
                DeleteLogSearchOperation.create(parent), LogSearchController.create(parent, clipboardMenu));
    }

    public LogSearchPresenter(Component parent, LoggingPanel panel, LogSearchDialogs dialogs, GetLogSearchesTask listTask,
                              DeleteLogSearchOperation deleteOperation, LogSearchController resultController) {
        this.parent = parent;
        Checks.notNull(panel);
        this.panel = panel;
        this.dialogs = dialogs;
        this.listTask = listTask;
        this.deleteOperation = deleteOperation;
        this.resultController = resultController;
    }

    public void load(ManagementService managementService, String domainName) {
        this.managementService = managementService;
        this.domainName = domainName;
        refreshView();
    }

    public void unload() {
        managementService = null;
        domainName = null;
        panel.setSearches(null, new ArrayList<LogSearch>());
    }

    public void refreshView() {
        if (managementService != null) {
            listTask.execute(this, managementService, domainName);
        }
    }

    public void showSearch(LogSearch search) {
        resultController.start(managementService, domainName, search.getName());
    }

    public void editSearch(LogSearch search) {
    }

    public void showError(String message) {
        JOptionPane.showMessageDialog(parent, message, "Log searches", JOptionPane.ERROR_MESSAGE);
    }

    public void deleteSearch(LogSearch search) {
        dialogs.confirmRemove(this, search);
    }

    public void onConfirmed(LogSearch search) {
        deleteOperation.execute(this, managementService, domainName, search.getName());
    }

    public void onCompleted() {
    }

    public void onCancelled() {
    }

    public void onSuccess(GetLogSearchesTask task, List<LogSearch> searches) {
        panel.setSearches(this, searches);
    }

    public void onCancel(GetLogSearchesTask task) {
    }

    public void onSucceeded(DeleteLogSearchOperation source, String name) {
        refreshView();
    }

    public void onFinished(DeleteLogSearchOperation source) {
    }
}
