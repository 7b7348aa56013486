/*
 * Describes the management web server's configuration, read through one accessor and replaced
 * through a setter that may throw.
 */
package com.elrorio.inet.mft.subsystems.management;

import com.elrorio.inet.mft.ManagementWebServerConfiguration;

public interface ManagementWebServer {

    ManagementWebServerConfiguration configuration();

    void configuration(ManagementWebServerConfiguration configuration) throws Exception;
}
