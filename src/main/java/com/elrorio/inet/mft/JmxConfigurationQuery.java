/*
 * Query whose JMX configuration result is null until configuration(JmxServiceConfiguration) writes
 * it.
 */
package com.elrorio.inet.mft;

public class JmxConfigurationQuery {

    private JmxServiceConfiguration configuration;

    public JmxConfigurationQuery() {
    }

    public JmxServiceConfiguration configuration() {
        return configuration;
    }

    public void configuration(JmxServiceConfiguration configuration) {
        this.configuration = configuration;
    }
}
