/*
 * Contract for registering handlers per type and sending events to them, either returning the
 * event or, through publish, returning nothing.
 */
package com.elrorio.util;

public interface EventBus {

    void subscribe(Object handler, Class type);

    void unsubscribe(Object handler, Class type);

    <T> T dispatch(T event) throws EventException;

    <T> T request(T event) throws EventException;

    void publish(Object event);

    String getName();
}
