/*
 * Callback pair for a failover sync operation: done carries the resulting
 * FailoverServiceConfiguration, and cancelled carries only the operation.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.common.FailoverServiceConfiguration;

public interface FailoverConfigListener {

    void done(FailoverSyncOperation failoverSyncOperation, FailoverServiceConfiguration configuration);

    void cancelled(FailoverSyncOperation failoverSyncOperation);
}
