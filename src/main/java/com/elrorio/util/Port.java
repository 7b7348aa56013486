package com.elrorio.util;

/**
 * Event type that a handler visits within a context; accept may throw BaseRecord.
 */
public abstract class Port<H extends Visitor> {

    public abstract void accept(H handler, VisitContext context) throws BaseRecord;
}
