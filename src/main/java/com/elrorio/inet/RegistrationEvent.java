package com.elrorio.inet;

/**
 * Handed to each handler at start, to register its messages and itself.
 */
public class RegistrationEvent {

    private final MessageRegistry registry;

    public RegistrationEvent(MessageRegistry registry) {
        this.registry = registry;
    }

    public MessageRegistry getRegistry() {
        return registry;
    }
}
