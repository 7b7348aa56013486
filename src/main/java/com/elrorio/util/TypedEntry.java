/*
 * One transition from a state, on an event of a given type or a subtype, to a target state;
 * TransitionTable compares the from state by identity.
 */
package com.elrorio.util;

public class TypedEntry {

    public final AbstractVisitor from;
    public final Class<? extends Port> eventType;
    public final AbstractVisitor to;

    public TypedEntry(AbstractVisitor from, Class<? extends Port> eventType, AbstractVisitor to) {
        this.from = from;
        this.eventType = eventType;
        this.to = to;
    }
}
