package com.elrorio.util;

public interface Transitions {

    // the state that the event leads to from the state, null when there is no such transition
    AbstractVisitor next(AbstractVisitor state, Port event);
}
