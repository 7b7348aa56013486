/*
 * Contract for a named domain with a description and a pause state. It handles events, subscribes
 * handlers by type, fires events and accepts visitors.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventException;
import com.elrorio.util.Visitor2;

public interface Domain {

    String name();

    String getDescription();

    boolean isPaused();

    <T> T handle(T event) throws EventException;

    void subscribe(Object handler, Class type);

    void fireEvent(Object event) throws EventException;

    void accept(Visitor2 operation);
}
