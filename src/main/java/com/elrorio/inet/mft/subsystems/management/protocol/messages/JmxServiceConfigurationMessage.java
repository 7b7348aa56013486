/*
 * A reply wrapping one JmxServiceConfiguration, the same type that
 * SetJmxServiceConfigurationMessage hands to the management service; the reference is returned
 * without copying.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.JmxServiceConfiguration;

public class JmxServiceConfigurationMessage extends Message {

    private final JmxServiceConfiguration configuration;

    public JmxServiceConfigurationMessage(JmxServiceConfiguration configuration) {
        this.configuration = configuration;
    }

    public JmxServiceConfiguration getConfiguration() {
        return configuration;
    }
}
