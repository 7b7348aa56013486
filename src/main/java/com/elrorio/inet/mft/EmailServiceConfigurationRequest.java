/*
 * Adds setResult, which writes the configuration and the properties in one call through the
 * inherited setters.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.common.EmailServiceConfiguration;

import java.util.Properties;

public class EmailServiceConfigurationRequest extends EmailServiceConfigurationQuery {

    public void setResult(EmailServiceConfiguration configuration, Properties properties) {
        configuration(configuration);
        properties(properties);
    }
}
