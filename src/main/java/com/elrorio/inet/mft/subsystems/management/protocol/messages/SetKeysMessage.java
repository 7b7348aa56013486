/*
 * A request that sends a Keys object to the management service in the byte form of KeysMessage.
 * The constructor encodes it, and execute decodes a fresh Keys before calling setKeys.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.Keys;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

import java.io.IOException;

public class SetKeysMessage extends Message implements Request {

    private final byte[] keys;

    public SetKeysMessage(Keys keys) throws IOException {
        // Encoding up front swaps PgpKeystore instances for their encoded rings, as KeysMessage
        // does.
        this.keys = KeysMessage.encode(keys);
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        try {
            service.setKeys(KeysMessage.decode(keys));
            return new OkMessage();
        } catch (IOException e) {
            // A decode failure is wrapped so execute keeps the ManagerException-only signature of
            // Request.
            throw new ManagementService.ManagerException(e);
        }
    }
}
