/*
 * Accumulator fed one log record at a time together with its report. It can be reset and copied,
 * and it is exposed to a visitor of its own type through accept.
 */
package com.elrorio.inet.mft.audit.reporting;

import com.elrorio.inet.mft.LogRecord;
import com.elrorio.util.BaseVisitor;
import com.elrorio.util.VisitorException;

public interface Metrics<V extends BaseVisitor> {

    void update(Report report, LogRecord record);

    void reset();

    Metrics<V> copy();

    Object accept(V visitor) throws VisitorException;

}
