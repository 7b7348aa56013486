/*
 * Drives the window that shows one log search's results. start remembers the management service,
 * search name and filter name, then runs a fetch task with a page size of 1000. The task's
 * onSuccess callback puts the returned text in the window and opens it. Reload and clear requests
 * from the window are served from the same stored search, and printing goes through a Printer that
 * reports back to this controller. start must run before reload, because reload reads the fields
 * that start sets.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.subsystems.gui.operation.GetLogSearchResultTask;
import com.elrorio.inet.mft.subsystems.gui.operation.NameCallback;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.gui.tools.DefaultPrinter;
import com.elrorio.util.gui.tools.PrintListener;
import com.elrorio.util.gui.tools.Printer;

import java.awt.Component;
import java.awt.print.Printable;

public class LogSearchController implements LogSearchResultListener, PrintListener, NameCallback {
    
    /**
     * Builds the default wiring: the page builder draws on the new window's own text component, so
     * the window and the builder share one text view.
     */
    public static LogSearchController create(Component parent, ClipboardContextMenu clipboardMenu) {
        LogSearchResultWindow view = new LogSearchResultWindow(parent, clipboardMenu);
        return new LogSearchController(view, LogSearchPageBuilder.create(view.getTextComponent(), clipboardMenu), new DefaultPrinter(), GetLogSearchResultTask.create(parent));
    }
    
    public LogSearchController(LogSearchResultWindow view, LogSearchPageBuilder pageBuilder, Printer printer, GetLogSearchResultTask operations) {
        Checks.notNull(view);
        this.view = view;
        Checks.notNull(pageBuilder);
        this.pageBuilder = pageBuilder;
        Checks.notNull(printer);
        this.printer = printer;
        Checks.notNull(operations);
        this.operations = operations;
    }
    
    /**
     * Each argument passes through Checks.notNull before it is stored; reload later reuses the
     * stored service and names.
     */
    public void start(ManagementService service, String searchName, String filterName) {
        Checks.notNull(service);
        this.managementService = service;
        Checks.notNull((Object) searchName);
        this.searchName = searchName;
        Checks.notNull((Object) filterName);
        this.searchFilter = filterName;
        operations.execute(this, managementService, this.searchName, this.searchFilter, pageSize);
    }
    
    public void print(Printable printable) {
        printer.print(this, printable);
    }
    
    /**
     * The window argument is ignored; the page builder rebuilds from the service, search name and
     * filter stored by start.
     */
    public void reload(LogSearchResultWindow window) {
        pageBuilder.build(managementService, searchName, searchFilter);
    }
    
    public void clearView(LogSearchResultWindow window) {
        view.setText("");
        view.resetView();
    }
    
    public void onPrintStarted(Printer printTask) {
    }
    
    public void onPrintFailed(Printer printTask, Exception e) {
    }
    
    /**
     * Called by the fetch task with the result text; the text is set before the window opens, so
     * the window appears already filled.
     */
    public void onSuccess(GetLogSearchResultTask task, String result) {
        view.setText(result);
        view.open(this);
    }
    
    public void onCancel(GetLogSearchResultTask task) {
    }
    
    /**
     * Page size handed to the fetch task on every start call.
     */
    private static final int pageSize = 1000;
    private final LogSearchResultWindow view;
    private final LogSearchPageBuilder pageBuilder;
    private final Printer printer;
    private final GetLogSearchResultTask operations;
    private ManagementService managementService;
    private String searchName;
    private String searchFilter;
}
