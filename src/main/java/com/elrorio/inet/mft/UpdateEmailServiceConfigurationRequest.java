/*
 * Email service configuration update with properties, passed unchanged to the superclass. It adds
 * no state of its own.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.common.EmailServiceConfiguration;

import java.util.Properties;

public class UpdateEmailServiceConfigurationRequest extends EmailServiceConfigurationUpdate {

    public UpdateEmailServiceConfigurationRequest(EmailServiceConfiguration configuration, Properties properties) {
        super(configuration, properties);
    }
}
