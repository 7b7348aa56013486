/*
 * Contract for messages the server can run: execute acts on the management service and returns the
 * reply message.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public interface Request {

    Message execute(ManagementService service) throws ManagementService.ManagerException;
}
