package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.util.reflection.FieldType;
import com.elrorio.util.reflection.PropertyDescriptor;

/**
 * An action on an FTPS server, explicit or implicit, trusting the server whose key is the host key chosen.
 */
public abstract class AbstractFtpsAction extends AbstractRemoteAction {

    protected static final PropertyDescriptor HOST_KEY_DESCRIPTOR =
            new PropertyDescriptor("hostKey", new HostKeyField(), false, false);

    protected AbstractFtpsAction(Operation operation) {
        super("ftps", operation);
    }

    @Override
    protected PropertyDescriptor[] connectionDescriptors() {
        return new PropertyDescriptor[]{SERVER_DESCRIPTOR, PORT_DESCRIPTOR, USERNAME_DESCRIPTOR, PASSWORD_DESCRIPTOR,
                HOST_KEY_DESCRIPTOR, IMPLICIT_DESCRIPTOR};
    }

    public static class HostKeyField extends FieldType {
    }
}
