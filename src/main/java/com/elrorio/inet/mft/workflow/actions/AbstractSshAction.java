/*
 * Base of remote actions over SSH protocols: it passes the protocol and operation up to
 * AbstractRemoteAction and adds a host key to the connection properties.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.util.reflection.FieldType;
import com.elrorio.util.reflection.PropertyDescriptor;

/**
 * An action on an SSH server (SFTP, SCP) with the server's host key chosen.
 */
public abstract class AbstractSshAction extends AbstractRemoteAction {

    protected static final PropertyDescriptor HOST_KEY_DESCRIPTOR =
            new PropertyDescriptor("hostKey", new HostKeyField(), false, false);

    protected AbstractSshAction(String protocol, Operation operation) {
        super(protocol, operation);
    }

    @Override
    protected PropertyDescriptor[] connectionDescriptors() {
        // The connection properties these actions ask for: server, port, username, password and
        // host key.
        return new PropertyDescriptor[]{SERVER_DESCRIPTOR, PORT_DESCRIPTOR, USERNAME_DESCRIPTOR, PASSWORD_DESCRIPTOR,
                HOST_KEY_DESCRIPTOR};
    }

    public static class HostKeyField extends FieldType {
    }
}
