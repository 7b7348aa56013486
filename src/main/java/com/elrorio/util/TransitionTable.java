/*
 * Transition table that maps a state and an event to the next state.
 */
package com.elrorio.util;

public class TransitionTable implements Transitions {

    private final TypedEntry[] entries;

    public TransitionTable(TypedEntry... entries) {
        this.entries = entries;
    }

    public AbstractVisitor next(AbstractVisitor state, Port event) {
        // Scans in order and returns the first entry whose from state is the same object and whose
        // event type matches, subclasses included; null when none matches.
        for (TypedEntry entry : entries) {
            if (entry.from == state && entry.eventType.isInstance(event)) {
                return entry.to;
            }
        }
        return null;
    }
}
