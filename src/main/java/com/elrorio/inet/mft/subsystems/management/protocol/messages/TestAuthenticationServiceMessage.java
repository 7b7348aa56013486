/*
 * A request carrying a service descriptor, a username, a password and a protocol type; executing
 * it passes all four, in that order, to the service's testAuthenticationService.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class TestAuthenticationServiceMessage extends Message implements Request {

    private final ServiceDescriptor descriptor;
    private final String username;
    private final String password;
    private final String protocolType;

    public TestAuthenticationServiceMessage(ServiceDescriptor descriptor, String username, String password, String protocolType) {
        this.descriptor = descriptor;
        this.username = username;
        this.password = password;
        this.protocolType = protocolType;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        // The reply carries no result from the test: the caller learns only whether the call
        // returned, giving an OkMessage, or threw a ManagerException.
        service.testAuthenticationService(descriptor, username, password, protocolType);
        return new OkMessage();
    }
}
