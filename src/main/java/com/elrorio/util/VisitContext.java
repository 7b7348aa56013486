/*
 * Lets a visitor emit further events; emitting may fail with BaseRecord.
 */
package com.elrorio.util;

public interface VisitContext {

    void emit(Port event) throws BaseRecord;
}
