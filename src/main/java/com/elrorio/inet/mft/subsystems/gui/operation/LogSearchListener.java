/*
 * Callback pair for creating a log search: done receives the LogSearch, and cancelled receives no
 * result.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.LogSearch;

public interface LogSearchListener {

    void done(LogSearchCreateOperation logSearchCreateOperation, LogSearch search);

    void cancelled(LogSearchCreateOperation logSearchCreateOperation);

}
