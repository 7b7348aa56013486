package com.elrorio.inet.mft.subsystems.gui.operation;

/**
 * Outcome of GetLogSearchResultTask: success carries a String result, cancel carries nothing.
 */
public interface NameCallback {
    void onSuccess(GetLogSearchResultTask getLogSearchResultTask, String result);

    void onCancel(GetLogSearchResultTask getLogSearchResultTask);
}
