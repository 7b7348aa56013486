package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.LogSearch;

import java.util.List;

/**
 * Outcome of GetLogSearchesTask: success carries a List of LogSearch.
 */
public interface LogSearchCallback {
    void onSuccess(GetLogSearchesTask getLogSearchesTask, List<LogSearch> zones);

    void onCancel(GetLogSearchesTask getLogSearchesTask);
}
