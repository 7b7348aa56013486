/*
 * Event that a Handler2 visits, with access to an event bus.
 */
package com.elrorio.util;

public interface Visitor2<H extends Handler2> {

    void accept(H handler, EventBus bus) throws EventException;
}
