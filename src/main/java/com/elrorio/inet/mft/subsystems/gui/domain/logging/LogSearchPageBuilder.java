/*
 * Runs a GetLogSearchResultTask for a named search and filter and, when the task reports success,
 * puts the result into the text component with the caret at the start. build starts the task with
 * this object as its callback and a page size of 1000, and a cancel leaves the text as it was.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.subsystems.gui.operation.GetLogSearchResultTask;
import com.elrorio.inet.mft.subsystems.gui.operation.NameCallback;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import javax.swing.text.JTextComponent;

/**
 * Fetches a log search's result again into the text that shows it.
 */
public class LogSearchPageBuilder implements NameCallback {

    private static final int pageSize = 1000;
    private final JTextComponent text;
    private final GetLogSearchResultTask task;

    public static LogSearchPageBuilder create(JTextComponent text, ClipboardContextMenu clipboardMenu) {
        return new LogSearchPageBuilder(text, GetLogSearchResultTask.create(text));
    }

    public LogSearchPageBuilder(JTextComponent text, GetLogSearchResultTask task) {
        this.text = text;
        this.task = task;
    }

    public void build(ManagementService service, String searchName, String filterName) {
        task.execute(this, service, searchName, filterName, pageSize);
    }

    public void onSuccess(GetLogSearchResultTask task, String result) {
        text.setText(result);
        // The view starts at the first line rather than where setText left the caret.
        text.setCaretPosition(0);
    }

    public void onCancel(GetLogSearchResultTask task) {
    }
}
