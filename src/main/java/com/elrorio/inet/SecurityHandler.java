package com.elrorio.inet;

import com.elrorio.util.io.StreamProtectionService;

import java.io.IOException;

/**
 * Authenticates a control session and protects the data of its transfers.
 *
 */
public interface SecurityHandler {

    void apply(ControlSession session, Authenticator authenticator) throws IOException;

    StreamProtectionService dataTransferProtection(ControlSession session, ProtectionSettings settings, String accountName, int blockSize) throws IOException;
}
