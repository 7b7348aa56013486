package com.elrorio.inet.mft;

import com.elrorio.util.EventException;

public interface Domain {

    String name();

    String getDescription();

    boolean isPaused();

    <T> T handle(T event) throws EventException;

    void subscribe(Object handler, Class type);

    void fireEvent(Object event) throws EventException;
}
