/*
 * Receives a log service test's result: the service descriptor on completion, or a cancellation.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

public interface TestLogServiceListener {

    void onComplete(TestLogServiceOperation operation, ServiceDescriptor descriptor);

    void onCancel(TestLogServiceOperation operation);
}
