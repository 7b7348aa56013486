/*
 * Visitor base that dispatches to a port by passing itself along.
 */
package com.elrorio.util;

public abstract class AbstractVisitor implements Visitor {

    public void accept2(Port port, VisitContext context) throws BaseRecord {
        port.accept(this, context);
    }
}
