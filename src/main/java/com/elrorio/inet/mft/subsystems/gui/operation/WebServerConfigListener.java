/*
 * Callback pair for a web server configuration operation: done carries the
 * ManagementWebServerConfiguration, and cancelled carries only the operation.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.ManagementWebServerConfiguration;

public interface WebServerConfigListener {

    void done(WebServerConfigOperation webServerConfigOperation, ManagementWebServerConfiguration managementWebServerConfiguration);

    void cancelled(WebServerConfigOperation webServerConfigOperation);
}
