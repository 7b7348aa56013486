/*
 * Pairs a new EmailServiceConfiguration with a Properties object; both are stored as given at
 * construction and held in final fields.
 */
package com.elrorio.inet.mft.events;

import com.elrorio.inet.mft.management.common.EmailServiceConfiguration;

import java.util.Properties;

public class EmailServiceConfigurationChangedEvent {

    private final EmailServiceConfiguration configuration;
    private final Properties properties;

    public EmailServiceConfigurationChangedEvent(EmailServiceConfiguration configuration, Properties properties) {
        this.configuration = configuration;
        this.properties = properties;
    }
}
