/*
 * Receives a service configuration operation's result: the configuration on completion, or a
 * cancellation.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.descriptors.Configuration;

public interface SetServiceConfigListener {

    void onComplete(SetServiceConfigOperation operation, Configuration configuration);

    void onCancel(SetServiceConfigOperation operation);
}
