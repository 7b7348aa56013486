/*
 * Holds an email service configuration and a Properties object, both null until written. Each pair
 * of accessors shares a name: the no-argument form reads and the one-argument form writes.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.common.EmailServiceConfiguration;

import java.util.Properties;

public class EmailServiceConfigurationQuery {

    private EmailServiceConfiguration configuration;
    private Properties properties;

    public EmailServiceConfigurationQuery() {
    }

    public EmailServiceConfiguration configuration() {
        return configuration;
    }

    public void configuration(EmailServiceConfiguration configuration) {
        this.configuration = configuration;
    }

    public Properties properties() {
        return properties;
    }

    public void properties(Properties properties) {
        this.properties = properties;
    }
}
