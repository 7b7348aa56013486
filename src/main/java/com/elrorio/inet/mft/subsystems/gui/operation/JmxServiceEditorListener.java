/*
 * Callback interface reporting a SetJmxConfigurationOperation's success with the applied
 * JmxServiceConfiguration, or its finish.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.JmxServiceConfiguration;

public interface JmxServiceEditorListener {

    void onSucceeded(SetJmxConfigurationOperation source, JmxServiceConfiguration config);

    void onFinished(SetJmxConfigurationOperation source);

}
