/*
 * Immutable pairing of an email service configuration with a Properties object. Both are kept and
 * returned as given, so later changes to the Properties instance show through.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.common.EmailServiceConfiguration;
import java.util.Properties;

public class EmailServiceDescriptor {
    private final EmailServiceConfiguration configuration;
    private final Properties properties;

    public EmailServiceDescriptor(EmailServiceConfiguration configuration, Properties properties) {
        this.configuration = configuration;
        this.properties = properties;
    }

    public EmailServiceConfiguration getConfiguration() {
        return configuration;
    }

    public Properties getProperties() {
        return properties;
    }
}
