/*
 * Keeps one long running total that update grows by the per-record amount each subclass returns
 * from valueOf, such as one per matching record or that record's byte count.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;
import com.elrorio.inet.mft.audit.reporting.Report;

/**
 * A system-wide total, accumulated from input log records.
 */
abstract class TotalMetric<T extends TotalMetric<T>>
{
    private long value;

    public void update(Report report, LogRecord record)
    {
        value += valueOf(record);
    }

    public void reset()
    {
        value = 0L;
    }

    public long getValue()
    {
        return value;
    }

    public void setValue(long value)
    {
        this.value = value;
    }

    public abstract T copy();

    protected abstract long valueOf(LogRecord record);

    protected T copyTo(T copy)
    {
        // Each subclass copy() passes a fresh instance here, so only the total carries over and
        // the two objects change separately afterwards.
        copy.setValue(value);
        return copy;
    }
}
