/*
 * The reply built by GetServerParametersMessage, wrapping the ServerParameters the management
 * service returned, without copying.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.ServerParameters;

public class ServerParametersMessage extends Message {

    private final ServerParameters parameters;

    public ServerParametersMessage(ServerParameters parameters) {
        this.parameters = parameters;
    }

    public ServerParameters getParameters() {
        return parameters;
    }
}
