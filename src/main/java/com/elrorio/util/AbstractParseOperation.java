package com.elrorio.util;

/**
 * Runs a state machine: each event of the source moves the current state along the transitions, and the state it
 * moves to handles it, until the final state is reached.
 */
public abstract class AbstractParseOperation {

    private final Transitions transitions;
    private final AbstractEventQueue events;
    private final AbstractVisitor initialState;
    private final AbstractVisitor finalState;

    protected AbstractParseOperation(Transitions transitions, VisitContext events, AbstractVisitor initialState,
                                     AbstractVisitor finalState) {
        this.transitions = transitions;
        this.events = (AbstractEventQueue) events;
        this.initialState = initialState;
        this.finalState = finalState;
    }

    protected void execute() throws BaseRecord {
        AbstractVisitor state = initialState;
        while (state != finalState) {
            Port event = events.nextEvent();
            AbstractVisitor next = transitions.next(state, event);
            if (next == null) {
                throw new DomainGeneralSettings(state, event);
            }
            if (next != finalState) {
                try {
                    next.accept2(event, events);
                } catch (ClassCastException e) {
                    throw new DomainGeneralSettings(next, event);
                }
            }
            state = next;
        }
    }
}
