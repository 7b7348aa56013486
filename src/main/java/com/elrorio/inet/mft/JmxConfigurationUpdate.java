/*
 * Carries one JMX service configuration, fixed at construction and returned by getConfiguration.
 */
package com.elrorio.inet.mft;

public class JmxConfigurationUpdate {

    private final JmxServiceConfiguration configuration;

    public JmxConfigurationUpdate(JmxServiceConfiguration configuration) {
        this.configuration = configuration;
    }

    public JmxServiceConfiguration getConfiguration() {
        return configuration;
    }
}
