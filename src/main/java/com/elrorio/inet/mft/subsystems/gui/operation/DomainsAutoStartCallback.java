/*
 * Receives a SetDomainsAutostartTask's result: the DomainsAutoStart value on success, or just the
 * task when cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.DomainsAutoStart;

public interface DomainsAutoStartCallback {
    void onSuccess(SetDomainsAutostartTask setDomainsAutostartTask, DomainsAutoStart domainsAutoStart);

    void onCancel(SetDomainsAutostartTask setDomainsAutostartTask);
}
